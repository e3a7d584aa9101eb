/*
 * Gson model for the JSON response of both Retrofit services. It holds a creation number, server,
 * directory, the file list as AudioFile objects and nested metadata. Gson fills the fields, and
 * keys missing from the response leave them null.
 */
package talvirex.offline.bestsongs.btsmusic.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemotePlaylist {

    @SerializedName("created")
    @Expose
    private Integer created;

    /**
     * The "d1" key: the host that serves the files.
     */
    @SerializedName("d1")
    @Expose
    private String server;

    @SerializedName("dir")
    @Expose
    private String directory;

    @SerializedName("files")
    @Expose
    private List<AudioFile> files = null;

    @SerializedName("metadata")
    @Expose
    private PlaylistMetadata metadata;

    /**
     * Parsed but has no getter, so nothing reads it through this class.
     */
    @SerializedName("workable_servers")
    @Expose
    private List<String> workableServers = null;

    public Integer getCreated() {
        return created;
    }

    public String getServer() {
        return server;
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
