/*
 * Builds the Retrofit service proxies for file and playlist requests, each from the shared
 * RetrofitClient instance created with PlayerState.baseUrl.
 */
package talvirex.offline.bestsongs.btsmusic.api;

import talvirex.offline.bestsongs.btsmusic.helper.PlayerState;

public class ApiFactory {

    public static FileService getFileService() {
        return RetrofitClient.getClient(PlayerState.baseUrl).create(FileService.class);
    }

    public static PlaylistService getPlaylistService() {
        return RetrofitClient.getClient(PlayerState.baseUrl).create(PlaylistService.class);
    }
}
