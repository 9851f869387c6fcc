/*
 * A WebView with JavaScript and DOM storage turned on that exposes one bridge object; when the
 * page calls close on it, the host's CloseListener runs if one is set.
 */
package com.fenmevel.core.view.weidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridevio.CloseListener;

/**
 * A web view whose page closes its host through the "Native" bridge.
 */
public class CustomWebView extends WebView {

    public CloseListener closeListener;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings webViewSettings = getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links opening inside this view.
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new JsBridge(), "Native");
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public class JsBridge {
        @JavascriptInterface
        public void close() {
            if (closeListener != null) {
                // Bridge methods run on a WebView background thread, so this listener is not
                // called on the main thread.
                closeListener.close();
            }
        }
    }
}
