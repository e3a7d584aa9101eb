package talvirex.offline.bestsongs.btsmusic.remote;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

import java.util.List;

/**
 * files and workableServers stay null unless the payload fills them, so check getFiles() before
 * iterating. created is boxed and may be null.
 */
public class RemotePlaylist {

    @c_2(a = "created")
    @a_2
    private Integer created;

    /**
     * The "d1" key is exposed as getToken().
     */
    @c_2(a = "d1")
    @a_2
    private String token;

    @c_2(a = "dir")
    @a_2
    private String directory;

    @c_2(a = "files")
    @a_2
    private List<AudioFile> files = null;

    @c_2(a = "metadata")
    @a_2
    private PlaylistMetadata metadata;

    @c_2(a = "workable_servers")
    @a_2
    private List<String> workableServers = null;

    public Integer getCreated() {
        return created;
    }

    public String getToken() {
        return token;
    }

    public String getDirectory() {
        return directory;
    }

    public List<AudioFile> getFiles() {
        return files;
    }

    public PlaylistMetadata getMetadata() {
        return metadata;
    }
}
