/*
 * Implements the channel adapter on top of the YJAPI singleton. Construction configures and
 * initialises YJAPI, and one SDKCallBack turns its init, login, logout and exit results into
 * integer events for the listener, with JSON params where there is data. Game requests arrive as
 * JSON strings (role info, payment), which are parsed and copied into YJAPI parameter objects.
 * Login and logout wait for isInit and payment waits for isLogin; both flags are set in that
 * callback. Lifecycle calls are forwarded to YJAPI with the stored activity.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YJToken;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.pridevio.sdk.callback.MethodPasserCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK extends BasePlatformSDK {
    private String TAG = "xj_ma";
    /**
     * Set on successful login and sent as the uid in every subUserInfo submission; null before
     * that.
     */
    private String mUid;
    /**
     * Becomes true only when init reports code 0; gates sdkLogin and sdkLogout.
     */
    private boolean isInit;
    private int age;
    private String username;

    /**
     * SDK initialisation starts inside the constructor, so setSdkCompletionListener can only
     * attach the listener after initSDK has already been called.
     */
    public PlatformSDK(Activity activity, Bundle savedInstanceState) {
        super(activity, savedInstanceState);
        channelName = "xj_ma";
        isInit = false;
        _sdkInit();
    }

    public void setSdkCompletionListener(BasePlatformSDK.OnSdkEventrListener listener) {
        mSdkEventListener = listener;
    }

    @Override
    protected void _sdkInit() {
        YJAPI.getInstance().setLogDebug(false);
        YJAPI.getInstance().setScreenOrientation(YJAPI.SCREEN_ORIENTATION_PORTRAIT);
        // When YJAPI passes its recovery view, event 7 goes to the listener with no params.
        YJAPI.getInstance().addChannelRecoveryViewCallback(new MethodPasserCallback() {
            @Override
            public void onPass() {
                Log.i(TAG, "addChannelRecoveryViewCallback---onPass");
                mSdkEventListener.onSdkEvent(7, null);
            }
        });
        YJAPI.getInstance().initSDK(mContext, initCallBack);
    }

    /**
     * Field initialisers run right after super() and before the constructor body, so this callback
     * already exists when the constructor calls _sdkInit.
     */
    private YJAPI.SDKCallBack initCallBack = new YJAPI.SDKCallBack() {
        @Override
        public void onInitResult(int code) {
            // Only code 0 counts as success: it sets isInit, copies YJAPI's device id into
            // Reporter.oaid so later tracking records carry it, and raises event 6; other codes
            // only log.
            if (code == 0) {
                Log.i(TAG, "init success");
                isInit = true;
                Reporter.oaid = YJAPI.getInstance().getDevId();
                mSdkEventListener.onSdkEvent(6, null);

            } else Log.i(TAG, "init fail");
        }

        @Override
        public void onLoginResult(YJToken tokenInfo) {
            Log.i(TAG, "get token result,  tokenInfo : " + tokenInfo);
            int code = tokenInfo.getCode();
            // Success and failure both raise event 0; the listener tells them apart by the isOk
            // flag, with token, uid, userName and channelId on success and errcode on failure.
            if (code == 0) {
                String uid = tokenInfo.getUserID();
                String userName = tokenInfo.getUsername();
                String sign = tokenInfo.getSign();
                String channelID = YJAPI.getInstance().getPkgId();

                // isLogin is set before the null checks, so payment is unlocked even when no event
                // is sent.
                isLogin = true;
                mUid = uid;
                Log.e("login SUCCESS---------", String.valueOf(uid));
                if (mSdkEventListener != null && uid != null) {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("isOk", true);
                        params.put("channelName", channelName);
                        // The token field carries the value returned by getSign.
                        params.put("token", sign);
                        params.put("uid", uid);
                        params.put("userName", userName);
                        params.put("channelId",channelID);
                        mSdkEventListener.onSdkEvent(0, params);
                    } catch (JSONException e) {
                    }
                }
            } else {
                Log.e("login fail---------", code + "");
                isLogin = false;
                if (mSdkEventListener != null) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("isOk", false);
                        params.put("channelName", channelName);
                        params.put("errcode", code);
                        mSdkEventListener.onSdkEvent(0, params);
                    } catch (JSONException e) {
                    }
                }
            }
        }

        @Override
        public void onLogoutResult(int code) {
            Log.i(TAG, "logout success");
            // Codes 10 and 11 both raise event 3 with no params; any other code is logged and
            // ignored.
            switch (code) {
                case 10:
                    if (mSdkEventListener != null) {
                        mSdkEventListener.onSdkEvent(3, null);
                    }
                    break;
                case 11:
                    if (mSdkEventListener != null) {
                        mSdkEventListener.onSdkEvent(3, null);
                    }
                    break;
            }
        }

        // Finishes the activity, then ends the whole process with status 0.
        @Override
        public void onExit() {
            mContext.finish();
            System.exit(0);
        }

        @Override
        public void onPayResult(int code) {
        }
    };

    @Override
    public void subUserInfo(String object) {
        // Reads the game's role JSON; action picks the submission type and the other keys fill a
        // YLUserExtraData for submitExtendData.
        try {
            JSONObject params = new JSONObject(object);
            int difAction = params.getInt("action");
            // map the game's action to the SDK's data type
            switch (difAction) {
                case 0:
                    difAction = 3;
                    break;
                case 1:
                    difAction = 4;
                    break;
                case 2:
                    difAction = 2;
                    break;
                case 4:
                case 5:
                    difAction = 1;
                    break;
                // Example: action 0 becomes 3 and action 5 becomes 1, while action 3 or any other
                // value returns before the remaining keys are read, so nothing is submitted.
                default:
                    return;
            }
            // Every key below is required; a missing key or wrong type throws JSONException, which
            // is logged, and nothing is submitted.
            int power = params.getInt("power");
            String roleName = params.getString("roleName");
            String roleId = params.getString("roleId");
            int roleLv = params.getInt("gameLv");
            String zoneID = params.getString("zoneId");
            String zoneName = params.getString("zoneName");
            String roleMoney = params.getString("balance");
            int roleCreateTime = params.getInt("roleCTime");
            int vipLv = params.getInt("vipLv");

            int nowTime = params.getInt("nowTime");
            String guildName = params.getString("guildName");
            String guildId = params.getString("guildId");

            int professionid = params.getInt("professionId");
            String profession = params.getString("profession");
            String gender = params.getString("gender");

            YLUserExtraData userExtraData = new YLUserExtraData();
            userExtraData.setDataType(difAction);
            // mUid comes from the last successful login and is null before one.
            userExtraData.setUid(mUid);
            userExtraData.setServerID(zoneID);
            userExtraData.setServerName(zoneName);
            userExtraData.setRoleName(roleName);
            userExtraData.setRoleLevel(roleLv);
            userExtraData.setRoleID(roleId);
            userExtraData.setMoneyNum(roleMoney);
            userExtraData.setRoleCreateTime(roleCreateTime);
            userExtraData.setGuildId(guildId + "");
            userExtraData.setGuildName(guildName);
            userExtraData.setGuildLevel(0 + "");//行会等级
            userExtraData.setGuildLeader(null);//行会会长昵称
            userExtraData.setPower(power);//角色战斗力

            userExtraData.setProfessionid(professionid);
            userExtraData.setProfession(profession);
            userExtraData.setGender(gender);

            // Profession-role and guild-role ids are fixed at 0, and the guild role name reuses
            // the guild name.
            userExtraData.setProfessionroleid(0);
            userExtraData.setProfessionrolename("无");
            userExtraData.setVip(vipLv);
            userExtraData.setGuildroleid(0);
            userExtraData.setGuildrolename(guildName);

            YJAPI.getInstance().submitExtendData(mContext, userExtraData);
        } catch (JSONException e) {
            Log.i(TAG, "上报信息出错:" + e.getMessage());
        }
    }

    @Override
    public void sdkPay(String data) {
        // Without a successful login a toast is shown and no order is built.
        if (!isLogin) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // All thirteen keys must be present; if any is missing, JSONException is logged and
            // pay is not called.
            JSONObject obj = new JSONObject(data);
            String productId = obj.getString("productId");
            String roleId = obj.getString("roleId");
            String roleName = obj.getString("roleName");
            String gameLevel = obj.getString("gameLevel");
            String userData = obj.getString("extraData");
            String zoneId = obj.getString("zoneId");
            String zoneName = obj.getString("zoneName");
            String cpOrderId = obj.getString("cpOrderId");
            String vipLevel = obj.getString("vipLevel");
            String amount = obj.getString("amount");
            String notifyUrl = obj.getString("developerUrl");
            String productName = obj.getString("productName");
            String notCountProductName = obj.getString("productNameNoCount");

            YLPayParams params = new YLPayParams();
            // amount must be a decimal string, so "6" gives 6.0f, and gameLevel must be an integer
            // string such as "30".
            params.setMoney(Float.parseFloat(amount));//购买物品金额
            params.setCburl(notifyUrl);
            params.setAttach(userData);//下单透传参数
            params.setSid(zoneId);
            params.setServername(zoneName);
            params.setRoleid(roleId);//购买玩家ID
            params.setRolename(roleName);//购买玩家昵称
            params.setRoleLevel(Integer.parseInt(gameLevel));//购买玩家对应级别
            params.setProductid(productId);
            // The description gets productNameNoCount, while the name gets productName.
            params.setProductdesc(notCountProductName);
            params.setProductname(productName);
            params.setVip(vipLevel);
            params.setIstest(0);

            YJAPI.getInstance().pay(mContext, params);

        } catch (JSONException e) {
            Log.e("payError====", e.getMessage());
        }
    }

    @Override
    public void showStoreReview() {
        YJAPI.getInstance().openTapTapReview();
    }

    /**
     * Before init succeeds the call is silently dropped; login results are handled in
     * initCallBack.onLoginResult.
     */
    @Override
    public void sdkLogin() {
        if (isInit) {
            YJAPI.getInstance().login(mContext);
        }
    }

    /**
     * Logout is done as an account switch and, like login, is dropped until init succeeds.
     */
    @Override
    public void sdkLogout() {
        if (isInit) {
            YJAPI.getInstance().switchAccount(mContext);
        }
    }

    /**
     * Back presses go to YJAPI's exit flow instead of closing the activity here; the activity is
     * finished in initCallBack.onExit.
     */
    @Override
    public void onBackPressed() {
        YJAPI.getInstance().exit(mContext);
    }

    /**
     * Does not finish the activity: if MainActivity reports the game is running, it sends
     * {"action":5} to the game's noticeSubUserInfo interface. The cast requires mContext to be a
     * MainActivity, and mNativeAndroid must be set through setNative first.
     */
    @Override
    public void finish() {
        try {
            JSONObject params = new JSONObject();
            params.put("action", 5);
            if (((MainActivity) mContext).getIsRunGame())
                mNativeAndroid.callExternalInterface("noticeSubUserInfo", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the Bundle captured at construction rather than a parameter; SDKManager.onCreate calls
     * this and then the empty inherited Bundle overload.
     */
    @Override
    public void onCreate() {
        YJAPI.getInstance().onCreate(mContext, mSavedInstanceState);
    }

    /**
     * This and each override below pass their arguments unchanged to the same-named YJAPI method,
     * with the stored activity added as the first argument.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YJAPI.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        YJAPI.getInstance().onNewIntent(mContext, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        YJAPI.getInstance().onConfigurationChanged(mContext, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        YJAPI.getInstance().onRequestPermissionsResult(mContext, requestCode, permissions, results);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        YJAPI.getInstance().onSaveInstanceState(mContext, outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        YJAPI.getInstance().onRestoreInstanceState(mContext, savedInstanceState);
    }

    @Override
    protected void onStart() {
        YJAPI.getInstance().onStart(mContext);
    }

    @Override
    protected void onResume() {
        YJAPI.getInstance().onResume(mContext);
    }

    @Override
    protected void onPause() {
        YJAPI.getInstance().onPause(mContext);
    }

    @Override
    protected void onStop() {
        YJAPI.getInstance().onStop(mContext);
    }

    @Override
    protected void onRestart() {
        YJAPI.getInstance().onRestart(mContext);
    }

    @Override
    protected void onDestroy() {
        YJAPI.getInstance().onDestroy(mContext);
    }

    public void showQiYuDialog(String message) {
    }
}
