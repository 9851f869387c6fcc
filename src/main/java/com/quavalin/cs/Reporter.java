/*
 * Posts fire-and-forget tracking events: track builds a pipe-separated record from the event name,
 * a value, the time in seconds and the shared oaid, then sends it asynchronously to
 * BuildConfig.TRACK_URL. The constants are the event names callers pass in. oaid starts as "0"
 * until PlatformSDK stores the device id after a successful init.
 */
package com.quavalin.cs;

import android.util.Log;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Reporter {
    public final static String TRACK_LAUNCH = "LAUNCH";
    public final static String TRACK_SDKINIT = "SDKINIT";
    public final static String TRACK_SDK_LOGINUI = "UPDATE_SDK_LOGINUI";
    public final static String TRACK_GAME_LOADING = "SDK_GAME_LOADING";

    //启动更新事件
    public final static String TRACK_CHECK_UPDATE = "CHECK_UPDATE";
    public final static String TRACK_START_UPDATE = "START_UPDATE";
    public final static String TRACK_UPDATE_FAIL = "UPDATE_FAIL";
    public final static String TRACK_UPDATE_FINISH = "UPDATE_FINISH";
    public final static String TRACK_SDK_LOGIN_CALL = "SDK_LOGIN_CALL";
    public final static String TRACK_SDK_LOGIN_END = "SDK_LOGIN_END";

    public static String uuid = "";
    public static String oaid = "0";
    public static void track(String event) {
        // Events without a value send the literal "exts".
        track(event, "exts");
    }

    public static void track(String event, String value) {
        Log.i("Report", "track:" + event);
        final String version = "1";

        // Milliseconds are scaled to seconds and rounded, so 1234567 ms gives 1234.567 and the
        // string "1235".
        double t = (new Date()).getTime() * 0.001;
        final String time = "" + Math.round(t);

        String baseMsg = BuildConfig.TRACK_PFID + "|0||load|" +
                event + "|true|" + value + "|127.0.0.1|" +
                time + "|" + version + "|" + oaid;
        final String msg = "counter=load&data=" + baseMsg;

        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, msg);
        Request request = new Request.Builder()
                .url(BuildConfig.TRACK_URL)
                .post(body)
                .build();
        // enqueue returns at once and the callback runs on an OkHttp worker thread, so track never
        // blocks its caller and failures are only logged.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Report", "onFailure--");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body on success; the other branch closes the
                // response itself.
                if (response.isSuccessful()) {
                    Log.i("Report", "onResponse--" + response.body().string());
                } else {
                    Log.e("Report", "Unexpected response: " + response);
                    response.close();
                }
            }

        });
    }
}
