/*
 * Non-cancelable dialog showing a verified user's real name and ID card number, with a left button
 * that returns to the user center.
 */
package com.pridevio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenmevel.core.YLManager;

//已实名认证信息
public class RealNameDialog extends BaseDialog2 implements View.OnClickListener {
    public View actionView;
    public TextView realNameText,idCardText;

    public RealNameDialog(Context context) {
        super(context);
        // The back key and outside taps cannot close it, so the left button is the way out.
        setCancelable(false);

    }

    @Override
    public void initView(View view) {
        setTitleText(getStringValue("yj_fcm_title"));
        realNameText = view.findViewById(getViewId("tv_real_name"));
        idCardText = view.findViewById(getViewId("tv_real_idCard"));
        actionView = view.findViewById(getLeftButtonId());
        // Back is visible only when isRootDialog() reports false.
        setBackVisible(!isRootDialog());
        if (actionView != null) {
            actionView.setOnClickListener(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public int getLayoutId() {
        return getLayoutId("xj_view_real_name_layout");
    }
    @Override
    public void onClick(View v) {
        if (v == actionView) {
            YLManager.getInstance().openUsercenter();
            dismiss();

        }
    }
    /**
     * The text fields are assigned in initView, so call this after the view exists;
     * UserCenterDialog calls it right after show().
     */
    public void setInfo(String realName,String idCard){
        realNameText.setText(realName);
        idCardText.setText(idCard);

    }


}
