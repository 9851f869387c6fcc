/*
 * Shows a pre-game notice in a WebView and decides, from the before_notice settings in YLManager's
 * package details, whether the player may continue. showNotice is the entry point: it shows the
 * dialog, stores the callback, sets cancel visibility and may skip the notice outright. Clicks
 * either hand control back through callback.onPass and dismiss, or send the player to the notice
 * URL with the dialog left open.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenmevel.core.YLManager;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.utils.MappingDerUtil;

public class AnnouncementDialog extends BaseDialog implements View.OnClickListener {
    public Activity activity;
    public WebView webView;
    public Button cancelButton;
    public Button confirmButton;
    public RelativeLayout cancelLayout;
    public MethodPasserCallback callback;

    public AnnouncementDialog(Activity activity) {
        super(activity, MappingDerUtil.getResource(activity, "style", "yj_common_dialog"));

        this.activity = activity;
    }

    private void initViews() {
        webView = findViewById(MappingDerUtil.getResource(activity, "id", "wv_xj_announcement_view"));
        // Zero is fully transparent, so the layout background shows behind the page.
        webView.setBackgroundColor(0);

        cancelButton = findViewById(MappingDerUtil.getResource(activity, "id", "btn_xj_announcement_cancel"));
        cancelButton.setOnClickListener(this);

        confirmButton = findViewById(MappingDerUtil.getResource(activity, "id", "btn_xj_announcement_confirm"));
        confirmButton.setOnClickListener(this);

        cancelLayout = findViewById(MappingDerUtil.getResource(activity, "id", "rl_xj_announcement_cancel_layout"));
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            // callback is only set in showNotice, so the buttons assume the dialog was opened
            // through it.
            callback.onPass();
            dismiss();
        } else if (view == confirmButton) {
            // With a notice URL the dialog stays open after confirm; without one, confirm acts
            // like cancel.
            if (YLManager.getInstance().packageDetailBean.getBefore_notice().getUrl().length() > 0) {
                // 按钮跳转 是唤端跳转
                if (YLManager.getInstance().getPackageDetailBean().getTaptap().getWakestore() == 1) {
                    XJADs.getInstance().updateGame();
                } else {
                    // 跳转去外围页面
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(YLManager.getInstance().packageDetailBean.getBefore_notice().getUrl()));
                    activity.startActivity(intent);
                }

            } else {
                callback.onPass();
                dismiss();
            }


        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "xj_before_notice_layout"));
        // Back presses and outside touches cannot close it, so only the dismiss calls in this
        // class end the dialog.
        this.setCancelable(false);

        initViews();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public void showNotice(MethodPasserCallback callback) {
        // show must run first: the first show triggers onCreate, which assigns the cancelLayout
        // and webView used below.
        super.show();
        this.callback = callback;

        // The cancel area stays visible only when a URL exists and the close flag is not 0.
        if (YLManager.getInstance().packageDetailBean.getBefore_notice().getUrl().length() > 0) {
            // 有外部跳转页面 才去判断隐藏取消按钮
            if (YLManager.getInstance().getPackageDetailBean().getBefore_notice().getClose() == 0) {
                cancelLayout.setVisibility(View.GONE);
            }
        } else {
            cancelLayout.setVisibility(View.GONE);
        }

        if (YLManager.getInstance().getPackageDetailBean().getBefore_notice().getGame_version().length() > 0) {
            String gameVersionStr = YLManager.getInstance().getPackageDetailBean().getBefore_notice().getGame_version();
            // Non-numeric versions make Long.parseLong throw. Example: game_version 105 against
            // current 110 gives 105 <= 110, so with a URL the notice is skipped; with an empty URL
            // the text is loaded anyway.
            long gameVersion = Long.parseLong(gameVersionStr);
            long currentVersion = Long.parseLong(AppUtils2.getVersionCode());

            // 当前版本已达到公告指定的版本时直接跳过公告
            if (gameVersion <= currentVersion && YLManager.getInstance().packageDetailBean.getBefore_notice().getUrl().length() > 0) {
                callback.onPass();
                dismiss();
            } else {
                webView.loadUrl(YLManager.getInstance().packageDetailBean.getBefore_notice().getText());
            }
        } else {
            webView.loadUrl(YLManager.getInstance().packageDetailBean.getBefore_notice().getText());
        }

    }
}
