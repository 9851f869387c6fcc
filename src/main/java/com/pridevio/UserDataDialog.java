/*
 * A non-cancelable dialog showing an account name and UID, with an optional left button back to
 * the user center. initView binds both text views by resource name and setUserInfo fills them, so
 * setUserInfo needs initView to have run first. When the left button exists it opens the user
 * center and then closes this dialog.
 */
package com.pridevio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenmevel.core.YLManager;

public class UserDataDialog extends BaseDialog2 implements View.OnClickListener {
    // 个人中心
    public View userCenterButton;
    // 账号、UID
    public TextView accountText, userIdText;

    public UserDataDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    public void initView(View mainView) {
        setTitleText(getStringId("xj_personal_center_user_data"));
        accountText = mainView.findViewById(getViewId("xj_tv_account_dialog"));
        userIdText = mainView.findViewById(getViewId("xj_tv_user_id"));
        setBackVisible(!isRootDialog());
        userCenterButton = mainView.findViewById(getLeftButtonId());
        // The layout may lack the left button, in which case nothing is wired.
        if (userCenterButton != null) {
            userCenterButton.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return getLayoutId("xj_view_user_data");
    }

    @Override
    public void onClick(View v) {
        if (v == userCenterButton) {
            YLManager.getInstance().openUsercenter();
            dismiss();
        }
    }

    public void setUserInfo(String account,String uid) {
        accountText.setText(account);
        userIdText.setText(uid);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
