/*
 * Each test builds the app through gameWith, which writes a plugin class name into the installed
 * app's meta-data, reruns the SDK's application steps and launches up to event 6. The XIAOMI
 * plugin is steered through MiCommplatform's static loginResult and payResult, which freshChannel
 * resets. RecordingChannel logs every call it gets into static lists. The assertions read the
 * game's event ids, the requests SdkServer received, the pay results caught by recordPayResults,
 * the shown dialogs and the started intents.
 */
package com.quavalin.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.PayBean;
import com.pridevio.AppUtils2;
import com.pridevio.CustomWebDialog;
import com.pridevio.PayDialogFragment;
import com.pridevio.SdkConfig;
import com.pridevio.other.sdk.MiCode;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.XJGameTaskInfo;
import com.pridevio.sdk.XJSDK;
import com.pridevio.sdk.base.MWChannels;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.ADDataCallBack;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.callback.XJGameTaskCallback;
import com.pridevio.sdk.listener.CustomerServiceListener;
import com.pridevio.sdk.plugins.PluginFactory;
import com.pridevio.server.SdkServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A build whose manifest names a channel plugin (meta-data XJ_PLUGINS), the Xiaomi one or a
 * recording one, and the SDK's other calls; then tracking and the OAID.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends AppHost {
    private static final String XIAOMI = "com.pridevio.other.sdk.MiChannelSDK";
    /**
     * Class.forName takes the binary name, so the nested class is written with $, not a dot.
     */
    private static final String RECORDER = "com.quavalin.cs.ChannelTest$RecordingChannel";
    /**
     * The pay request JSON handed to sdkPay; its amount "6.00" is what the server later sees as
     * money 6 in the channel order.
     */
    private static final String PAY = "{\"productId\":\"p60\",\"roleId\":\"r7\",\"roleName\":\"Hero\",\"gameLevel\":\"12\","
            + "\"extraData\":\"cp-extra\",\"zoneId\":\"s1\",\"zoneName\":\"Zone1\",\"cpOrderId\":\"cp1\",\"vipLevel\":\"3\","
            + "\"amount\":\"6.00\",\"developerUrl\":\"https://game.test/notify\",\"productName\":\"60 gems\",\"productNameNoCount\":\"gems\"}";

    /**
     * Set by recordPayResults inside the pay test; holds the game's onPayResult codes in arrival
     * order.
     */
    private List<Integer> payResults;

    /** A new process has no Xiaomi callbacks, no order polls, no plugin calls and Reporter's first oaid. */
    @Before
    public void freshChannel() {
        // The MiCode singleton outlives each test, so its stored callbacks are cleared through
        // reflection.
        ReflectionHelpers.setField(MiCode.getInstance(), "loginCallBack", null);
        ReflectionHelpers.setField(MiCode.getInstance(), "payStatusCallBack", null);
        // Default outcomes for the next XIAOMI login and pay; tests overwrite them before calling
        // the SDK.
        MiCommplatform.loginResult = 0;
        MiCommplatform.payResult = -18004;
        RecordingChannel.calls.clear();
        RecordingChannel.received.clear();
        // A known starting value, so a test can see it replaced by the device id.
        Reporter.oaid = "0";
    }

    @Test
    public void theXiaomiLoginSignsInWithTheServerAndTellsTheGame() throws Exception {
        MainActivity main = gameWith(XIAOMI);
        // A login outcome other than 0, so the first attempt fails.
        MiCommplatform.loginResult = -102;
        main.sdkManager.sdkLogin();
        // The failure shows only as behaviour reports; the game gets no login event and the server
        // no channel login.
        idleUntil(() -> reports().containsAll(Arrays.asList("behavior xiaomi afterLogin", "behavior xiaomi loginFailed -102")));
        assertEquals("[6]", eventIds(main).toString());
        assertNull(SdkServer.lastRequest("/users/channelLogin/xiaomi"));

        MiCommplatform.loginResult = 0;
        // Waits out the fast-click guard so the second sdkLogin is not dropped as a repeat.
        Thread.sleep(AppUtils2.FAST_CLICK_MS);
        main.sdkManager.sdkLogin();
        idleUntil(() -> eventIds(main).contains(0));
        SdkServer.Request login = SdkServer.lastRequest("/users/channelLogin/xiaomi");
        // The channel login posts type xiaomi and the channel's session data as JSON.
        assertEquals("xiaomi", login.params.get("type"));
        assertTrue(new JSONObject(login.params.get("data")).has("session"));
        // Index 1 is the event after init (6); it carries isOk and the uid 100001 that later
        // appears in channel orders.
        JSONObject event = events(main).get(1).getJSONObject("params");
        assertTrue(event.getBoolean("isOk"));
        assertEquals("100001", event.getString("uid"));
        // A channel login shows no SDK dialog of its own.
        assertTrue(showingDialogs().isEmpty());
        // Media reports may arrive after the login event, so they are awaited separately.
        idleUntil(() -> reports().containsAll(Arrays.asList("mediaReport xiaomi receiveData", "mediaReport xiaomi afferentCP")));
    }

    @Test
    public void aXiaomiPayTellsTheGameItsResultAndPollsAPaidOrder() throws Exception {
        MainActivity main = xiaomiLoggedIn();
        payResults = recordPayResults();
        // Two failing outcomes, one per sdkPay call; each call waits for one more pay result and
        // then waits out the fast-click guard.
        for (int code : new int[]{-18004, -18003}) {
            MiCommplatform.payResult = code;
            // Declared inside the loop, so each lambda captures its own, effectively final, count
            // and waits for exactly one new result.
            int before = payResults.size();
            main.sdkManager.sdkPay(PAY);
            idleUntil(() -> payResults.size() > before);
            Thread.sleep(AppUtils2.FAST_CLICK_MS);
        }
        // -18004 reaches the game as -1, and -18003 as -150.
        assertEquals("[-1, -150]", payResults.toString());
        SdkServer.Request order = SdkServer.lastRequest("/orders/createChannelOrder");
        // The uid comes from the channel login, money 6 from the amount "6.00", productid p60 from
        // the request and chid xiaomi from the plugin.
        assertEquals("100001|6|p60|xiaomi", String.join("|", order.params.get("uid"), order.params.get("money"),
                order.params.get("productid"), order.params.get("chid")));
        // The order's accessToken is the same data string the channel login sent.
        assertEquals(SdkServer.lastRequest("/users/channelLogin/xiaomi").params.get("data"),
                new JSONObject(order.params.get("data")).getString("accessToken"));

        MiCommplatform.payResult = 0;
        main.sdkManager.sdkPay(PAY);
        // Three orders in all: each of the two failed pays created one before this one.
        idleUntil(() -> SdkServer.orderNumbers().size() == 3);
        // Marking the third order paid lets the SDK's order check find it, after which a third
        // result arrives.
        SdkServer.markPaid(SdkServer.orderNumbers().get(2));
        idleUntil(() -> payResults.size() == 3);
        // -153 is the code the game gets once the paid order is found.
        assertEquals("[-1, -150, -153]", payResults.toString());
    }

    @Test
    public void theBackKeyLeavesThroughXiaomisExit() throws Exception {
        MainActivity main = gameWith(XIAOMI);
        // onBackPressed goes to the SDK's exit flow; exitStatusOf catches the System.exit so the
        // JVM survives.
        int exitStatus = exitStatusOf(() -> main.onBackPressed());
        // The XIAOMI exit path leaves no SDK dialog showing, finishes the activity and exits with
        // status 0.
        assertTrue(showingDialogs().isEmpty());
        assertTrue(main.isFinishing());
        assertEquals(0, exitStatus);
    }

    @Test
    public void theGamesLogoutSwitchesTheXiaomiAccountAndSignsInAgain() throws Exception {
        MainActivity main = gameWith(XIAOMI);
        // Logout before any login sends the game nothing.
        main.sdkManager.sdkLogout();
        assertEquals("[6]", eventIds(main).toString());

        main.sdkManager.sdkLogin();
        idleUntil(() -> eventIds(main).contains(0));
        // After a login, logout gives event 3 and then a fresh login (0) through the channel,
        // hence two channel login requests.
        main.sdkManager.sdkLogout();
        idleUntil(() -> eventIds(main).size() == 4);
        assertEquals("[6, 0, 3, 0]", eventIds(main).toString());
        assertEquals(2, SdkServer.requests().stream().filter(request -> request.path.equals("/users/channelLogin/xiaomi")).count());
    }

    @Test
    public void ofilogAndOfipaySendAXiaomiBuildToTheBuiltInScreens() throws Exception {
        // Setting both flags in the package config moves a XIAOMI build to the SDK's own login and
        // pay screens.
        SdkServer.packageConfig().addProperty("ofilog", 1);
        SdkServer.packageConfig().addProperty("ofipay", 1);
        // The account that logIn uses on the SDK's own login screen.
        SdkServer.addAccount("player7", "secret7", "");
        MainActivity main = gameWith(XIAOMI);
        logIn(main, "player7", "secret7");
        Thread.sleep(AppUtils2.FAST_CLICK_MS);

        main.sdkManager.sdkPay(PAY);
        // The built-in pay shows PayDialogFragment and creates its order at /orders/create; no
        // channel login or channel order is made.
        idleUntil(() -> fragment(main, PayDialogFragment.class) != null);
        assertNotNull(SdkServer.lastRequest("/orders/create"));
        assertNull(SdkServer.lastRequest("/orders/createChannelOrder"));
        assertNull(SdkServer.lastRequest("/users/channelLogin/xiaomi"));
    }

    @Test
    public void theActivitysLifecycleReachesTheChannelPlugin() throws Exception {
        MainActivity main = gameWith(RECORDER);
        // The application steps come before any activity call, and init reaches the plugin only
        // after onResume.
        assertEquals("[attachBaseContext, onApplicationInit, addChannelRecoveryViewCallback, onCreate, onStart, onResume, init]",
                RecordingChannel.calls.toString());
        RecordingChannel.calls.clear();
        // Reading the controller from the shadow drives the very activity gameWith started,
        // instead of building a new one.
        ActivityController<?> host = ReflectionHelpers.getField(shadowOf(main), "controller");
        // Restarting after stop goes through onRestart, onStart and onResume, as on a device.
        host.pause().stop().restart().resume();
        // Callbacks with no controller step are called on the activity directly; each one reaches
        // the plugin through MainActivity.
        main.onActivityResult(7, Activity.RESULT_OK, null);
        main.onNewIntent(new Intent());
        main.onConfigurationChanged(new Configuration());
        main.onRequestPermissionsResult(7, new String[0], new int[0]);
        main.onSaveInstanceState(new Bundle());
        main.onRestoreInstanceState(new Bundle());
        host.pause().stop().destroy();
        assertEquals("[onPause, onStop, onRestart, onStart, onResume, onActivityResult, onNewIntent, onConfigurationChanged, "
                + "onRequestPermissionsResult, onSaveInstanceState, onRestoreInstanceState, onPause, onStop, onDestroy]",
                RecordingChannel.calls.toString());
    }

    @Test
    public void theGamesChannelCallsReachThePluginAndItsRecoveryViewTellsTheGame() throws Exception {
        MainActivity main = gameWith(RECORDER);
        // Empty anonymous implementations: the interfaces have no methods, so only object identity
        // is checked.
        XJGameTaskCallback taskCallback = new XJGameTaskCallback() {
        };
        XJGameTaskInfo task = new XJGameTaskInfo.Builder().setId("t1").build();
        YLPayParams product = new YLPayParams();
        StatusCallBack status = new StatusCallBack() {
        };
        ADParams ad = new ADParams();
        ADCallback adCallback = new ADCallback() {
        };
        RecordingChannel.calls.clear();
        YJAPI.getInstance().registerGameTaskCallback(taskCallback);
        YJAPI.getInstance().onGameTaskNotify(main, task);
        YJAPI.getInstance().subscriptionProductStatus(main, product, status);
        YJAPI.getInstance().showRewardVideoAd(ad, adCallback);
        assertEquals("[registerGameTaskCallback, onGameTaskNotify, subscriptionProductStatus, showRewardVideoAd]",
                RecordingChannel.calls.toString());
        // The plugin got the very same objects, in call order; showRewardVideoAd records only
        // params and callback.
        assertEquals(Arrays.asList(taskCallback, main, task, main, product, status, ad, adCallback), RecordingChannel.received);

        // Calling the callback the plugin stored at startup sends the game event 7.
        RecordingChannel.recovery.onPass();
        assertEquals("[6, 7]", eventIds(main).toString());
    }

    @Test
    public void storeCustomerServiceShareAndAdsUseTheSdksOwnPartsWhereThePluginHasNone() throws Exception {
        MainActivity main = xiaomiLoggedIn();
        main.sdkManager.showStoreReview();
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        YJAPI.getInstance().openCustomerService(main, new YLUserExtraData());
        // Customer service shows the SDK's CustomWebDialog.
        assertNotNull(showing(CustomWebDialog.class));
        // Share, listener registration and reward video follow; none of them adds a dialog, starts
        // an activity or sends the game an event.
        YJAPI.getInstance().shareImage(main, new XJShareUserExtraData());
        YJAPI.getInstance().addCustomerServiceListener(new CustomerServiceListener() {
        });
        YJAPI.getInstance().showRewardVideoAd(new ADParams(), new ADCallback() {
        });
        assertEquals(1, showingDialogs().size());
        // The first getNextStartedActivity already took the store intent, so null here means
        // nothing else started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("[6, 0]", eventIds(main).toString());
    }

    @Test
    public void theSdkAnswersItsIdsItsLoginStateAndAnUnscaledContext() throws Exception {
        // Set before gameWith so the SDK reads this ANDROID_ID as the device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        MainActivity main = gameWith(XIAOMI);
        YJAPI api = YJAPI.getInstance();
        assertEquals("1", api.getPkgId());
        assertEquals("a1b2c3d4e5f60718", api.getDevId());
        // Reporter.oaid starts as "0" (set in freshChannel) and is replaced by the device id
        // during startup.
        assertEquals(api.getDevId(), Reporter.oaid);
        assertFalse(api.isLogged());
        main.sdkManager.sdkLogin();
        idleUntil(() -> eventIds(main).contains(0));
        assertTrue(api.isLogged());

        // The activity's font scale is raised, yet the context the SDK returns still reports 1.0.
        main.getResources().getConfiguration().fontScale = 1.5f;
        assertEquals(1.0f, api.getConfigurationContext(main).getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void trackPostsItsLineToTheTrackingAddressAndTheOaidComesFromTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MsaInfo msa = new MsaInfo();
        msa.init(app);
        // Without an ANDROID_ID the OAID is empty; with one, init yields a non-empty value.
        assertEquals("", msa.getOAID());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        msa.init(app);
        assertFalse(msa.getOAID().isEmpty());

        Reporter.track(Reporter.TRACK_LAUNCH);
        // The request is awaited rather than assumed to exist when track returns.
        idleUntil(() -> SdkServer.lastRequest("/report") != null);
        SdkServer.Request track = SdkServer.lastRequest("/report");
        // appv and counter are sent as parameters separate from the pipe-joined data line.
        assertEquals("1.0|load", track.params.get("appv") + "|" + track.params.get("counter"));
        String line = track.params.get("data");
        // The line has eleven pipe-separated fields; only the ninth, matched by \d+, may vary
        // between runs, and the rest are fixed.
        assertTrue(line, line.matches("8439\\|0\\|\\|load\\|LAUNCH\\|true\\|exts\\|127\\.0\\.0\\.1\\|\\d+\\|1\\|0"));
    }

    /**
     * The app of a build whose manifest names these plugins, started up to the game's event 6.
     * Robolectric's manifest is one for all tests, so the meta-data is put into the installed
     * app's info and YLGameApplication's two plugin steps run again.
     */
    private static MainActivity gameWith(String plugins) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(PluginFactory.PLUGINS_KEY, plugins);
        // Attach runs before init, matching the attachBaseContext then onApplicationInit order
        // that the lifecycle test checks.
        XJSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        // The statistics ids and the package id are the ones SdkConfig holds, so the only
        // difference from a normal start is the plugin list.
        XJSDK.getInstance().onApplicationInit(app, SdkConfig.getInstance().getStatisticsAppId(), SdkConfig.getInstance().getStatisticsAppName(),
                SdkConfig.getInstance().getStatisticsSerialNumber(), SdkConfig.getInstance().getPkgId());
        return startGame();
    }

    private static MainActivity xiaomiLoggedIn() throws Exception {
        MainActivity main = gameWith(XIAOMI);
        main.sdkManager.sdkLogin();
        idleUntil(() -> eventIds(main).contains(0));
        // Keeps the test's first SDK call after login from being dropped by the fast-click guard.
        Thread.sleep(AppUtils2.FAST_CLICK_MS);
        return main;
    }

    /** The /comapi media and behaviour reports as "act media-or-channel point_position [message]". */
    private static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (Map<String, String> report : SdkServer.mediaReports()) {
            JSONObject extension;
            try {
                extension = new JSONObject(report.get("extension"));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
            // Behaviour reports name the channel as their source; all other reports name the
            // media.
            String source = "behavior".equals(report.get("act")) ? report.get("channel") : report.get("media");
            // trim drops the space left by an empty message, so "behavior xiaomi afterLogin "
            // becomes "behavior xiaomi afterLogin".
            reports.add((report.get("act") + " " + source + " " + extension.optString("point_position") + " " + extension.optString("message")).trim());
        }
        return reports;
    }

    /** A channel plugin as a build would name one; it records what reaches it. */
    public static class RecordingChannel implements MWChannels {
        /**
         * Static, because PluginFactory makes a new instance on each lookup; lists shared by all
         * instances collect every call.
         */
        static final List<String> calls = new ArrayList<>();
        static final List<Object> received = new ArrayList<>();
        /**
         * The callback from addChannelRecoveryViewCallback, kept so a test can fire it.
         */
        static MethodPasserCallback recovery;

        /**
         * Appends the call name and, in the same order, the arguments the test compares by
         * identity.
         */
        private static void record(String call, Object... args) {
            calls.add(call);
            received.addAll(Arrays.asList(args));
        }

        /**
         * One line per MWChannels method, each logging its own name; only the game-task,
         * subscription and reward-video calls also log their arguments.
         */
        @Override public void attachBaseContext(Application application) { record("attachBaseContext"); }
        @Override public void onApplicationInit(Application application, String... args) { record("onApplicationInit"); }
        @Override public void init(Activity activity, boolean isTouristLogin, ReportData reportData, String... args) { record("init"); }
        @Override public void login(Activity activity, LoginCallBack callback) { record("login"); }
        @Override public void pay(YLPayParams payParams, PayBean orderRequest, PayStatusCallBack callback) { record("pay"); }
        @Override public void switchAccountLogin() { record("switchAccountLogin"); }
        @Override public void onCreate(Activity activity, Bundle savedInstanceState) { record("onCreate"); }
        @Override public void onStart(Activity activity) { record("onStart"); }
        @Override public void onResume(Activity activity) { record("onResume"); }
        @Override public void onPause(Activity activity) { record("onPause"); }
        @Override public void onStop(Activity activity) { record("onStop"); }
        @Override public void onRestart(Activity activity) { record("onRestart"); }
        @Override public void onDestroy(Activity activity) { record("onDestroy"); }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { record("onActivityResult"); }
        @Override public void onNewIntent(Intent intent) { record("onNewIntent"); }
        @Override public void onConfigurationChanged(Configuration newConfig) { record("onConfigurationChanged"); }
        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { record("onRequestPermissionsResult"); }
        @Override public void onSaveInstanceState(Bundle outState) { record("onSaveInstanceState"); }
        @Override public void onRestoreInstanceState(Bundle savedInstanceState) { record("onRestoreInstanceState"); }
        @Override public void registerGameTaskCallback(XJGameTaskCallback callback) { record("registerGameTaskCallback", callback); }
        @Override public void onGameTaskNotify(Activity activity, XJGameTaskInfo info) { record("onGameTaskNotify", activity, info); }
        @Override public void subscriptionProductStatus(Activity activity, YLPayParams params, StatusCallBack callBack) { record("subscriptionProductStatus", activity, params, callBack); }
        /**
         * dataCallBack is not recorded, which matches the eight objects the test expects.
         */
        @Override public void showRewardVideoAd(ADParams params, ADCallback callback, ADDataCallBack dataCallBack) { record("showRewardVideoAd", params, callback); }
        @Override public void addChannelRecoveryViewCallback(MethodPasserCallback callback) {
            record("addChannelRecoveryViewCallback");
            recovery = callback;
        }
    }
}
