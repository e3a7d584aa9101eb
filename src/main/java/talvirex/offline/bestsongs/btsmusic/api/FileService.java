package talvirex.offline.bestsongs.btsmusic.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import talvirex.offline.bestsongs.btsmusic.remote.RemotePlaylist;

public interface FileService {

    /**
     * Takes a token string and parses the response as RemotePlaylist.
     */
    @GET
    Call<RemotePlaylist> getFiles(@Url String token);
}
