/*
 * Base for network models. The constructor picks a base URL by type and builds a Retrofit client
 * over the OkHttp builder from interceptor. It then exposes the resulting RequestAPI proxy to
 * subclasses. conversionData builds a JSON request body from a sorted parameter map plus a raw
 * JSON data value.
 */
package com.pridevio.sdk.base;

import com.fenmevel.core.YLManager;
import com.pridevio.JsonUtils;
import com.pridevio.MainHandlerUtil;
import com.pridevio.UrlConfig;
import com.pridevio.sdk.commons.RequestAPI;
import com.pridevio.sdk.utils.LogUtil;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class BaseModel {
    /**
     * Both are set once in the constructor; subclasses make their calls through requestAPI.
     */
    protected Retrofit retrofit;
    protected RequestAPI requestAPI;

    private final int SDK_URL = 0;
    private final int PAY_URL = 2;
    private final int LOG_URL = 3;

    /**
     * urlType picks the base URL. 0 gives https plus UrlConfig.firstDomain, 2 the pay URL, 3 the
     * report URL, and any other value the SDK URL. Retrofit's baseUrl throws if the chosen string
     * is not a valid HTTP URL.
     */
    public BaseModel(int urlType) {
        String url = "";
        switch (urlType) {
            case SDK_URL:
                url = "https://" + UrlConfig.firstDomain;
                break;
            case PAY_URL:
                url = YLManager.getInstance().getPayUrl();
                break;
            case LOG_URL:
                url = YLManager.getInstance().getReportUrl();
                break;
            default:
                url = YLManager.getInstance().getSDKUrl();
                break;
        }
        // Callbacks of enqueued calls are handed to the handler from MainHandlerUtil through its
        // post method, so response handling runs on that handler's thread rather than on an OkHttp
        // thread.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(interceptor().build())
                .callbackExecutor(MainHandlerUtil.getMainHandler()::post)
                .build();
        requestAPI = retrofit.create(RequestAPI.class);
    }

    /**
     * Copies every non-null entry into a key-sorted map as strings, serializes it, then appends
     * data verbatim, so data must already be valid JSON. Example: if {b=2, a=1, c=null} serializes
     * to {"a":"1","b":"2"}, data [1] gives {"a":"1","b":"2","data":[1]}. An empty map skips the
     * comma and gives {"data":[1]}.
     */
    public String conversionData(SortedMap<String, Object> map, String data) {
        Map<String, String> params = new TreeMap();

        for (Object o : map.keySet()) {
            if (!(map.get(o) == null)) {
                params.put(o.toString(), map.get(o).toString());
            }
        }
        // Drops any data entry so the raw value spliced in below is the only data key.
        params.remove("data");
        String info = JsonUtils.toJson(params);
        // 去掉末尾的 "}"，再把原始 data 作为 JSON 值拼接进去
        info = info.substring(0, info.length() - 1) + (info.equals("{}") ? "" : ",") + "\"data\":" + data + "}";
        return info;
    }

    /**
     * Returns the builder unbuilt so callers can add settings. BODY logs full request and response
     * bodies when logging is on; BASIC logs only the request and response lines.
     */
    public OkHttpClient.Builder interceptor() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        HttpLoggingInterceptor httpLogInterceptor = new HttpLoggingInterceptor(message -> Logger.getLogger("PRIDEVIO_HTTP").log(Level.INFO, message));
        if (LogUtil.isOpenLog()) {
            httpLogInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            httpLogInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        }
        client.addInterceptor(httpLogInterceptor);
        return client;
    }
}
