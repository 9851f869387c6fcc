/*
 * A base class for Robolectric tests that starts activities the way the device does and supplies
 * helpers to drive the app. Before each test the server is started and reset and the SDK's static
 * state is cleared. After each test any SplashInstrumentation wrapper is swapped back out. Tests
 * launch through start or startGame, act through click and the SDK manager, wait with idleUntil,
 * idleFor or idleRequests, and then read what the game received through events and eventIds, which
 * parse the engine's recorded sdkEvent calls.
 */
package com.quavalin.cs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.AgreementDialog;
import com.pridevio.AppUtils2;
import com.pridevio.LoginDialog;
import com.pridevio.PermissionRequestManager;
import com.pridevio.PhoneLoginView;
import com.pridevio.PopupRegistry;
import com.pridevio.RegisterByAccountDialog;
import com.pridevio.RequestThreadPool;
import com.pridevio.SplashInstrumentation;
import com.pridevio.sdk.utils.ThreadPoolUtil;
import com.pridevio.server.SdkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Does the part of Android that Robolectric's buildActivity skips: it asks ActivityThread's
 * Instrumentation (the one the application's hook may have replaced) for each activity, as
 * Android does, and drives the instance it gets. Each test gets a fresh server stand-in and the
 * SDK's singletons as a new process has them.
 */
public class AppHost {

    /** Real time a wait on the server may take. */
    public static final long TIMEOUT_MS = 10000;

    @Before
    public void freshStart() throws Exception {
        // The server is started before reset, and reset runs for every test, so nothing an earlier
        // test set up is seen.
        SdkServer.start();
        SdkServer.reset();
        freshProcess();
    }

    /**
     * Robolectric keeps the app's static fields from one test to the next; a new process starts
     * without these singletons.
     */
    public static void freshProcess() {
        // Private static fields are set through reflection; fields open to this package are
        // assigned directly below.
        ReflectionHelpers.setStaticField(YLManager.class, "instance", null);
        ReflectionHelpers.setStaticField(YJAPI.class, "singleton", null);
        PopupRegistry.instance = null;
        LoginDialog.instance = null;
        RegisterByAccountDialog.instance = null;
        AppUtils2.lastClickTime = 0;
        PermissionRequestManager.instance = null;
        ((ScheduledThreadPoolExecutor) ReflectionHelpers.getStaticField(ThreadPoolUtil.class, "scheduledExecutorService")).getQueue().clear();
        // A new empty map, so nothing an earlier test put into it remains.
        ReflectionHelpers.setStaticField(ThreadPoolUtil.class, "orderLoopMap", new HashMap<String, Integer>());
    }

    /**
     * Robolectric ends each test by finishing ActivityThread's Instrumentation, which only the one
     * it made itself can do; the hook's wrapper is taken out again here.
     */
    @After
    public void unhook() {
        Instrumentation current = instrumentation();
        // Only the SplashInstrumentation wrapper is unwound; any other Instrumentation is left in
        // place.
        if (current instanceof SplashInstrumentation) {
            ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mInstrumentation",
                    ((SplashInstrumentation) current).baseInstrumentation);
        }
    }

    public static Instrumentation instrumentation() {
        // Read reflectively, so it returns whatever Instrumentation is installed at the moment,
        // wrapper included.
        return ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mInstrumentation");
    }

    public static Intent launcherIntent() {
        // The intent the launcher would send for this package.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    public static ActivityController<Activity> launch(Intent intent) throws Exception {
        // newActivity goes through the installed Instrumentation, so a wrapper may return a
        // different activity from the one the intent's component names. ActivityController.of only
        // wraps that instance and drives no lifecycle yet.
        Activity activity = instrumentation().newActivity(RuntimeEnvironment.getApplication().getClassLoader(),
                intent.getComponent().getClassName(), intent);
        return ActivityController.of(activity, intent);
    }

    /** Creates, starts, resumes and shows the activity the Instrumentation gives for the intent. */
    public static Activity start(Intent intent) throws Exception {
        return launch(intent).setup().get();
    }

    /** Starts the activity that the given one asked for last. */
    public static Activity startNext(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // started one. Null means nothing has started since the last read.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(next);
    }

    /**
     * The launch as a player sees it: the agreement (agreed to when it shows), the splash images,
     * then MainActivity, returned once the game has received event 6 (init ok).
     */
    public static MainActivity startGame() throws Exception {
        MainActivity main = startMain();
        // Polls the recorded event ids until 6 appears, and fails after TIMEOUT_MS.
        idleUntil(() -> eventIds(main).contains(6));
        return main;
    }

    /** The same launch up to the creation of MainActivity, without waiting for the SDK's init. */
    public static MainActivity startMain() throws Exception {
        Activity splash = start(launcherIntent());
        // Null when no agreement dialog shows; the launch then goes on without a click.
        AgreementDialog agreement = showing(AgreementDialog.class);
        if (agreement != null) {
            click(agreement.agreeButton);
        }
        // Advances the main looper's clock by 6000 ms, so the splash's delayed steps run and it
        // starts its next activity.
        idleFor(6000);
        // The activity the splash started is cast to MainActivity; any other activity fails with
        // ClassCastException.
        return (MainActivity) startNext(splash);
    }

    /**
     * The game's login with an account the player made before: its sdkLogin, then the phone login
     * screen's link to the account screen.
     */
    public static void logIn(MainActivity main, String user, String password) throws Exception {
        main.sdkManager.sdkLogin();
        // The phone login dialog need not be showing as soon as sdkLogin returns, so the helper
        // waits for it.
        idleUntil(() -> showing(PhoneLoginView.class) != null);
        click(showing(PhoneLoginView.class).accountLoginBtn);
        LoginDialog login = showing(LoginDialog.class);
        login.accountEdit.setText(user);
        login.passwordEdit.setText(password);
        // The agreement box is ticked along with the fields before the login button is clicked.
        login.agreementCheckBox.setChecked(true);
        click(login.loginButton);
        // Returns only once event id 0 has reached the game.
        idleUntil(() -> eventIds(main).contains(0));
        // The game's next call comes later than YJAPI's fast-click guard allows.
        AppUtils2.lastClickTime = 0;
    }

    /** The game drops pay results (PlatformSDK.onPayResult); they are read where the SDK reports them. */
    public static List<Integer> recordPayResults() {
        // A CopyOnWriteArrayList, so results appended from another thread can be read by the
        // test's polling without a ConcurrentModificationException.
        List<Integer> payResults = new CopyOnWriteArrayList<>();
        // The game's callback is taken before the swap, so the proxy forwards every call,
        // onPayResult included, to it.
        YJAPI.SDKCallBack game = YLManager.getInstance().sdkCallBack;
        YLManager.getInstance().sdkCallBack = (YJAPI.SDKCallBack) Proxy.newProxyInstance(AppHost.class.getClassLoader(),
                new Class<?>[]{YJAPI.SDKCallBack.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPayResult")) {
                        // Only onPayResult's first argument is copied into the list; every method
                        // then goes on to the game's callback unchanged.
                        payResults.add((Integer) args[0]);
                    }
                    return method.invoke(game, args);
                });
        return payResults;
    }

    /** Runs the action with System.exit stopped before it ends the test JVM; the status it got, or -1. */
    public static int exitStatusOf(Runnable action) {
        // A one-slot array, so the anonymous SecurityManager can write the status; it stays -1
        // when nothing calls exit.
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                // Throwing from checkExit stops System.exit, and the exception ends action.run, so
                // code after the exit call in the action does not run.
                throw new SecurityException("exit not run in a test");
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
        } finally {
            // Cleared even when the action throws, so later tests run without the manager.
            System.setSecurityManager(null);
        }
        // An action calling System.exit(0) gives 0; one that never exits gives -1.
        return exitStatus[0];
    }

    /** The game's events, oldest first, as {"eventId":..,"params":..}. */
    public static List<JSONObject> events(MainActivity main) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        // Each recorded call is a [interface name, payload] pair; only the sdkEvent payloads,
        // which MainActivity builds, are parsed.
        for (String[] call : main.nativeAndroid.calls) {
            if ("sdkEvent".equals(call[0])) {
                events.add(new JSONObject(call[1]));
            }
        }
        return events;
    }

    public static List<Integer> eventIds(MainActivity main) {
        List<Integer> ids = new ArrayList<>();
        // JSON errors become AssertionError, so eventIds can be used inside BooleanSupplier
        // lambdas, which cannot throw checked exceptions.
        try {
            for (JSONObject event : events(main)) {
                ids.add(event.getInt("eventId"));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return ids;
    }

    /** Runs the main looper's due tasks until the condition holds, waiting for background threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline in nanoseconds is 10000 ms × 1,000,000 = 10^10 ns from now.
        long end = System.nanoTime() + TIMEOUT_MS * 1000000;
        // Runs once before the first check, so tasks already posted to the main looper count.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The real sleep lets background threads progress; idle then runs what they posted,
            // without advancing the looper's clock.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the SDK's request threads have nothing left to run, then runs what they posted. */
    public static void idleRequests() throws InterruptedException {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) RequestThreadPool.EXECUTOR;
        // Both checks are needed: an empty queue alone misses a task still running, and no active
        // thread alone misses a task waiting to start.
        idleUntil(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty());
    }

    /** Moves the main looper's clock forward, running what falls due. */
    public static void idleFor(long millis) {
        // Fake time only: delayed tasks that fall due within millis run, but no real time passes
        // for background threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void click(View view) {
        // performClick calls the listener synchronously; the idle afterwards runs whatever the
        // listener posted to the main looper.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last shown dialog of that class that still shows, or null. */
    public static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks back from the newest shown dialog, so the latest match wins; dismissed dialogs
        // stay in the list and are skipped by isShowing.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** Every dialog that shows now, oldest first. */
    public static List<Dialog> showingDialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps dismissed dialogs, so each one is checked.
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** The dialog fragment of that class the activity holds (tagged with its simple name), or null. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // Pending transactions are committed first so a fragment just added is found; type.cast of
        // null returns null.
        activity.getFragmentManager().executePendingTransactions();
        return type.cast(activity.getFragmentManager().findFragmentByTag(type.getSimpleName()));
    }
}
