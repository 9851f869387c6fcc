package com.pridevio;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmevel.core.common.Log;

/**
 *注册用户协议窗口
 */
public class RegisterAgreementDialogFragment extends BaseDialogFragment2 {

	public static String TAG = "YJRegisterAgreementDialogFragment";
	public static final String KEY_TITLE = "YJRegisterAgreementDialogFragment.title";
	public static final String KEY_URL = "YJRegisterAgreementDialogFragment.url";

	public String title;
	public String url;
	/**
	 * setTitle and setUrl share this Bundle, so either order keeps both values. Call them before
	 * showing, because the values are read only in createContentView.
	 */
	public Bundle agreementArguments =  new Bundle();

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		url = getArguments().getString(KEY_URL);
		title = getArguments().getString(KEY_TITLE);
		View view = inflater.inflate(getSizeValue("yl_register_agreement"), container);
		ProgressBar progressBar = (ProgressBar) view.findViewById(getStateValue("gr_web_load_progress"));
		View errorTextView = view.findViewById(getStateValue("gr_game_error_layout"));
		WebView webView = (WebView) view.findViewById(getStateValue("gr_webview_register_agreement"));
		ImageView backIcon = (ImageView) view.findViewById(getStateValue("gr_title_bar_button_left"));
		TextView titleTextView = (TextView) view.findViewById(getStateValue("gr_title_bar_title"));
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterAgreementDialogFragment.this.dismiss();
			}
		});
		titleTextView.setText(title);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(0);
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);
		configureWebView(errorTextView, webView, progressBar, true);
		// Loads only after configureWebView, so the clients are already installed and see errors
		// and progress from the first load.
		webView.loadUrl(url);

		return view;
	}

	public void setTitle(String title){
		agreementArguments.putString(KEY_TITLE, title);
		setArguments(agreementArguments);
	}

	public void setUrl(String url){
		agreementArguments.putString(KEY_URL, url);
		setArguments(agreementArguments);
	}


	/**
	 * Puts the page back into its loading state. errorTextView must be non-null, since it is
	 * hidden before webView is checked.
	 */
	public void configureWebView(final View errorTextView, final WebView webView, final ProgressBar progressBar, boolean loadImages) {
		errorTextView.setVisibility(View.GONE);
		if(null == webView) {
		    return;
        }
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);

		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads leave the WebView: the URL goes to whatever app handles ACTION_VIEW.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				webView.getContext().startActivity(intent);
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Any load error replaces the page with the error layout and its description.
				// Tapping that layout closes the dialog.
				errorTextView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				((TextView)errorTextView.findViewById(getStateValue("gr_error_desc"))).setText(description);
				errorTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						close();
					}
				});
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Certificate errors cancel the load without asking the user.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i(TAG, "shouldOverrideUrlLoading: url->" + url);
				view.loadUrl(url);
				return false;
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
			}

			@Override
			public boolean onJsAlert(WebView view, String url,
									 String message, final JsResult result) {

				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
									   String message, JsResult result) {

				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar stays visible while loading and hides once progress reaches 100.
				if (newProgress >= 0 && newProgress < 100) {
					progressBar.setVisibility(View.VISIBLE);
				} else {
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	public int getDialogStyle() {
		// Full-screen theme with no title bar.
		return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
	}
}
