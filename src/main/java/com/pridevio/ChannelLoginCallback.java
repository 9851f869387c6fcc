/*
 * Handles a successful channel login by storing any channel_data string on YLManager, parsing the
 * response into a UserBean, saving it, and then notifying the listener.
 */
package com.pridevio;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseBeanCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelLoginCallback implements BaseBeanCallBack {
    public final PrivacyUrlRequester listener;

    public ChannelLoginCallback(SdkConfig commonSDKInfo, PrivacyUrlRequester listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        // A body that is not valid JSON only has its error printed here; parsing into a UserBean
        // still runs below.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("channel_data")) {
                YLManager.getInstance().setChannelUserData(jsonObject.getString("channel_data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UserBean userBean = AccountScreenshot.fromJson(result, UserBean.class);
        //保存用户信息
        NotchUtil.saveUser(ResultCodes.getUserKey(), ResultCodes.serialize(userBean));
        // The user has already been saved under the user key when the listener is called.
        listener.onSuccessChannelLogin(userBean);
    }
}
