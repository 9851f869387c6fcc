/*
 * Click handler that logs, closes the RichAuth one-tap login page, then calls onFallback on the
 * account listener resolved from the stored PrivacyUrlListener.
 */
package com.pridevio;

import android.view.View;

import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.RichLogUtil;

public class OauthPageExitListener implements View.OnClickListener {

    public final PrivacyUrlListener listener;

    public OauthPageExitListener(PrivacyUrlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        RichLogUtil.e("退出页面");
        RichAuth.getInstance().closeOauthPage();
        PrivacyUrlListener.getAccountListener(listener).onFallback();
    }
}
