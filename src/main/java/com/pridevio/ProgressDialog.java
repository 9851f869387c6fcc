/*
 * A modal, title-less loading dialog whose window is dimmed behind and has a transparent
 * background, showing a ProgressView with a message. The constructor only stores the message;
 * onCreate hands it to showProgress, which builds the view on first use and afterwards only
 * changes its text, and dismiss stops the view's animation before closing.
 */
package com.pridevio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.fenmevel.core.common.Log;

public class ProgressDialog extends Dialog {
    public static final String TAG = "q";
    public ProgressView progressView;
    public String message;

    public ProgressDialog(Context context) {
        // An empty message builds the view without text.
        this(context, "");
    }

    public ProgressDialog(Context context, int theme) {
        this(context, theme, "");
    }

    public ProgressDialog(Context context, String pMessage) {
        this(context, 0, pMessage);
    }

    public ProgressDialog(Context context, int theme, String pMessage) {
        super(context, theme);

        // 设置无标题
        Window window = getWindow();
        // Window features must be requested before content is set, so this runs in the
        // constructor, ahead of setContentView in showProgress.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // 设置透明度
        WindowManager.LayoutParams params = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 0.95 makes the whole window slightly see-through, while FLAG_DIM_BEHIND darkens the
        // activity beneath it.
        params.alpha = 0.95f;
        window.setAttributes(params);

        // 设置透明背景色
        window.setBackgroundDrawableResource(android.R.color.transparent);

        this.message = pMessage;
    }

    /**
     * Calling this before onCreate builds the view early; onCreate then only replaces the message.
     */
    public void showProgress(String pMessage) {
        if (progressView == null) {
            // 第一次加载
            progressView = new ProgressView(getContext(),
                    ResourceHelper.getInstance(getContext()).getDrawableId("yj_head_bg"), ResourceHelper.getInstance(getContext())
                    .getDrawableId("yj_progressdialog_icon"), pMessage);
            setContentView(progressView);
        } else {
            progressView.setMessage(pMessage);
        }
    }

    @Override
    public void dismiss() {
        if (progressView != null) {
            progressView.stopAnimation();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgress(message);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged");
        // Focus gains are logged and go no further; only focus loss reaches the superclass.
        if (hasFocus)
            return;

        super.onWindowFocusChanged(hasFocus);
    }
}
