/*
 * Retrofit GET call that takes its URL on each request and parses the JSON into RemotePlaylist.
 */
package talvirex.offline.bestsongs.btsmusic.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import talvirex.offline.bestsongs.btsmusic.remote.RemotePlaylist;

public interface PlaylistService {

    @GET
    Call<RemotePlaylist> getPlaylist(@Url String url);
}
