/*
 * Shows an account-cancellation dialog whose layout and view ids are looked up by resource name at
 * runtime. Its cancel button just closes it, and its confirm button opens a second yes/no alert.
 * Confirming in that alert passes this dialog, as the SdkView, to a new GamePresenter's
 * accountCancellation. onAccountCancelled and onFailure are this class's implementations of that
 * interface: success toasts and logs out on YLManager's current activity, failure toasts the
 * message. The showEnabled flag lets callers suppress show() entirely.
 */
package com.pridevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.MappingDerUtil;

public class AccountCancellationDialog extends BaseDialog implements View.OnClickListener, SdkView {

    /**
     * When false, show() returns without displaying anything; it starts out true.
     */
    public boolean showEnabled = true;
    public TextView cancelView;
    public TextView confirmView;
    public Context context;

    public AccountCancellationDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Must run after setContentView, since findViewById only finds views in the inflated layout;
     * onCreate keeps that order.
     */
    public final void bindViews() {
        cancelView = findViewById(MappingDerUtil.getResource(context, "id", "tv_account_cancel_cancellation"));
        confirmView = findViewById(MappingDerUtil.getResource(context, "id", "tv_account_confirm_cancellation"));
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * 注销账号成功
     */
    @Override
    public void onAccountCancelled() {
        Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
        // Logout uses the activity held by YLManager, not the context stored in this dialog.
        YJAPI.getInstance().logout(YLManager.getInstance().getActivity());
    }

    /**
     * 注销账号失败
     */
    @Override
    public void onFailure(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Both checks compare view identity and are independent, so a click can match at most one
        // of them.
        if (v == cancelView) {
            dismiss();
        }

        if (v == confirmView) {


            // The alert is built on YLManager's current activity rather than on this dialog, so it
            // stays up after this dialog is dismissed below.
            AlertDialog.Builder dialog = new AlertDialog.Builder(YLManager.getInstance().getActivity());
            dialog.setTitle("温馨提示");
            dialog.setMessage("是否确认要注销该账号？");
            dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    GamePresenter gamePresenter = new GamePresenter();
                    gamePresenter.accountCancellation(AccountCancellationDialog.this);
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // This dialog closes as soon as the alert appears, so only the alert's buttons decide
            // whether cancellation goes ahead.
            dismiss();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //得到layoutid
        int layoutId = MappingDerUtil.getResource(context, "layout", "xj_account_cancellation_layout");
        setContentView(layoutId);
        setCancelable(true);
        //绑定界面
        bindViews();
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        if (showEnabled) {
            super.show();
        }
    }
}
