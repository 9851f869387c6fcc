/*
 * Base for the SDK's fragment-hosted dialogs. onCreate applies getDialogStyle, onCreateDialog
 * applies any window animation, and onCreateView takes the subclass's createContentView result and
 * wires a df_btn_dialog_cancel view to close. showIn registers the fragment with PopupRegistry and
 * adds it to the activity; dismiss and onCancel both unregister it and report resultCode to the
 * dismiss listener. Resource ids are resolved by name through ResourceHelper on the current
 * activity. Helpers cover the title, logo and button views, window size and dim, and WebView setup
 * that swaps in an error layout when a load fails.
 */
package com.pridevio;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.utils.ScreenUtils;

/**
 * Dialog Fragment implementation for our dialogs.
 */
public abstract class BaseDialogFragment extends DialogFragment implements PopupDialog, ResourceAccessor {
    /**
     * Argument key; this class never reads it itself.
     */
    public static final String KEY_ACTION_BUTTON = "IActionContainer.button";
    /**
     * Argument key; likewise not read anywhere in this class.
     */
    public static final String KEY_USER_INFO = "Fragment_Argument_UserInfo";

    /**
     * Set by onCreateView when the content view holds df_btn_dialog_cancel; otherwise null.
     */
    public View cancelView;

    /**
     * The popup that opened this one, set through setParentDialog; null for a root dialog.
     */
    public PopupDialog container;
    /**
     * Receives every onDialogResult call together with this fragment; results are dropped while it
     * is null.
     */
    public ResultCallback3 callback;
    /**
     * Told of both dismiss and cancel, each time with the current resultCode.
     */
    public DialogDismissListener dismissListener;
    /**
     * Reported to the dismiss listener when nothing has changed it before the dialog closes.
     */
    public int resultCode = -3;
    /**
     * Applied by getButtonView to whichever button it returns, left or right.
     */
    public boolean showLeftButton = true;
    /**
     * Only a flag read back by isCancelableFlag; changing it does not touch the Dialog itself.
     */
    public boolean cancelable = true;
    /**
     * Handed out by getLayoutParams; this class does not apply it to the window.
     */
    public ViewGroup.LayoutParams layoutParams;

    /**
     * Default layout params are built here, so getLayoutParams returns null only if
     * setLayoutParams was given null.
     */
    public BaseDialogFragment() {
        // Width MATCH_PARENT, height WRAP_CONTENT until setLayoutParams replaces them.
        layoutParams = createDefaultLayoutParams();
    }

    public void setCancelableFlag(boolean cancelable) {
        // To change what the dialog actually does, use setDialogCancelable or
        // setOutsideTouchCancelable.
        this.cancelable = cancelable;
    }

    /**
     * Does nothing before the dialog exists, so call it from onStart or later.
     */
    public void setDialogCancelable(boolean cancelable) {
        Dialog d = getDialog();
        if (d == null) {
            return;
        }
        d.setCancelable(cancelable);
    }

    public void resetDialogWindow() {
        Dialog d = getDialog();
        if (d == null) {
            return;
        }
        // Reapplies the full-screen flag through AppUtils2; does nothing before the dialog exists.
        AppUtils2.setFullScreen(d);
    }

    @Override
    public void close() {
        // Goes through this class's dismiss, so the registry entry is dropped and the listener is
        // told.
        dismiss();
    }

    @Override
    public final int getLayoutId(String key) {
        // These lookups pass getActivity(), which is null before the fragment attaches and after
        // it detaches.
        return ResourceHelper.getInstance(getActivity()).getLayoutId(key);
    }

    /**
     * The registry entry is dropped only after super.dismiss(), and the listener runs last,
     * getting whatever resultCode holds at that point.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        PopupRegistry.getInstance().unregister(this);
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog(), resultCode);
        }
    }

    @Override
    public final int getStyleId(String key) {
        return ResourceHelper.getInstance(getActivity()).getStyleId(key);
    }

    @Override
    public final int getStringId(String key) {
        return ResourceHelper.getInstance(getActivity()).getStringId(key);
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle b);

    public ViewGroup.LayoutParams createDefaultLayoutParams() {
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
    }

    public int getGameType() {
        // The YJSDK_GAME_TYPE manifest entry, or 0 when it is absent or not an int.
        return AppUtils2.getMetaDataInt(getActivity(), "YJSDK_GAME_TYPE");
    }

    public int getExtraFlags() {
        return 0;
    }

    public final ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    @Override
    public boolean isShowing() {
        // False before onCreateDialog has run, as well as after the dialog has been hidden.
        if (getDialog() == null) return false;
        return getDialog().isShowing();
    }

    public int getLeftButtonId() {
        // The left and right buttons use getViewId directly; a failed lookup gives 0.
        return getViewId("gr_dialog_title_bar_button_left");
    }

    public int getTitleBarButtonId() {
        // Looked up through getIdResSafe, so a failed lookup gives 0 and toggleLogo then does
        // nothing.
        return getIdResSafe("gr_dialog_title_bar_button");
    }

    public int getRightButtonId() {
        return getViewId("gr_dialog_title_bar_button_right");
    }

    public int getDialogStyle() {
        // Read twice in onCreate; a subclass can return 0 to keep the default theme.
        return getStyleId("yj_LoginDialog_Transparent");
    }

    public int getTitleViewId() {
        return getIdResSafe("yj_tv_dialog_title");
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    /**
     * A cancel also drops the registry entry and reports to the dismiss listener with the current
     * resultCode.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or outside tap cancels the dialog without calling this class's dismiss(),
        // so the unregister and the report are repeated here.
        PopupRegistry.getInstance().unregister(this);
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog(), resultCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero result means the style lookup failed, so the default theme is kept.
        if (getDialogStyle() > 0) {
            setStyle(STYLE_NORMAL, getDialogStyle());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only a positive resource from getWindowAnimationRes changes the window animation; the
        // default of 0 leaves it alone.
        if (getWindowAnimationRes() > 0 && dialog != null) {
            Window window = dialog.getWindow();
            // The animation is written into the window attributes once, when the dialog is
            // created.
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = getWindowAnimationRes();
            window.setAttributes(params);
        }
        return dialog;
    }

    /**
     * Creates the content view and makes the cancel button, if present,
     * close the dialog.
     *
     * @return content view
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        // A null content view is returned unchanged and no cancel handler is set.
        View contentView = createContentView(inflater, container, savedInstanceState);

        if (contentView != null) {
            // A missing id or view leaves the content view without a cancel handler.
            cancelView = contentView.findViewById(getViewId("df_btn_dialog_cancel"));
            if (cancelView != null) {
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // close calls dismiss, so the registry entry is dropped and the dismiss
                        // listener runs.
                        close();
                    }
                });
            }
        }
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public int getLogoViewId() {
        return getViewId("xj_ui_logo");
    }

    public boolean isCancelableFlag() {
        return cancelable;
    }

    /**
     * Returns true when the meta-data entry is absent, because the default is 1.
     */
    public boolean isLogoShown() {
        return (AppUtils2.getMetaDataIntOr(getActivity(), "YJSDK_LOGO_SHOW", 1) == 1);
    }

    public void onResumeUi() {
        getDialog();
        isCancelableFlag();
    }

    public void onPauseUi() {
        getDialog();
        isCancelableFlag();
    }

    @Override
    public void onDialogResult(int type, Bundle args) {
        if (callback != null) {
            // The callback gets the type, this fragment and the bundle, in that order.
            callback.onResult(type, this, args);
        }
    }

    @Override
    public void onDialogResultData(int type, Object data){

    }

    public void setCallback(ResultCallback3 callback) {
        this.callback = callback;
    }

    /**
     * The list must already sit inside a ViewGroup parent. Each call adds another hidden empty
     * view to that parent.
     */
    public void setEmptyViewFor(ListView listView) {
        // Inflated without a parent, so the layout params are set by hand to fill the parent.
        View emptyView = LayoutInflater.from(getActivity()).inflate(getLayoutId("yj_layout_empty_view"), null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        // The ListView itself shows this view when its adapter is empty and hides it otherwise.
        listView.setEmptyView(emptyView);
    }

    /**
     * Takes effect on the next getButtonView call, not on buttons already shown.
     */
    public void setShowLeftButton(boolean showLeftButton) {
        this.showLeftButton = showLeftButton;
    }

    @Override
    public String getTitle() {
        // The fully qualified class name, so instances of one class share a title.
        return getClass().getName();
    }

    /**
     * The fragment is registered before the transaction commits and is tagged with its simple
     * class name. Using commitAllowingStateLoss means a call made after state is saved does not
     * throw, but the add may not be restored.
     */
    public void showIn(Activity activity) {
        if (shouldAddToManager()) {
            // A fragment kept out of the registry is still passed to unregister by dismiss and
            // onCancel.
            PopupRegistry.getInstance().register(this);
        }
        // The tag is the simple class name, so two instances of one class share it.
        activity.getFragmentManager().beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Puts the page back into its loading state. errorTextView must be non-null, since it is
     * hidden before webView is checked.
     */
    public void configureWebView(final View errorTextView, final WebView webView, final ProgressBar progressBar, boolean loadImages) {
        errorTextView.setVisibility(View.GONE);
        if(null == webView) {
            // With no web view, the method stops after hiding the error view.
            return;
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVisibility(View.VISIBLE);
        // The cache mode is reset on every call, along with the scroll bar style and visibility.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads leave the WebView: the URL goes to whatever app handles ACTION_VIEW.
                Uri uri = Uri.parse(url);
                // ACTION_VIEW with the download URL; the content type and length are not passed
                // on.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // startActivity throws ActivityNotFoundException when no app can open the URL.
                webView.getContext().startActivity(intent);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with the error layout and its description.
                // Tapping that layout closes the dialog.
                errorTextView.setVisibility(View.VISIBLE);
                // errorTextView must contain a TextView with id gr_error_desc, whose text becomes
                // the error description.
                webView.setVisibility(View.GONE);
                ((TextView)errorTextView.findViewById(getViewId("gr_error_desc"))).setText(description);
                // Set on each error, replacing the previous click handler.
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
                Log.i(getClass().getSimpleName(), "shouldOverrideUrlLoading: url->" + url);
                // Each navigation is logged and loaded into this same view.
                view.loadUrl(url);
                return false;
            }
        });

        // JavaScript is switched on after the clients are in place; the chrome client's alert and
        // confirm hooks keep the default behaviour.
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

    public DialogDismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListenerFor(DialogDismissListener dismissListener) {
        // Replaces any earlier listener; null stops the reports.
        this.dismissListener = dismissListener;
    }

    @Override
    public final int getViewId(String key) {
        // Any lookup exception turns into 0, so callers treat 0 as "not found".
        try {
            return ResourceHelper.getInstance(getActivity()).getViewId(key);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final int getDrawableId(String key) {
        // Unlike getViewId, these lookups are not wrapped in a try, so any exception from
        // ResourceHelper reaches the caller.
        return ResourceHelper.getInstance(getActivity()).getDrawableId(key);
    }

    @Override
    public final int getBoolId(String key) {
        return ResourceHelper.getInstance(getActivity()).getBoolId(key);
    }

    public final int getIdResSafe(String key) {
        // getViewId already turns failures into 0, so this returns the same value.
        try {
            return getViewId(key);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Does nothing when the button bar id is 0 or absent from root. Visible shows the bar and
     * hides the title; false does the reverse.
     */
    public final void toggleLogo(View root, boolean visible) {
        int buttonBarId = getTitleBarButtonId();
        if (buttonBarId != 0 && root.findViewById(buttonBarId) != null) {
            if (visible) {
                // Either branch reloads the logo image through setViewVisibilities.
                setViewVisibilities(root, buttonBarId, View.VISIBLE, View.GONE);
            } else {
                setViewVisibilities(root, buttonBarId, View.GONE, View.VISIBLE);
            }
        }
    }

    @Override
    public int getDialogType() {
        return -11;
    }

    @Override
    public final PopupDialog getParentDialog() {
        return container;
    }

    @Override
    public final void setParentDialog(PopupDialog container) {
        this.container = container;
    }

    @Override
    public final String getStringValue(String key) {
        return ResourceHelper.getInstance(getActivity()).getStringValue(key);
    }

    public void setOutsideTouchCancelable(boolean flag) {
        // Does nothing until the dialog exists, like the other window setters here.
        Dialog d = getDialog();
        if (d == null) {
            return;
        }
        d.setCanceledOnTouchOutside(flag);
    }

    public final void setTitleRes(View root, int res) {
        // res must name a string resource; getString throws Resources.NotFoundException otherwise.
        setTitleText(root, root.getContext().getString(res));
    }

    /**
     * The title view changes only when its id is positive and found. The logo image is loaded from
     * the current package details every time.
     */
    public final void setViewVisibilities(View root, int buttonBarId, int logoVisible, int titleVisible) {
        // The button bar must exist under root: toggleLogo checks that, but a direct caller must
        // check it too.
        root.findViewById(buttonBarId).setVisibility(logoVisible);
        int titleId = getTitleViewId();
        View title = root.findViewById(titleId);
        // A titleId of 0 means the lookup failed, so the title is left alone even if findViewById
        // returns a view for it.
        if (titleId > 0 && title != null) {
            title.setVisibility(titleVisible);
        }
        ImageView logo = root.findViewById(getLogoViewId());
        // YLManager's packageDetailBean is dereferenced here, so it must be set before this runs.
        ImageLoader.load(getActivity(), logo, YLManager.getInstance().packageDetailBean.getUi_logo());
    }

    @Override
    public final int getIntegerId(String key) {
        return ResourceHelper.getInstance(getActivity()).getIntegerId(key);
    }

    public void setBackgroundDim(float dim) {
        Dialog d = getDialog();
        if (d == null) {
            return;
        }
        Window window = d.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // dimAmount runs from 0 for no dimming to 1 for fully dark.
        params.dimAmount = dim;
        window.setAttributes(params);
    }

    /**
     * Needs width and height at indexes 0 and 1; otherwise it returns false and leaves the window
     * unchanged.
     */
    public final boolean applyWindowSize(Dialog dialog, int[] size) {
        if (size == null || size.length <= 1) {
            return false;
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The screen height in pixels from the activity's display metrics, compared with size[1]
        // below.
        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        params.width = size[0];
        // Values go in as given, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) are accepted alongside
        // pixel sizes.
        params.height = size[1];

        // A height of MATCH_PARENT (-1), or one equal to the screen height in pixels, also makes
        // the window full screen. For example, {-1, 1920} on a 1920-pixel-high screen adds all
        // three flags.
        if (size[1] == ViewGroup.LayoutParams.MATCH_PARENT || size[1] == screenHeight) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // The attributes are written back once, after the optional flags.
        window.setAttributes(params);
        return true;
    }

    public int getWindowAnimationRes() {
        // Override this with a positive style resource to animate the window; see onCreateDialog.
        return 0;
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Only stored; callers of getLayoutParams decide how to use it.
        layoutParams = params;
    }

    public boolean shouldAddToManager() {
        // True here, so showIn registers every fragment unless a subclass returns false.
        return true;
    }

    @Override
    public final int getDimenId(String key) {
        return ResourceHelper.getInstance(getActivity()).getDimenId(key);
    }

    public final void setTitleText(View root, String text) {
        int titleId = getTitleViewId();
        // The view under titleId must be a TextView when it exists, or the cast throws.
        if (titleId > 0 && root.findViewById(titleId) != null) {
            ((TextView) root.findViewById(titleId)).setText(text);
        }
    }

    /**
     * A location of -1 picks the left button and any other value picks the right one. The opposite
     * button is always hidden.
     */
    public final View getButtonView(View root, int location) {
        // Both branches hide the opposite button before showLeftButton is applied to the chosen
        // one.
        View view, oppositeView;
        if (location == -1) {
            view = root.findViewById(getLeftButtonId());
            oppositeView = root.findViewById(getRightButtonId());
            if (oppositeView != null) {
                oppositeView.setVisibility(View.GONE);
            }
        } else {
            view = root.findViewById(getRightButtonId());
            oppositeView = root.findViewById(getLeftButtonId());
            if (oppositeView != null) {
                oppositeView.setVisibility(View.GONE);
            }
        }
        if (view != null) {
            // showLeftButton decides the visibility of whichever button was picked, including the
            // right one.
            view.setVisibility(showLeftButton ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    /**
     * The cast is unchecked, so a stored value of another type fails where the caller uses it. A
     * key stored with a null value returns null, not the default.
     */
    public final <T> T getArgumentOr(String key, T defaultValue) {
        if (getArguments() != null && getArguments().containsKey(key)) {
            return (T) getArguments().get(key);
        }
        return defaultValue;
    }
}
