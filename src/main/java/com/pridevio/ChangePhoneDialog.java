/*
 * Reuses the bind-phone dialog for one of two steps, picked by type before it is shown. In
 * "unbind" mode it prefills the current mobile and sends the number and code to
 * AccountSecurityRequester, whose answer arrives in onDialogResultData. Any other type sends the
 * new number, the code, the old mobile and the type to GamePresenter.changePhone, and an inline
 * SdkView handles the answer. Both paths update the current user's mobile in YLManager: an unbind
 * clears it and a change replaces it.
 */
package com.pridevio;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.callback.MethodPasserCallback;

/**
 * One step of changing the phone: "unbind" releases the current number with an SMS code and then
 * passes, "bind" binds the new number through the change-phone request.
 */
public class ChangePhoneDialog extends BindPhoneDialog {
    public String type;
    public MethodPasserCallback callback;

    public ChangePhoneDialog(Context context) {
        super(context);
    }

    /**
     * Stores type and callback before show, so initView and bindPhone already see the chosen mode;
     * in unbind mode the callback must be non-null, because a successful unbind calls it.
     */
    public void showWithType(String type, MethodPasserCallback callback) {
        this.type = type;
        this.callback = callback;
        show();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        if ("unbind".equals(type)) {
            setTitleText(getStringValue("yj_title_unbind_phone_text"));
            // The input holds the number being released, so the SMS code and the unbind request
            // both use the current mobile.
            phoneInput.setText(YLManager.getInstance().getUserBean().getMobile());
        }
    }

    @Override
    public void bindPhone(String phone, String code) {
        if ("unbind".equals(type)) {
            //解绑手机号
            AccountSecurityRequester requester = new AccountSecurityRequester(getActivity());
            requester.setListener(this);
            requester.unbindPhone(phone, code);
            return;
        }
        //换绑新手机号
        new GamePresenter().changePhone(phone, code, YLManager.getInstance().getUserBean().getMobile(), type, new SdkView() {
            @Override
            public void onPhoneChanged(UserBean userBean) {
                YLManager.getInstance().getUserBean().setMobile(userBean.getMobile());
                ToastUtils.toastShow(context, "绑定成功");
                dismiss();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.toastShow(context, message);
            }
        });
    }

    @Override
    public void onDialogResultData(int requestCode, Object object) {
        // Only request code 223 is handled here; every other code goes to BindPhoneDialog's
        // handling unchanged.
        if (requestCode != 223) {
            super.onDialogResultData(requestCode, object);
            return;
        }
        BaseBean baseBean = (BaseBean) object;
        // On CODE_OK the stored mobile is cleared, the dialog closes and the caller passes to its
        // next step; otherwise the server message is shown and the dialog stays open for another
        // try.
        if (baseBean.getCode() == ResultCodes.CODE_OK) {
            YLManager.getInstance().getUserBean().setMobile("");
            dismiss();
            callback.onPass();
        } else {
            Toast.makeText(context, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
