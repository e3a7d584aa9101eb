package talvirex.offline.bestsongs.btsmusic.api;

import a.w;

import c.m;

public class RetrofitClient {
    private static m instance;

    // HTTP client that logs full request and response bodies
    private static w createHttpClient() {
        return new w.a_2()
                .a(new a.b.a_2().a(a.b.a_2.a_3.BODY))
                .a();
    }


    /**
     * Built once and cached. BASE_URL is ignored on every later call, so the first caller fixes
     * the base address.
     */
    public static m getClient(String BASE_URL) {
        if (instance == null) {
            instance = new m.a_2()
                    .a(BASE_URL)
                    .a(c.a.a.a_2.a())
                    .a(createHttpClient())
                    .a();
        }
        return instance;
    }
}
