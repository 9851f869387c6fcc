/*
 * Shows the given progress bar while a WebView page is loading and hides it once progress reaches
 * 100; the remaining overrides pass everything to WebChromeClient unchanged.
 */
package com.pridevio;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressChromeClient extends WebChromeClient {

    public final ProgressBar progressBar;

    public ProgressChromeClient(FloatButtonView floatButtonView, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onCloseWindow(WebView view) {
        super.onCloseWindow(view);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Values 0 to 99 show the bar, while 100 or anything outside that range hides it, so a
        // finished load always removes it.
        if (newProgress >= 0 && newProgress < 100) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.GONE);
        }

        super.onProgressChanged(view, newProgress);
    }
}
