package talvirex.offline.bestsongs.btsmusic.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import talvirex.offline.bestsongs.btsmusic.remote.RemotePlaylist;

public interface FileService {

    /**
     * Takes a path relative to the base URL and parses the response as RemotePlaylist.
     */
    @GET
    Call<RemotePlaylist> getFiles(@Url String url);
}
