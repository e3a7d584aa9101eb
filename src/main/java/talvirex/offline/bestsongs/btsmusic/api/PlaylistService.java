package talvirex.offline.bestsongs.btsmusic.api;

import c.b.f;
import c.b.v;

import talvirex.offline.bestsongs.btsmusic.remote.RemotePlaylist;

public interface PlaylistService {

    /**
     * Yields the same RemotePlaylist type that FileService.getFiles does.
     */
    @f
    c.b_2<RemotePlaylist> getPlaylist(@v String url);
}
