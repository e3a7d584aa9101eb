/*
 * Lazily creates one process-wide Retrofit instance with Gson conversion and an OkHttp client that
 * logs full bodies. Every service built by ApiFactory shares this instance.
 */
package talvirex.offline.bestsongs.btsmusic.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit instance;

    // HTTP client that logs full request and response bodies
    private static OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();
    }


    public static Retrofit getClient(String BASE_URL) {
        // Only the first call's BASE_URL takes effect; later calls return the cached instance
        // whatever URL they pass.
        if (instance == null) {
            instance = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(createHttpClient())
                    .build();
        }
        return instance;
    }
}
