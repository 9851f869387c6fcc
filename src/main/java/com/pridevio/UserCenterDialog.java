/*
 * Side-menu user center that lists account actions and opens the matching dialog for each.
 * loadItems builds the list from flags on the package details. The click handler picks the action
 * by comparing each item's title text, so the titles in both places must match exactly. Most
 * actions show a child dialog with this one set as parent, then dismiss this one. The reopenFloat
 * flag decides whether dismiss brings back the floating button: show resets it to true, and only
 * the logout button clears it.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.UserCenterItem;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.utils.MappingDerUtil;

import java.util.ArrayList;
import java.util.List;


public class UserCenterDialog extends BaseDialog2 implements View.OnClickListener {

    public RecyclerView recyclerView;
    public List<UserCenterItem> items;
    public Button exitButton; //退出登录/切换账号
    /**
     * Read by dismiss. It is set to true in show and to false just before the logout dismiss, so
     * switching account does not bring the float back.
     */
    public boolean reopenFloat = true;
    public RelativeLayout layoutRoot;
    public TextView accountText;
    /**
     * Taken once, from YLManager's activity at construction, and used only to pick the layout; a
     * later rotation does not change it.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    public UserCenterDialog(Context context) {
        super(context);
        orientation = YLManager.getInstance().getActivity().getResources().getConfiguration().orientation;
        sideMenu = true;
        setCancelable(true);
        // The back key and outside taps both close the menu, which also reshows the float through
        // dismiss.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void initView(View view) {
        this.recyclerView = view.findViewById(getViewId("rv_usercenter_view"));
        this.accountText = view.findViewById(getViewId("gr_tv_account"));
        exitButton = view.findViewById(getViewId("btn_user_center_exit_login"));
        exitButton.setOnClickListener(this);

        layoutRoot = view.findViewById(getViewId("rl_xj_user_center_layout"));
        layoutRoot.setOnClickListener(this);

        Window window = getWindow();
        // Anchors the window at the start edge and makes it full screen, matching the sideMenu
        // flag set in the constructor.
        window.setGravity(Gravity.START);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loadItems();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This also runs when a menu item opens a child dialog, because reopenFloat stays true
        // then.
        if (reopenFloat) {
            YLManager.getInstance().showFloat();
        }
    }

    @Override
    public int getLayoutId() {
        // For example, a landscape activity gives yj_usercenter_gridview_dialog_landscape, while
        // portrait or any other value gives the plain layout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return getLayoutId("yj_usercenter_gridview_dialog_landscape");
        }
        return getLayoutId("yj_usercenter_gridview_dialog");

    }

    @Override
    public void onClick(View v) {
        // switchAccount runs first, then reopenFloat is cleared so the dismiss below skips
        // showFloat.
        if (v == exitButton) {
            YJAPI.getInstance().switchAccount((Activity) context);
            reopenFloat = false;
            dismiss();
        }
        if (v == layoutRoot) {
            dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void show() {
        super.show();
        reopenFloat = true;
    }

    //加载数据
    public final void loadItems() {
        accountText.setText("账号：" + YLManager.getInstance().getUserBean().getUsername());
        // A fresh list is built on each call, and both the adapter and the click handler read it.
        items = new ArrayList<>();
        //账号相关
        items.add(new UserCenterItem("我的信息", ResourceHelper.getInstance(context).getDrawableId("xj_flaot_item_user_data")));
        // Example: authtype 3, show_unbind and show_service not "1", and logoff not 1 leave three
        // items: 我的信息, 绑定手机 and 重置密码.
        if (YLManager.getInstance().getPackageDetailBean().getAuthtype() != 3) {
            items.add(new UserCenterItem("实名认证", ResourceHelper.getInstance(context).getDrawableId("xj_flaot_item_idcard")));
        }
        items.add(new UserCenterItem("绑定手机", ResourceHelper.getInstance(context).getDrawableId("xj_flaot_item_bind_phone")));

        if (YLManager.getInstance().getPackageDetailBean().getShow_unbind().equals("1")) {
            items.add(new UserCenterItem("换绑手机", ResourceHelper.getInstance(context).getDrawableId("xj_flaot_item_unbind_phone")));
        }

        //客服相关
        if (YLManager.getInstance().getPackageDetailBean().getShow_service().equals("1")) {
            items.add(new UserCenterItem("客服", ResourceHelper.getInstance(context).getDrawableId("xj_flaot_item_kefu")));

        }
        items.add(new UserCenterItem("重置密码", ResourceHelper.getInstance(context).getDrawableId("xj_flaot_item_re_pwd")));
        // logoff is compared as an int, unlike the string flags above.
        if (YLManager.getInstance().getPackageDetailBean().getLogoff()==1) {
            items.add(new UserCenterItem("注销账号", ResourceHelper.getInstance(context).getDrawableId("xj_account_cancellation")));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // 设置适配器
        recyclerView.setAdapter(new UserCenterAdapter(getActivity(), items, new ItemListener() {
            @Override
            public void onItemClick(int i) {
                // Dispatch is by title, not position, so renaming a title here or in the list
                // above leaves that item doing nothing.
                if (items.get(i).mTitle.equals("我的信息")) {
                    UserDataDialog userDataDialog = new UserDataDialog(context);
                    userDataDialog.setParentDialog(UserCenterDialog.this);
                    userDataDialog.show();

                    userDataDialog.setUserInfo("账号:" + YLManager.getInstance().getUserBean().getUsername(),
                            "id:" + YLManager.getInstance().getUserBean().getUid());
                    UserCenterDialog.this.dismiss();
                } else if (items.get(i).mTitle.equals("实名认证")) {
                    // isauth 1 means verified, and the stored name and card are shown. Otherwise
                    // the verification fragment opens on top with this menu left open, and its
                    // first argument is true unless authtype is 1.
                    if (YLManager.getInstance().getUserBean().getIsauth() == 1) {
                        RealNameDialog realNameDialog = new RealNameDialog(context);
                        realNameDialog.setParentDialog(UserCenterDialog.this);
                        realNameDialog.show();
                        realNameDialog.setInfo(YLManager.getInstance().getUserBean().getAuth().getRealname(),
                                YLManager.getInstance().getUserBean().getAuth().getCard());
                        UserCenterDialog.this.dismiss();
                    } else {
                        RealNameDialogFragment realNameFragment = new RealNameDialogFragment();
                        realNameFragment.setDialogArguments(YLManager.getInstance().packageDetailBean.getAuthtype() != 1, -1, false);
                        realNameFragment.showIn(YLManager.getInstance().getActivity());
                    }
                } else if (items.get(i).mTitle.equals("绑定手机")) {
                    // A non-empty mobile means a phone is already bound, so only a toast is shown.
                    if (YLManager.getInstance().getUserBean().getMobile() != null && !YLManager.getInstance().getUserBean().getMobile().equals("")) {
                        Toast.makeText(context, "该账号已绑定手机", Toast.LENGTH_SHORT).show();
                    } else {
                        BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(context);
                        bindPhoneDialog.setParentDialog(UserCenterDialog.this);
                        bindPhoneDialog.show();
                        UserCenterDialog.this.dismiss();
                    }
                } else if (items.get(i).mTitle.equals("换绑手机")) {
                    // Rebinding needs an existing number, so the flow starts by verifying the old
                    // one with type unbind.
                    if (YLManager.getInstance().getUserBean().getMobile() != null && !YLManager.getInstance().getUserBean().getMobile().equals("")) {
                        verifyMobile("unbind");
                        UserCenterDialog.this.dismiss();
                    } else {
                        Toast.makeText(context, "该账号没绑定手机", Toast.LENGTH_SHORT).show();
                    }
                } else if (items.get(i).mTitle.equals("客服")) {
                    YLManager.getInstance().showCustomDialog(context);
                    UserCenterDialog.this.dismiss();
                } else if (items.get(i).mTitle.equals("重置密码")) {
                    new ResetPasswordDialog(context).show();
                    UserCenterDialog.this.dismiss();
                }else if (items.get(i).mTitle.equals("注销账号")) {
                    new AccountCancellationDialog(context, MappingDerUtil.getResource(context, "style", "yj_common_dialog")).show();
                    UserCenterDialog.this.dismiss();
                }


            }
        }));
    }




    /**
     * Opens ChangePhoneDialog for the given step. When that step passes, the callback opens a new
     * dialog of type bind with this menu as parent, which chains unbind into bind.
     */
    public final void verifyMobile(String type) {
        ChangePhoneDialog changePhoneDialog = new ChangePhoneDialog(context);
        changePhoneDialog.setParentDialog(this);
        changePhoneDialog.showWithType(type, new MethodPasserCallback() {
            @Override
            public void onPass() {
                verifyMobile("bind");
            }
        });
    }

}
