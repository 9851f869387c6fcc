/*
 * A quick-registration dialog with account and password fields, plus a confirm-password field when
 * the layout has one. Each show hides the phone and account-login links according to YLManager
 * flags and fills the fields with a random account from RequestManager. Input is limited to ASCII
 * letters, digits and underscore, and length and match errors are marked as the user types. The
 * register button runs checkAgreement, may ask for storage permission, then sends the trimmed
 * credentials through a UserRequester with this dialog as its callback.
 */
package com.pridevio;

import android.Manifest;
import android.content.Context;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.RandomAccountBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.base.BaseMethodPasser;

/**帐号密码快捷注册
 *
 */
public class RegisterByAccountDialog extends BaseRegisterDialog {
	public static final String TAG = "YJRegisterByAccountDialog";

	/** 控件 **/
	public EditText accountEdit;
	public EditText passwordEdit;
	public EditText confirmEdit;

	public ImageView clearAccountButton;
	public ImageView clearPasswordButton;
	public ImageView clearConfirmButton;

	public Button registerButton;
	public View phoneRegisterView;
	public View accountLoginView;
	public View footerView;
	public boolean busy = false;



	public RegisterByAccountDialog(Context context) {
		super(context);
	}

	public static RegisterByAccountDialog instance;

	/**
	 * Singleton: the first call's context is kept and later ones are ignored until dismiss or
	 * onDialogResultData clears instance.
	 */
	public static RegisterByAccountDialog getInstance(Context context){
		// The null check and the creation both sit inside the lock, so two threads cannot each
		// build a dialog.
		synchronized (RegisterByAccountDialog.class){
			if (instance == null){
				instance = new RegisterByAccountDialog(context);
			}
		}
		return instance;
	}
	@Override
	public void dismiss() {
		super.dismiss();
		instance = null;
	}

	@Override
	public int getLayoutId() {
		return getLayoutId("yl_register");
	}


	@Override
	public void bindViewsExtra(View view) {
		Log.i(TAG, TAG + " onCreateView");
		setTitleText(getStringId("yj_title_register_text"));
		accountEdit = view.findViewById(getViewId("gr_account_register_account_dialog"));
		passwordEdit = view.findViewById(getViewId("gr_account_register_password_dialog"));
		confirmEdit = view.findViewById(getViewId("et_account_register_confirm_password"));


		clearAccountButton = view.findViewById(getViewId("gr_register_del_account_dialog"));
		clearAccountButton.setOnClickListener(this);

		clearPasswordButton = view.findViewById(getViewId("gr_register_del_password_dialog"));
		clearPasswordButton.setOnClickListener(this);

		clearConfirmButton = view.findViewById(getViewId("iv_register_del_confirm_password"));
		// The confirm-password row may be absent from the layout, so its views are null-checked
		// here and wherever they are used.
		if(clearConfirmButton != null) clearConfirmButton.setOnClickListener(this);

		// Must follow the clear-button lookups, because setupFilters calls onClearRequested, which
		// pairs each field with its clear icon.
		setupFilters();


		registerButton = (Button) view.findViewById(getViewId("gr_account_register_log_dialog"));
		registerButton.setOnClickListener(this);

		phoneRegisterView = view.findViewById(getViewId("yj_layout_phone_register"));
		phoneRegisterView.setOnClickListener(this);

		accountLoginView = view.findViewById(getViewId("yj_register_account_login"));
		accountLoginView.setOnClickListener(this);

		footerView = view.findViewById(getViewId("yj_register_footer"));
	}




	public final void setupFilters() {
		onClearRequested();
		// Characters that fail isAllowed are dropped from input, so typing 'ab-c' leaves 'abc'.
		// setFilters replaces any filters the layout declared, such as a maximum length.
		InputFilter filter = new LoginFilter.UsernameFilterGeneric() {
			@Override
			public boolean isAllowed(char c) {
				String allowed = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";
				if (allowed.indexOf(c) != -1) {// 存在
					return true;
				}
				return false;
			}
		};
		accountEdit.setFilters(new InputFilter[] { filter });
		passwordEdit.setFilters(new InputFilter[] { filter });
		if (confirmEdit!=null)
			confirmEdit.setFilters(new InputFilter[] { filter });
	}

	@Override
	public void onClearRequested() {
		bindIcon(accountEdit,clearAccountButton);
		bindIcon(passwordEdit,clearPasswordButton);
		if (confirmEdit != null)
			bindIcon(confirmEdit,clearConfirmButton);
	}

	@Override
	public void close() {
		super.close();
	}

	@Override
	public void onFieldChanged(EditText view) {
		if (view == accountEdit) { // 帐号：6至18个字符组成。
			// The length is checked inclusively against the SdkConstants bounds. Any field other
			// than the account falls to the password branch below.
			if (view.getText().length() >= SdkConstants.ACCOUNT_MIN_LENGTH && view.getText().length() <= SdkConstants.ACCOUNT_MAX_LENGTH)
				showTip(true,accountEdit);
			else
				showTip(false,accountEdit);
		} else {// 密码：6至18个符号组成。
			// A password or confirm field outside the length bounds is marked invalid, and the
			// match check is skipped. Otherwise the field is marked valid. When both password and
			// confirm are non-empty, the confirm field is then marked by whether the two strings
			// are equal, so 'abc123' against 'abc12' marks it invalid.
			if ((view == passwordEdit || view == confirmEdit) && view != null
					&& (view.getText().length() < SdkConstants.PASSWORD_MIN_LENGTH || view.getText().length() > SdkConstants.PASSWORD_MAX_LENGTH))
				showTip(false,view);
			else {
				showTip(true, view);
				// 确认密码校验
				if (confirmEdit!=null&&!TextUtils.isEmpty(passwordEdit.getText())
						&& !TextUtils.isEmpty(confirmEdit.getText())){
					if (!passwordEdit.getText().toString()
							.equals(confirmEdit.getText().toString())) {
						showTip(false,confirmEdit);
					} else {
						showTip(true,confirmEdit);
					}
				}
			}
		}
	}

	@Override
	public void onFieldEmpty(EditText view) {
		// Emptying a field clears its error mark. The confirm field is then re-evaluated because
		// its match depends on the password: if it is empty its mark is reset, otherwise
		// onFieldChanged rechecks its length and match.
		if (view!=null&& TextUtils.isEmpty(view.getText())){
			showTip(true,view);
			if (confirmEdit != null) {
				if (TextUtils.isEmpty(confirmEdit.getText())) {
					showTip(true, confirmEdit);
				} else {
					onFieldChanged(confirmEdit);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == clearAccountButton) { // 清空
			accountEdit.setText("");
			showTip(true,accountEdit);
			return;
		} else if (v == clearPasswordButton) {// 清空
			passwordEdit.setText("");
			showTip(true,passwordEdit);
			return;
		}else if(v == clearConfirmButton){
			confirmEdit.setText("");
			showTip(true, confirmEdit);
			return;
		}else if (v == registerButton) {
			if (checkAgreement()){
				accountEdit.clearFocus();
				passwordEdit.clearFocus();
				if (confirmEdit!=null)
					confirmEdit.clearFocus();
				// Registration goes ahead whether permission is granted or refused. Permission
				// only decides, in onDialogResultData, whether the account screenshot is taken.
				if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					PermissionUtils.requestWithPrompt(YLManager.getInstance().getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,"AccountScreenshot", "存储权限:用于账号的自动截图、图片的缓存", new BaseMethodPasser() {
						@Override
						public void onPass() {
							doRegister(accountEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
						}
						@Override
						public void onFail() {
							ToastUtils.toastShow(getActivity(), "未授权，无法对账号截图。");
							doRegister(accountEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
						}
					});
				} else {
					doRegister(accountEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());

				}
			}
			return;
		}else if(v == phoneRegisterView){
			// dismiss also clears the singleton, so coming back to this screen later builds a new
			// dialog.
			dismiss();
			PhoneLoginView loginView = new PhoneLoginView(getActivity());
			loginView.setCancelableFlag(false);
			loginView.show();
		}else if(v == accountLoginView){
			dismiss();
			LoginDialog loginView = LoginDialog.getInstance(getActivity());
			loginView.setCancelableFlag(false);
			loginView.show();
		}
	}

	public final void doRegister(String username, String password){
		// A new UserRequester is made for each attempt, and this dialog receives its result as the
		// callback.
		UserRequester manager = new UserRequester(getActivity());
		manager.setCallback(this);
		manager.register(username, password);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press resets busy. The back key then runs handleBack and is still passed to the
		// base class.
		busy = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 处理返回按键
	public final void handleBack() {
	}

	@Override
	public void show() {
		super.show();
		if(YLManager.getInstance().isHideAccountLogin){
			accountLoginView.setVisibility(View.GONE);
		}

		if(YLManager.getInstance().isHidePhoneLogin){
			phoneRegisterView.setVisibility(View.GONE);
		}

		// The footer is hidden only when both links are hidden, so one visible link keeps it.
		if(YLManager.getInstance().isHideAccountLogin && YLManager.getInstance().isHidePhoneLogin){
			footerView.setVisibility(View.GONE);
		}
		// Requested on every show, so a non-null result overwrites whatever the user has typed,
		// while a null result leaves the fields unchanged.
		RequestManager.getInstance().getRandomAccount(getActivity(), new ApiCallback() {
			@Override
			public void onResult(String code, Object result) {
				RandomAccountBean bean = (RandomAccountBean)result;
				if(bean != null){
					accountEdit.setText(bean.getUsername());
					passwordEdit.setText(bean.getPassword());
				}
			}
		});
	}



	@Override
	public void onDialogResultData(final int status, final Object resultData) {
		if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// Posting to the decor view runs the screenshot on the UI thread after pending work.
			// onAccountResult and the clearing of instance follow the save call inside the same
			// Runnable.
			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					AccountScreenshot.saveAccountScreenshot(YLManager.getInstance().getActivity(), accountEdit.getText().toString(), passwordEdit.getText().toString(), new MessageCallback() {
						@Override
						public void onMessage(String message) {
							Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
						}
					});
					onAccountResult(resultData, accountEdit.getText().toString(), passwordEdit.getText().toString());
					RegisterByAccountDialog.instance = null;
				}
			});
		} else {
			onAccountResult(resultData, accountEdit.getText().toString(), passwordEdit.getText().toString());
			// Without permission, the result is passed on at once and no screenshot is taken.
			// Neither branch calls dismiss; both only clear the singleton.
			RegisterByAccountDialog.instance = null;
		}
	}

	@Override
	public boolean checkAgreement() {
		// Checks stop at the first failure, so only one toast appears. The order is account, then
		// password, then the confirm field, then the base check. For example, an empty account
		// fails here, and its toast is formatted with ACCOUNT_MIN_LENGTH and ACCOUNT_MAX_LENGTH.
		if (TextUtils.isEmpty(accountEdit.getText())|| !isTextValid(accountEdit)) { // 校验帐号：6至18个字符组成。
			ToastUtils.toastShow(getContext(), String.format(getContext().getString(getStringId("yj_account_must_be_text")), SdkConstants.ACCOUNT_MIN_LENGTH, SdkConstants.ACCOUNT_MAX_LENGTH));
			onFieldChanged(accountEdit);
			return false;
		}
		if (TextUtils.isEmpty(passwordEdit.getText()) || !isTextValid(passwordEdit)) {// 校验密码：6至18个符号组成。
			ToastUtils.toastShow(getContext(), getLengthTip());
			onFieldChanged(passwordEdit);
			return false;
		}
		// The confirm field must be non-empty, pass isTextValid and match the password.
		if (confirmEdit!=null){
			if (TextUtils.isEmpty(confirmEdit.getText())) {// 校验密码：不能为空
				ToastUtils.toastShow(getContext(), getAgainTip());
				showTip(false,confirmEdit);
				return false;
			}
			if (!isTextValid(confirmEdit)){
				ToastUtils.toastShow(getContext(), getNotIdenticalTip());
				showTip(false,confirmEdit);
				return false;
			}
			if (!confirmEdit.getText().toString().equals(passwordEdit.getText().toString())) {
				ToastUtils.toastShow(getContext(), getContext().getString(getStringId("yj_password_not_identical")));
				showTip(false,confirmEdit);
				return false;
			}
		}

		// The base agreement check runs only after every field check has passed.
		return super.checkAgreement();
	}
}
