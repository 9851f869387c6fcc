/*
 * Finishes a successful login. onSuccess saves the user on disk as JSON and in YLManager, then,
 * when an SDK callback is set, sends the game a token and polls again every unfinished pay order
 * of that uid. It then shows at most one of the real-name or after-notice dialogs, followed by the
 * float button. onResult only hides the progress indicator, whatever the outcome.
 */
package com.pridevio;

import com.fenmevel.core.YJToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;

public class LoginResponseHandler<T extends BaseBean<UserBean>> extends ResponseHandler {
    @Override
    public void onResult(String msg, BaseBean baseBean) {
        YLManager.getInstance().dismissProgress();
    }

    @Override
    public void onSuccess(BaseBean t) {
        super.onSuccess(t);
        // A null result skips everything below, including showing the float button.
        if (t != null) {
            UserBean userBean = (UserBean) t.getResult();
            // The user is written to AccountStore as JSON before being set in memory.
            AccountStore.saveUserBean(AppUtils2.getAppContext(), JsonUtils.toJson(userBean));
            // Must run before the pay-order lookup, which reads the uid back from getUserBean().
            YLManager.getInstance().setUserBean(userBean);

            if (YLManager.getInstance().sdkCallBack != null) {
                // The token carries code 0 and the user's uid, username, sign and zone; it and the
                // order polling run only when the game has set sdkCallBack.
                YJToken token = new YJToken();
                token.setCode(0);
                token.setUserID(userBean.getUid());
                token.setUsername(userBean.getUsername());
                token.setSign(userBean.getSign());
                token.setZone(userBean.getZone());
                YLManager.getInstance().sdkCallBack.onLoginResult(token);

                // Each stored unfinished pay order for this uid is polled again after login.
                if (PrefsStore.getPayOrders(YLManager.getInstance().getUserBean().getUid()).size() > 0) {
                    for (PayBean unfinishedPayOrder : PrefsStore.getPayOrders(YLManager.getInstance().getUserBean().getUid()).values()) {
                        // Each stored order gets its own PayHandler, with null as the second
                        // argument.
                        new PayHandler(YLManager.getInstance().getActivity()).pollOrder(unfinishedPayOrder, null);
                    }
                }
            }

            // The real-name dialog appears only for unverified users when authtype is not 3.
            // Authtype 1 passes false, and any other value passes true. The after-notice dialog
            // can show only when no real-name dialog was shown.
            if (userBean.getIsauth() == 0 && YLManager.getInstance().packageDetailBean.getAuthtype() != 3) {
                RealNameDialogFragment fragment = new RealNameDialogFragment();
                fragment.setDialogArguments(
                        YLManager.getInstance().packageDetailBean.getAuthtype() == 1 ? false : true, -1, false);
                fragment.showIn(YLManager.getInstance().getActivity());
            } else if (YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1) {
                AfterNoticeDialog afterNoticeDialog = new AfterNoticeDialog(YLManager.getInstance().getActivity());
                afterNoticeDialog.show();
            }
            // The float button appears for every non-null result, whichever dialog was shown.
            YLManager.getInstance().showFloat();
        }
    }
}
