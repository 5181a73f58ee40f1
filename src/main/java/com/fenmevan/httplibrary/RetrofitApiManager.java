/*
 * getApiService hands out one cached proxy per interface class, all made by a single Retrofit
 * built for the host read on that call. When HostConfig.getBbzHost() returns a different string,
 * the Retrofit and the cache are rebuilt, so the next call gets a new proxy, while proxies handed
 * out earlier keep the old host. The method is synchronized because the host check, the rebuild
 * and the cache update share these fields.
 */
package com.fenmevan.httplibrary;

import android.os.Handler;
import android.os.Looper;

import com.garrilix.common.HostConfig;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on HostConfig.getBbzHost() with a Gson converter. Replies are
 * handed to the main thread, as on a device. The services are rebuilt when the host changes.
 */
public class RetrofitApiManager {
    private static final RetrofitApiManager INSTANCE = new RetrofitApiManager();

    private Retrofit retrofit;
    private String host;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static RetrofitApiManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getApiService(Class<T> service) {
        String current = HostConfig.getBbzHost();
        if (retrofit == null || !current.equals(host)) {
            host = current;
            services.clear();
            Handler main = new Handler(Looper.getMainLooper());
            // Retrofit rejects a base URL whose path does not end in '/', so the host must end
            // with one.
            retrofit = new Retrofit.Builder()
                    .baseUrl(current)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build();
        }
        Object api = services.get(service);
        if (api == null) {
            api = retrofit.create(service);
            services.put(service, api);
        }
        return (T) api;
    }
}
