/*
 * Shows a top-anchored dialog with the saved user's name that the user cannot cancel, and logs
 * that user in automatically when a 4-second countdown ends, unless a click dismisses it first.
 * onCreate inflates the layout, binds the views and loads the stored user. onStart then shows the
 * username and starts the timer. onClick cancels the timer before dismissing, so a user who
 * switches accounts is not also logged in as the saved one.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.MappingDerUtil;

public class AutoLoginDialog extends BaseDialog implements View.OnClickListener 
{

	public Context context;
	
	public TextView uidText;
	public TextView switchAccountButton;
	public UserBean userBean;

	public final long countdownMillis = 4000;
	public final long tickIntervalMillis = 500;
	public CountDownTimer countDownTimer;

	public Activity activity;

	public AutoLoginDialog(Context context,Activity parent,int themeResId)
	{
		super(context,themeResId);
		this.context = context;
		this.activity = parent;

		// Anchors the dialog to the top of the screen instead of the default centered position.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.TOP;	
		
		getWindow().setAttributes(params);
	}
	
	private void bindViews()
	{
		// Ids are looked up by resource name through the activity, so the layout must define both
		// names.
		uidText = (TextView) this.findViewById(MappingDerUtil.getResource(this.activity, "id", "tv_xj_automatic_login_uid"));
		switchAccountButton = (TextView) this.findViewById(MappingDerUtil.getResource(this.activity, "id", "btn_xj_automatic_login_switch_accounts"));
		switchAccountButton.setOnClickListener(this);
	}

	private void loadUser() {

		String userJsonStr = AccountStore.getUserBean(activity);
		userBean = JsonUtils.fromJson(userJsonStr, UserBean.class);
	}

	@Override
	public void onClick(View v) 
	{
		if(v == switchAccountButton)
		{
			// Only the switch button starts an account switch, but any click routed here cancels
			// the countdown and closes the dialog.
			YJAPI.getInstance().switchAccount(AutoLoginDialog.this.activity);
		}
		// Cancelling first keeps onFinish from logging in after the dialog is gone; this relies on
		// onStart having already created the timer.
		countDownTimer.cancel();
		this.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(MappingDerUtil.getResource(this.activity, "layout", "xj_automatic_login_layout"));

		this.setCancelable(false);

		bindViews();

		// userBean is loaded here because onStart, which runs after onCreate, reads it straight
		// away.
		loadUser();
	}

	@Override
	public void onStart()
	{
		super.onStart();

		uidText.setText(userBean.getUsername());

		// onTick does nothing, so only onFinish acts, once, 4000 ms after start, using the token
		// and uid loaded in onCreate.
		countDownTimer = new CountDownTimer(countdownMillis, tickIntervalMillis){

			//这个方法就是你要定时执行的代码
			@Override
			public void onFinish() 
			{
				// 自动登录
				new UserRequester(AutoLoginDialog.this.activity).loginWithCallback(userBean.getToken(), userBean.getUid(), YLManager.getInstance().sdkCallBack, 0);
				AutoLoginDialog.this.dismiss();
			}

			//每经tickIntervalMillis就会触发
			@Override
			public void onTick(long millisUntilFinished) 
			{
			}
		}.start();
	}

	@Override
	public void setCancelable(boolean flag)
	{
		super.setCancelable(flag);
	}
}
