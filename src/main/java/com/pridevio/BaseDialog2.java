/*
 * Base for SDK dialogs built from a named layout: onCreate inflates getLayoutId(), applies
 * getLayoutParams() if a subclass supplies any, sets touch-outside behaviour, and then calls
 * initView with the inflated root. Subclasses change behaviour by overriding small hooks such as
 * isBackDismissEnabled and isDismissOnTouchOutside. Resource ids are resolved by name through
 * ResourceHelper with the constructor's context. The popup methods link a dialog to a parent
 * through container, and closeDialogs reaches every open popup through PopupRegistry.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.pridevio.sdk.base.BaseDialog;

/**
 * A dialog built from a layout: onCreate inflates getLayoutId() and hands the view to initView.
 * Resources are looked up by name through the ResourceAccessor methods.
 */
public abstract class BaseDialog2 extends BaseDialog implements PopupDialog, ResourceAccessor {
    /**
     * The context passed in, used for resource lookups and as the start of getActivity's search.
     */
    public Context context;
    /** Set by a dialog that slides in from the side. */
    public boolean sideMenu = false;
    /**
     * Null until onCreate, so setTitleText and setBackVisible do nothing before the dialog is
     * created.
     */
    public View rootView;
    /**
     * The popup that opened this one, or null for a root dialog.
     */
    public PopupDialog container;
    /** Whether the user may leave this screen other than by finishing it. */
    public boolean cancelableFlag = true;
    /**
     * Mirrors the last setCancelable call so that isCancelable can report it; true until changed.
     */
    public boolean cancelable = true;

    public BaseDialog2(Context context) {
        this(context, ResourceHelper.getInstance(context).getStyleId("yj_LoginDialog"));
    }

    public BaseDialog2(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the layout root's own size attributes are dropped and
        // getLayoutParams decides the size.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            setContentView(rootView, params);
        } else {
            setContentView(rootView);
        }
        // Only a false hook changes anything; true keeps the dialog's own default.
        if (!isDismissOnTouchOutside()) {
            setCanceledOnTouchOutside(false);
        }
        // initView runs last, once the views sit inside the content and can be found by id.
        initView(rootView);
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    public boolean isBackDismissEnabled() {
        return true;
    }

    public boolean isDismissOnTouchOutside() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBackDismissEnabled()) {
            // Returning true consumes the back key, so the dialog stays; other keys get the normal
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by a screen once its views are bound: the window wraps its content.
     */
    public void onViewsBound() {
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public Activity getActivity() {
        Context ctx = context;
        // Peels ContextWrapper layers, for example a themed wrapper around an activity, until an
        // Activity appears; a context with no activity underneath falls back to YLManager's
        // activity.
        while (!(ctx instanceof Activity) && ctx instanceof ContextWrapper) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return ctx instanceof Activity ? (Activity) ctx : YLManager.getInstance().getActivity();
    }

    public void setTitleText(int resId) {
        // A resource id of 0 clears the title instead of failing the string lookup.
        setTitleText(resId == 0 ? "" : getContext().getString(resId));
    }

    public void setTitleText(String text) {
        View title = rootView == null ? null : rootView.findViewById(getViewId("yj_tv_dialog_title"));
        // The title is set only when the view exists and is a TextView.
        if (title instanceof TextView) {
            ((TextView) title).setText(text);
        }
    }

    public int getLeftButtonId() {
        return getViewId("gr_dialog_title_bar_button_left");
    }

    public int getRightButtonId() {
        return getViewId("gr_dialog_title_bar_button_right");
    }

    /**
     * A location of -1 picks the title bar's left button and any other value the right one; the
     * other one is hidden.
     */
    public View getButtonView(View root, int location) {
        // Unlike BaseDialogFragment's version, this leaves the chosen button's own visibility
        // untouched.
        View view = root.findViewById(location == -1 ? getLeftButtonId() : getRightButtonId());
        View oppositeView = root.findViewById(location == -1 ? getRightButtonId() : getLeftButtonId());
        if (oppositeView != null) {
            oppositeView.setVisibility(View.GONE);
        }
        return view;
    }

    public void setBackVisible(boolean visible) {
        View back = rootView == null ? null : rootView.findViewById(getLeftButtonId());
        if (back != null) {
            back.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True when no other popup opened this one.
     */
    public boolean isRootDialog() {
        return container == null;
    }

    public boolean isLogoShown() {
        // A missing YJSDK_LOGO_SHOW entry counts as 1, so the logo is shown by default.
        return AppUtils2.getMetaDataIntOr(getContext(), "YJSDK_LOGO_SHOW", 1) == 1;
    }

    public void toggleLogo(View root, boolean visible) {
        View logo = root.findViewById(getViewId("xj_ui_logo"));
        if (logo != null) {
            logo.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCancelableFlag(boolean cancelableFlag) {
        this.cancelableFlag = cancelableFlag;
    }

    public boolean isCancelableFlag() {
        return cancelableFlag;
    }

    public void hideLoading() {
        // Closes the progress shown through YLManager, not anything owned by this dialog.
        YLManager.getInstance().dismissProgress();
    }

    public void goBack() {
        dismiss();
    }

    public void closeDialogs() {
        // The registry is closed first, and then this dialog is dismissed too, whether or not the
        // registry held it.
        PopupRegistry.getInstance().closeAll();
        dismiss();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // Recorded after the superclass call, so isCancelable matches what the dialog was told.
        cancelable = flag;
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public String getTitle() {
        // The fully qualified class name, so two instances of the same class share a title.
        return getClass().getName();
    }

    @Override
    public int getDialogType() {
        return -11;
    }

    @Override
    public PopupDialog getParentDialog() {
        return container;
    }

    @Override
    public void setParentDialog(PopupDialog container) {
        this.container = container;
    }

    @Override
    public void onDialogResult(int type, Bundle args) {
    }

    @Override
    public void onDialogResultData(int type, Object data) {
    }

    @Override
    public int getDimenId(String name) {
        // Each lookup asks ResourceHelper for the instance tied to the constructor's context.
        return ResourceHelper.getInstance(context).getDimenId(name);
    }

    @Override
    public String getStringValue(String name) {
        return ResourceHelper.getInstance(context).getStringValue(name);
    }

    @Override
    public int getIntegerId(String name) {
        return ResourceHelper.getInstance(context).getIntegerId(name);
    }

    @Override
    public int getLayoutId(String name) {
        return ResourceHelper.getInstance(context).getLayoutId(name);
    }

    @Override
    public int getStyleId(String name) {
        return ResourceHelper.getInstance(context).getStyleId(name);
    }

    @Override
    public int getStringId(String name) {
        return ResourceHelper.getInstance(context).getStringId(name);
    }

    @Override
    public int getViewId(String name) {
        return ResourceHelper.getInstance(context).getViewId(name);
    }

    @Override
    public int getDrawableId(String name) {
        return ResourceHelper.getInstance(context).getDrawableId(name);
    }

    @Override
    public int getBoolId(String name) {
        return ResourceHelper.getInstance(context).getBoolId(name);
    }
}
