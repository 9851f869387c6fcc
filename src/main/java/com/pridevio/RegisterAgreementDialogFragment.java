/*
 * A full-screen dialog fragment that shows a title bar with a back icon and a JavaScript-enabled
 * WebView loading a given URL. setTitle and setUrl store their values in one shared Bundle that is
 * set as the fragment's arguments. createContentView reads both values back when the view is
 * built, so the setters must be called before the fragment is shown.
 */
package com.pridevio;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 *注册用户协议窗口
 */
public class RegisterAgreementDialogFragment extends BaseDialogFragment {

	public static String TAG = "YJRegisterAgreementDialogFragment";
	public static final String KEY_TITLE = "YJRegisterAgreementDialogFragment.title";
	public static final String KEY_URL = "YJRegisterAgreementDialogFragment.url";

	public String title;
	public String url;
	public Bundle agreementArguments =  new Bundle();

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title and url come from the arguments, not from the fields, so assigning the fields
		// directly has no effect on what is shown.
		url = getArguments().getString(KEY_URL);
		title = getArguments().getString(KEY_TITLE);
		View view = inflater.inflate(getLayoutId("yl_register_agreement"), container);
		ProgressBar progressBar = (ProgressBar) view.findViewById(getViewId("gr_web_load_progress"));
		View errorTextView = view.findViewById(getViewId("gr_game_error_layout"));
		WebView webView = (WebView) view.findViewById(getViewId("gr_webview_register_agreement"));
		ImageView backIcon = (ImageView) view.findViewById(getViewId("gr_title_bar_button_left"));
		TextView titleTextView = (TextView) view.findViewById(getViewId("gr_title_bar_title"));
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterAgreementDialogFragment.this.dismiss();
			}
		});
		titleTextView.setText(title);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);
		// Called before loadUrl so that whatever configureWebView sets on the WebView is in place
		// for the first page load.
		configureWebView(errorTextView, webView, progressBar, true);
		webView.loadUrl(url);

		return view;
	}

	public void setTitle(String title){
		agreementArguments.putString(KEY_TITLE, title);
		// Setting the same Bundle again keeps any value already stored by setUrl.
		setArguments(agreementArguments);
	}

	public void setUrl(String url){
		agreementArguments.putString(KEY_URL, url);
		setArguments(agreementArguments);
	}


	@Override
	public int getDialogStyle() {
		return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
	}
}
