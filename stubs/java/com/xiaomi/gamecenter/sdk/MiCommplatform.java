// Stand-in for the Xiaomi game SDK, which is not served: a plain sign-in and billing service with
// no UI. Login answers with an account made from the calling app unless a test sets loginResult,
// pay answers cancelled unless a test sets payResult, and exit answers the confirmed-exit code.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    /**
     * Code every pay answers with: cancelled (-18004) unless a test sets it, e.g. 0 for paid.
     */
    public static int payResult = -18004;
    /**
     * Code every login answers with: signed in (0) unless a test sets a failure code.
     */
    public static int loginResult = 0;
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (loginResult != 0) {
            listener.finishLoginProcess(loginResult, null);
            return;
        }
        String name = activity.getPackageName();
        // The uid is the package name's hash with the sign bit cleared, so it is one fixed value
        // per app; Xiaomi's SDK gives each signed-in player's own uid.
        listener.finishLoginProcess(0, new MiAccountInfo(name.hashCode() & 0x7fffffff, "session-" + name));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(payResult);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }
}
