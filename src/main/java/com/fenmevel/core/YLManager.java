/*
 * Process-wide singleton that holds the SDK's session state and UI objects: the logged-in
 * UserBean, the host's SDKCallBack, the package config, the current Activity, channel and
 * promotion ids, the float button, the progress dialog and the web dialog. setPackageDetailBean
 * must run before getSDKUrl, getPayUrl, getCstUrl, getReportUrl, isInitMediaSDK and hideRegType,
 * because they dereference packageDetailBean without a null check. The URL getters fall back to
 * UrlConfig defaults when the config value is null or empty. Apart from getInstance, no access is
 * synchronized.
 */
package com.fenmevel.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.AccountStore;
import com.pridevio.AppUtils2;
import com.pridevio.CustomWebDialog;
import com.pridevio.FloatButtonView;
import com.pridevio.HeartbeatManager;
import com.pridevio.PrefsStore;
import com.pridevio.ProgressDialog;
import com.pridevio.ResourceHelper;
import com.pridevio.UrlConfig;

import java.util.HashMap;
import java.util.Map;

public class YLManager {
  private static YLManager instance = null;
  public UserBean userBean;
  public YJAPI.SDKCallBack sdkCallBack;
  /**
   * May stay null; getYLUserExtraData covers that case without storing anything.
   */
  private YLUserExtraData mYLUserExtraData;
  public PackageDetailBean packageDetailBean;
  private Activity mActivity;
  public StringBuffer domain = new StringBuffer();
  public Map<String, Object> map = new HashMap<>();
  public FloatButtonView floatLogoMenu;
  public ProgressDialog custProgressDialog;
  public CustomWebDialog mYjCustomDialog = null;
  private String promotionId="";
  private String channelId;
  private String channelName;
  private String channelUserData;
  private String registrationId = "";
  public boolean isSplash = true;
  private boolean isExtractDomain = true;
  /**
   * Keeps the last computed result across calls, so an unknown type or a missing media config
   * returns the previous answer.
   */
  private boolean isInitMediaSDK = false;
  /**
   * These four flags are only ever set to true, by hideRegType.
   */
  public boolean isHideAccountRegistration = false; //是否隐藏web注册
  public boolean isHidePhoneSupplierRegistration = false;//是否隐藏web服务商注册
  public boolean isHidePhoneLogin = false;//是否隐藏手机号登录
  public boolean isHideAccountLogin = false;//是否隐藏账号登录
  public static YLManager getInstance(){
    // Same class-locked lazy creation as YJAPI.getInstance.
    synchronized (YLManager.class){
      if (instance == null){
        instance = new YLManager();
      }
    }
    return instance;
  }

  public Activity getActivity() {
    return mActivity;
  }

  public void setActivity(Activity activity) {
    this.mActivity = activity;
  }

  public UserBean getUserBean() {
    return userBean;
  }

  public void setYLUserExtraData(YLUserExtraData mYLUserExtraData) {
    this.mYLUserExtraData = mYLUserExtraData;
  }

  public YLUserExtraData getYLUserExtraData() {
    // When nothing is set, a fresh empty object is returned on each call, so changes made to it
    // are not kept.
    return mYLUserExtraData == null ? new YLUserExtraData() : mYLUserExtraData;
  }

  public void setSdkCallBack(YJAPI.SDKCallBack sdkCallBack) {
    this.sdkCallBack = sdkCallBack;
  }

  public String getPromotionId() {
    // Both null and "" come back as "".
    if (promotionId != null && promotionId.length()>0){
      return promotionId;
    }
    return "";
  }

  public void setPromotionId(String promotionId) {
    this.promotionId = promotionId;
  }
  public void setRegistrationId(String registrationId) {
    this.registrationId = registrationId;
  }
  public String getRegistrationId() {
    return registrationId;
  }

  public PackageDetailBean getPackageDetailBean() {
    return packageDetailBean;
  }

  public void setPackageDetailBean(PackageDetailBean packageDetailBean) {
    this.packageDetailBean = packageDetailBean;
    // hideRegType reads getHide_reg_type() at once, so the bean and its hide_reg_type must be
    // non-null here.
    hideRegType();
  }

  public void setUserBean(UserBean userBean) {
    this.userBean = userBean;
    // Marks the first login as done. When the user's auth has un_adult equal to 1, a heartbeat is
    // sent at once, so userBean and its auth must not be null.
    PrefsStore.markFirstLoginDone();
    if(1== userBean.getAuth().getUn_adult()){
      HeartbeatManager.getInstance().sendHeartbeat();
    }
  }

  public void clear(){
    userBean = null;
    // Clears the in-memory user and also overwrites the stored user with an empty string.
    AccountStore.saveUserBean(AppUtils2.getAppContext(), "");
  }

  public void dismissProgress() {
    if (custProgressDialog != null && custProgressDialog.isShowing()) {
      custProgressDialog.dismiss();
    }
  }
  public String getChannelId() {
    return channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public String getChannelName() {
    return channelName;
  }

  public void setChannelName(String channelName) {
    this.channelName = channelName;
  }

  public String getChannelUserData() {
    return channelUserData == null ? "" :channelUserData ;
  }

  public void setChannelUserData(String channelUserData) {
    this.channelUserData = channelUserData;
  }

  // SDK域名
  public String getSDKUrl() {
    // For example, an empty sdk domain in the package config returns UrlConfig.sdkUrl instead. The
    // three getters below follow the same rule.
    String url = packageDetailBean.getDomain().getSdk();
    if (url == null || "".equals(url)) {
      url = UrlConfig.sdkUrl ;
    }
    return url;
  }

  // 支付域名
  public String getPayUrl() {
    String url = packageDetailBean.getDomain().getPay();
    if (url == null || "".equals(url)) {
      url = UrlConfig.payUrl;
    }
    return url;
  }


  /**
   * 获取csturl地址，为空时使用默认地址
   *
   * @return
   */
  public String getCstUrl() {
    String url = packageDetailBean.getCsturl();
    if (url == null || "".equals(url)) {
      url = UrlConfig.serviceUrl;
    }
    return url;
  }

  // 统计信息
  public String getReportUrl() {
    String url = packageDetailBean.getDomain().getReport();
    if (url == null || "".equals(url)) {
      url = UrlConfig.logUrl;
    }
    return url;
  }


  public boolean isInitMediaSDK(String type) {
    // For example, type "gdt" with a GDT config whose reporttype is "sdk" stores and returns true.
    // A type that matches no case leaves the cached value as it was, and a null type throws, since
    // a string switch dereferences it.
    switch (type) {
      case "gdt":
        if (packageDetailBean.getGDT() != null) {
          isInitMediaSDK = "sdk".equals(packageDetailBean.getGDT().getReporttype());
        }
        break;
      case "baidu":
        if (packageDetailBean.getBaiDu() != null) {
          isInitMediaSDK = "sdk".equals(packageDetailBean.getBaiDu().getReporttype());
        }
        break;
      case "uc":
        if (packageDetailBean.getUC() != null) {
          isInitMediaSDK = "sdk".equals(packageDetailBean.getUC().getReporttype());
        }
        break;
      case "jrtt":
        if (packageDetailBean.getJRTT() != null) {
          isInitMediaSDK = "sdk".equals(packageDetailBean.getJRTT().getReporttype());
        }
        break;
      case "ks":
        if (packageDetailBean.getKS() != null) {
          isInitMediaSDK = "sdk".equals(packageDetailBean.getKS().getReporttype());
        }
        break;
      case "wechat":
        if (packageDetailBean.getWechat() != null) {
          isInitMediaSDK = "sdk".equals(packageDetailBean.getWechat().getReporttype());
        }
        break;
    }
    return isInitMediaSDK;
  }

  // 浮标相关
  //显示浮标
  public void showFloat() {
    // Does nothing until setActivity has given an Activity.
    if (mActivity != null) {
      showFloat(mActivity);
    }
  }

  //打开个人中心
  public void openUsercenter() {
    if (floatLogoMenu != null) {
      floatLogoMenu.openCenter();
    }
  }

  //隐藏浮标
  public void hideFloat() {
    if (floatLogoMenu != null) {
      floatLogoMenu.removeFromWindow();
    }
  }

  // 展现进度条 , 调用 dismissProgress 接口关闭
  public void showProgress(Activity activity) {
    try {
      if (custProgressDialog == null || custProgressDialog.getOwnerActivity().isDestroyed()) {
        // The dialog is built with the activity passed in and reused on later calls until that
        // activity is destroyed. Any exception is printed and swallowed.
        custProgressDialog = new ProgressDialog(activity, ResourceHelper.getInstance(activity).getStyleId("yj_LoginDialog"));
        custProgressDialog.setOwnerActivity(activity);
      }
      custProgressDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 根据配置隐藏注册和登录方式
   */
  public void hideRegType() {
    // Each flag is set when its config field holds its exact keyword; for example, getWeb()
    // returning "web" hides account registration. Any other value leaves the flag as it was.
    if ("web".equals(packageDetailBean.getHide_reg_type().getWeb())) {
      isHideAccountRegistration = true;
    }
    if ("rapid".equals(packageDetailBean.getHide_reg_type().getRapid())) {
      isHidePhoneSupplierRegistration = true;
    }
    if ("mobile".equals(packageDetailBean.getHide_reg_type().getMobile())) {
      isHidePhoneLogin = true;
    }
    if ("account".equals(packageDetailBean.getHide_reg_type().getAccount())) {
      isHideAccountLogin = true;
    }
  }

  /**
   * 显示浮标
   */
  public void showFloat(Activity activity) {
    // The view is built once, with the first Activity passed in, and reused on later calls even
    // for another Activity. The click listener is replaced on each call; a click opens the user
    // center and removes the float from the window.
    if (floatLogoMenu == null) {
      floatLogoMenu = new FloatButtonView(activity, activity);
    }
    floatLogoMenu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        floatLogoMenu.openCenter();
        floatLogoMenu.removeFromWindow();
      }
    });
    floatLogoMenu.addToWindow();
  }

  public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
    // Only a web dialog created by showCustomDialog gets file results, and the reference keeps
    // pointing at the last one shown.
    if (mYjCustomDialog != null) {
      mYjCustomDialog.handleFileResult(activity, requestCode, resultCode, data);
    }
  }

  public void showCustomDialog(Context context) {
    // Each call builds a new dialog and replaces the reference; the previous one is not dismissed
    // here.
    mYjCustomDialog = new CustomWebDialog(context);
    mYjCustomDialog.show();
  }
}
