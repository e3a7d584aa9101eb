package talvirex.offline.bestsongs.btsmusic.api;

import c.b.f;
import c.b.v;

import talvirex.offline.bestsongs.btsmusic.remote.RemotePlaylist;

public interface FileService {

    /**
     * Takes a token string and parses the response as RemotePlaylist.
     */
    @f
    c.b_2<RemotePlaylist> getFiles(@v String token);
}
