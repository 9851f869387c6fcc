/*
 * Makes a span of text a link: clicking asks the announcement dialog to show the protocol content
 * from package details titled 用户协议, and drawing uses a colour resolved by name through
 * AfterNoticeDialog, without underline.
 */
package com.pridevio;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenmevel.core.YLManager;

public class UserAgreementSpan extends ClickableSpan {

    public final AnnouncementDialog dialog;

    public UserAgreementSpan(AnnouncementDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View widget) {
        dialog.showAgreement(YLManager.getInstance().packageDetailBean.getProtocol(), "用户协议");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(dialog.activity.getResources().getColor(AfterNoticeDialog.getInstance(dialog.activity).getColorId("yj_customer_blue_dark_color")));
        ds.setUnderlineText(false);
    }
}
