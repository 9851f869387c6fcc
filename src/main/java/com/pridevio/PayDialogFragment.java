/*
 * Shows a payment web page in a dialog and, when the dialog is destroyed, stores the order and
 * polls for its result. setPayBean also rebuilds the shared domain buffer in YLManager from the
 * pay URL. The Builder must set the bean before the view is created, because createContentView
 * loads the page only when payBean is present. onDestroy saves the order under the current user's
 * uid and then starts the PayHandler order poll.
 */
package com.pridevio;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PayBean;

public class PayDialogFragment extends BaseDialogFragment {


    public PayBean payBean;
    public String channel;

    public PayDialogFragment() {
    }

    public void setPayBean(PayBean payBean) {
        this.payBean = payBean;

        String url = payBean.getDomain().getPay();
        // The buffer in YLManager is shared state. It is cleared and rebuilt on each call, scheme
        // first, then the host part.
        YLManager.getInstance().domain.setLength(0);


        if (url != null && url.startsWith("https://")) {
            YLManager.getInstance().domain.append("https://");
        } else {
            YLManager.getInstance().domain.append("http://");
        }
        // A URL that is null or has two characters or fewer falls back to UrlConfig.domainName. So
        // does a string that does not start with http, and so does a parse exception.
        if (url == null || url.length() <= 2) {
            YLManager.getInstance().domain.append(UrlConfig.domainName);
        } else if (url.startsWith("http") || url.startsWith("https")) {
            //解析域名
            try {
                String host = Uri.parse(url).getHost();
                if (!TextUtils.isEmpty(host)) {
                    //截取到主域名也只要主域名
                    if (host.contains(".")) {
                        int indexOf = host.indexOf(".");
                        host = host.substring(indexOf + 1, host.length());
                        YLManager.getInstance().domain.append(host);
                    }
                }

            } catch (Exception e) {
                YLManager.getInstance().domain.append(UrlConfig.domainName);
            }
        } else {
            YLManager.getInstance().domain.append(UrlConfig.domainName);
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without a bean there is no order to save or query.
        if (payBean == null) return;
        PrefsStore.savePayOrder(YLManager.getInstance().userBean.getUid(), payBean);
        queryPayResult();
    }

    public final void queryPayResult() {
        new PayHandler(getActivity()).pollOrder(payBean, null);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled") public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                                 @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(getLayoutId("yl_pay_fragment"), container);

        ProgressBar progress = rootView.findViewById(getViewId("gr_web_load_progress"));
        View errorLayout = rootView.findViewById(getViewId("gr_game_error_layout"));
        WebView webView = rootView.findViewById(getViewId("yl_pay_webview"));

        @SuppressLint("CutPasteId") ImageView imageBack = rootView.findViewById(getViewId("gr_title_bar_button_left"));
        TextView top_title = rootView.findViewById(getViewId("gr_title_bar_title"));

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
        top_title.setText("充值");
        WebSettings ws = webView.getSettings();
        // 如果访问的页面用到了Javascript，一定要加上这一句
        ws.setJavaScriptEnabled(true);
        webView.setBackgroundColor(0);
        webView.requestFocus();
        webView.setVerticalScrollBarEnabled(true);


        configureWebView(errorLayout, webView, progress, true);
        if (payBean != null) {
            // payBean is read only here, at view creation, so it must be set beforehand; otherwise
            // the WebView loads nothing.
            webView.loadUrl(payBean.getQzfUrl());
        }

        return rootView;
    }

    public static class Builder {
        /**
         * Each Builder owns one fragment, and build returns that same instance, so every setter
         * call applies to it directly.
         */
        public final PayDialogFragment fragment = new PayDialogFragment();

        public Builder() {
        }

        public Builder setChannel(String channel) {
            this.fragment.setChannel(channel);
            return this;
        }

        public Builder setPayBean(PayBean payBean) {
            this.fragment.setPayBean(payBean);
            return this;
        }

        public PayDialogFragment build() {
            return this.fragment;
        }
    }
}
