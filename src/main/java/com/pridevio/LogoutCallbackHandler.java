/*
 * After a successful logout, shows a short confirmation toast on YLManager's activity and logs
 * that activity out through YJAPI.
 */
package com.pridevio;

import android.widget.Toast;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;

public class LogoutCallbackHandler implements PackageApi {
    public LogoutCallbackHandler(SdkCallbackBridge bridge) {
    }

    public void onLogoutSuccess() {
        Toast.makeText(YLManager.getInstance().getActivity(), "注销成功", Toast.LENGTH_SHORT).show();
        YJAPI.getInstance().logout(YLManager.getInstance().getActivity());
    }
}
