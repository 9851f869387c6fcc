/*
 * Account-and-password login dialog with a dropdown of saved accounts. Accounts come from
 * PrefsStore with the newest first, and the newest one prefills both fields on show. The history
 * popup lets a row be picked or deleted. The login button validates the input and hands off to
 * UserRequester with this dialog as callback. Results come back through onDialogResultData, which
 * saves the account on success. After every second failure with a phone-shaped account, it
 * switches to PhoneLoginView. Other buttons dismiss this dialog and open registration, phone login
 * or forgot-password dialogs.
 */
package com.pridevio;

import android.content.Context;
import android.graphics.Color;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.AccountInfo;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.utils.MappingDerUtil;
import com.pridevio.sdk.utils.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginDialog extends BaseRegisterDialog implements View.OnClickListener {

    public static final String TAG = "YJLoginDialog";
    /**
     * onDialogResultData treats this type as a successful login. A type of -100 is handled as a
     * failed attempt and is never forwarded to onAccountResult.
     */
    public static final int CODE_LOGIN_SUCCESS = 100;
    public static final int CODE_DEFAULT_MODE = 101;

    public interface OnLoginClickListener {
        void onLoginClick(String account, String password, boolean autoLogin, LoginDialog dialog);
    }

    /**
     * Shared instance reused by getInstance. dismiss sets it back to null, so the next getInstance
     * builds a fresh dialog.
     */
    public static LoginDialog instance;

    /**
     * An existing instance is returned as is and the passed context is ignored. A new one is built
     * only when there is none or its activity has been destroyed.
     */
    public static LoginDialog getInstance(Context context) {
        if (instance == null || instance.getActivity().isDestroyed()) {
            instance = new LoginDialog(context);
        }
        return instance;
    }

    public int mode = CODE_DEFAULT_MODE;

    public LoginDialog(Context context) {
        super(context);

        // Loading here guarantees that accountList and lastAccount are non-null before any view
        // code reads them.
        loadAccounts();
    }

    public EditText accountEdit, passwordEdit;
    public Button loginButton;
    public TextView labelView;
    public View accountRegView, phoneRegView;
    public OnLoginClickListener loginListener;
    public String account, password;
    public View moreView;
    public TextView forgetView;
    public View footerView;
    public ImageView closeView;
    public ImageView clearAccountView, clearPasswordView;
    public CheckBox showPwdCheckBox;
    /**
     * The popup takes its width from this view when it is first created.
     */
    public View anchorView;  // 下拉框依附的anchor view，与账号框等宽
    public PopupWindow popupWindow;
    public View forgetLayout;
    public ImageView dropdownArrow;
    public ListView historyList;
    public HistoryAdapter historyAdapter;
    /**
     * Blocks a second showHistoryPopup while the popup is open. It is cleared 100 ms after
     * dismissal, not immediately.
     */
    public boolean historyShowing = false;
    /**
     * Counts only failures whose typed account passes isValidPhone; other failed logins leave it
     * unchanged.
     */
    public int loginFailCount = 0;
    public View customerView2, cancelView;
    /**
     * Read only in bindViewsExtra, so setFooterVisible has an effect only if it is called before
     * the views are bound.
     */
    public boolean footerVisible = true;
    public boolean busy = false;

    public void clearBusy() {
        busy = false;
    }

    public List<AccountInfo> accountList;
    public AccountInfo lastAccount;

    /**
     * Rebuilds the list from the stored map's iteration order and then reverses it, so the last
     * entry stored comes first. For example, stored a, b, c gives the list c, b, a with
     * lastAccount c. With no accounts, lastAccount is a fresh AccountInfo, so it is never null.
     * Because accountList is replaced by a new object, adapters must be notified after each call.
     */
    public final void loadAccounts() {
        accountList = new ArrayList<AccountInfo>();

        LinkedHashMap<String, String> accounts = PrefsStore
                .getOptionalAccounts();
        java.util.Set<String> keySet = accounts.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            AccountInfo info = new AccountInfo();
            info.setName(name);
            info.setPassword(accounts.get(name));
            accountList.add(info);
        }

        Collections.reverse(accountList);

        if (accountList.size() > 0) {
            lastAccount = accountList.get(0);

        } else {
            lastAccount = new AccountInfo();
        }
    }

    public void onAccountsLoaded(List<AccountInfo> accounts) {
    }

    /**
     * Reads the outer accountList field by position on every call. It therefore follows the list
     * that loadAccounts has just created, as long as notifyDataSetChanged is called.
     */
    public class HistoryAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public HistoryAdapter() {
            inflater = (LayoutInflater) LoginDialog.this.getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Log.i(TAG, "mLoginInfoList size:" + accountList.size());
        }

        @Override
        public int getCount() {
            return accountList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Rows never go through getItem; getView reads accountList directly by position.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Recycles rows through the ViewHolder stored as the view tag. Click listeners are rebound
         * on every call so that they capture this row's current name and password rather than
         * those of a recycled row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String accountName = accountList.get(position).getName();
            final String password = accountList.get(position).getPassword();

            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(getLayoutId("yj_login_history_popup"), null);
                holder = new ViewHolder();

                holder.accountView = (TextView) convertView.findViewById(getViewId("gr_history_account"));
                holder.deleteView = (ImageView) convertView.findViewById(getViewId("iv_xj_account_deletion"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (holder != null) {
                // The row view and both child views get the position as their id.
                convertView.setId(position);
                holder.setPosition(position);

                holder.accountView.setText(accountName);

                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is closed before removal. onPass then reloads the accounts and
                        // refills both fields from the new newest account. The account field is
                        // blanked when that account has no name, which happens when the list is
                        // now empty.
                        popupWindow.dismiss();
                        new HistoryAccountRemover(getActivity()).remove(accountName, new MethodPasserCallback() {
                            @Override
                            public void onPass() {
                                loadAccounts();
                                historyAdapter.notifyDataSetChanged();
                                if (lastAccount != null) {
                                    if (lastAccount.getName() != null) {
                                        accountEdit.setText(lastAccount.getName());
                                        accountEdit.clearFocus();
                                    } else {
                                        accountEdit.setText("");
                                    }
                                    if (lastAccount.getPassword() != null) {
                                        passwordEdit.setText(lastAccount.getPassword());
                                        passwordEdit.clearFocus();
                                    } else {
                                        passwordEdit.setText("");
                                    }
                                }
                            }
                        });
                    }
                });

                holder.accountView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fills both fields with the saved credentials. setChecked(true) fires the
                        // checkbox listener from bindViewsExtra only if the state actually
                        // changes. It switches passwordEdit to the visible-password input type
                        // while the checkbox itself is hidden.
                        popupWindow.dismiss();
                        accountEdit.setText(accountName);
                        accountEdit.clearFocus();
                        passwordEdit.setText(password);
                        passwordEdit.clearFocus();

                        if (showPwdCheckBox != null) {
                            showPwdCheckBox.setVisibility(View.INVISIBLE);
                            showPwdCheckBox.setChecked(true);
                        }

                        historyAdapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        public class ViewHolder {

            public TextView accountView;
            public ImageView deleteView;

            /**
             * Keeps both child view ids equal to the row position after recycling.
             */
            public void setPosition(int position) {
                accountView.setId(position);
                deleteView.setId(position);
            }
        }
    }

    /**
     * Closes the parent dialog first, when there is one, then this dialog.
     */
    @Override
    public void close() {
        if (getParentDialog() != null) {
            getParentDialog().close();
        }
        super.close();
    }

    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        instance = null;
    }

    @Override
    public int getLayoutId() {
        return getLayoutId("yl_login");
    }

    /**
     * Null is ignored so an existing value is kept. The value is kept in the field so
     * bindViewsExtra can apply it when the views are bound later.
     */
    public void setAccount(String account) {
        if (account == null) {
            return;
        }

        this.account = account;
        if (accountEdit != null) {
            accountEdit.setText(this.account);
        }
    }

    /**
     * Same rule as setAccount: null is ignored, and the value is stored for binding and pushed to
     * the field when it already exists.
     */
    public void setPassword(String password) {
        if (password == null) {
            return;
        }

        this.password = password;
        if (passwordEdit != null) {
            passwordEdit.setText(this.password);
        }
    }

    /**
     * Dispatches on the identity of the clicked view against the fields assigned in
     * bindViewsExtra.
     */
    @Override
    public void onClick(View view) {
        if (view == closeView) {
            dismiss();

        } else if (view == loginButton) {
            final String account = accountEdit.getText().toString();
            final String psw = passwordEdit.getText().toString();
            // Both checks must pass before any request is made. The login runs through
            // UserRequester and reports back through this dialog's onDialogResultData.
            if (checkAgreement() && validateInput(account, psw)) {
                UserRequester manager = new UserRequester(getActivity());
                manager.setCallback(this);
                manager.login(account, psw);

            }
            return;

        } else if (view == accountRegView) {
            // Each navigation branch dismisses first, which also clears the shared instance, so
            // only the new dialog stays open.
            dismiss();
            RegisterByAccountDialog dialog = RegisterByAccountDialog.getInstance(getActivity());
            dialog.setCancelableFlag(false);
            dialog.show();

        } else if (view == phoneRegView) {
            dismiss();
            PhoneLoginView dialog = new PhoneLoginView(getActivity());
            dialog.setCancelableFlag(false);
            dialog.show();

        } else if (view == moreView) {
            showHistoryPopup();

        } else if (view == forgetView) {
            dismiss();
            new ForgetPasswordDialog(getActivity()).show();

        } else if (view == clearAccountView) {
            // Clearing the account also clears the password, since the two belong together.
            accountEdit.setText("");
            passwordEdit.setText("");
            clearAccountView.setVisibility(View.GONE);

        } else if (view == clearPasswordView) {
            passwordEdit.setText("");
            clearPasswordView.setVisibility(View.GONE);

        } else if (view == cancelView) {
            close();
        } else if (view == customerView2) {

        } else {
            Log.i(TAG, "handleAction default");
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void setOnClickLogin(OnLoginClickListener listener) {
        loginListener = listener;
    }

    /**
     * Returns early when already showing, so repeated calls do not reload or overwrite what the
     * user typed. The fields used below are assigned only in bindViewsExtra, so this relies on
     * that having run by the time super.show() returns.
     */
    @Override
    public void show() {
        if (isShowing()){
            return;
        }
        super.show();

        // Reloading picks up accounts saved since construction. The dropdown trigger is hidden
        // when there is nothing to list.
        loadAccounts();
        setCancelableFlag(false);

        if (accountList.size() < 1) {
            this.moreView.setVisibility(View.GONE);
        } else {
            this.moreView.setVisibility(View.VISIBLE);
        }
        if (YLManager.getInstance().isHideAccountRegistration) {
            accountRegView.setVisibility(View.GONE);
        }
        if (YLManager.getInstance().isHidePhoneLogin) {
            phoneRegView.setVisibility(View.GONE);
        }
        // The footer is hidden only when both entries in it are hidden.
        if (YLManager.getInstance().isHideAccountRegistration && YLManager.getInstance().isHidePhoneLogin) {
            footerView.setVisibility(View.GONE);
        }


        // lastAccount is never null after loadAccounts. The prefill overwrites any values given
        // earlier through setAccount or setPassword, but only for non-null parts.
        if (lastAccount != null) {
            if (lastAccount.getName() != null) {
                accountEdit.setText(lastAccount.getName());
                accountEdit.clearFocus();
            }
            if (lastAccount.getPassword() != null) {
                passwordEdit.setText(lastAccount.getPassword());
                passwordEdit.clearFocus();
            }
        }
    }

    /**
     * The number must pass Android's global-number check and also be exactly 11 characters long.
     * "12345678901" passes, while "+8612345678901" fails on length.
     */
    public static boolean isValidPhone(String phoneNumber) {
        boolean valid = PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber);
        if (!valid) {
            return false;
        }
        //简单加个限制，中国手机号只有是11位数字
        if (phoneNumber.length() != 11) {
            return false;
        }

        return true;
    }

    @Override
    public void openProtocolPage(String agreementUrl, String title) {
        super.openProtocolPage(agreementUrl, title);
    }

    /**
     * On success the account saved is the UserBean's mobile and password, not the text typed into
     * the fields. Every type except -100, including success, is forwarded to onAccountResult with
     * the current field text.
     */
    @Override
    public void onDialogResultData(int type, Object event) {
        if (type == CODE_LOGIN_SUCCESS) {
            final AccountInfo info = new AccountInfo();
            UserBean userBean = (UserBean)event;
            info.setName(userBean.getMobile());
            info.setPassword(userBean.getPassword());
            AccountStore.saveAccount(YLManager.getInstance().getActivity(), info);
        } else if (type == -100) {
            final String account = accountEdit.getText().toString();
            boolean validPhone = isValidPhone(account);
            if (validPhone) {
                // The switch happens on every second counted failure. The first phone-shaped
                // failure only increments the counter to 1; the second reaches 2 and opens
                // PhoneLoginView with the typed values. The fourth does the same again.
                loginFailCount++;
                if (loginFailCount % 2 == 0) {
                    dismiss();
                    PhoneLoginView dialog = new PhoneLoginView(getActivity());
                    dialog.setCancelableFlag(false);
                    dialog.showWithAccount(accountEdit.getText().toString(), passwordEdit.getText().toString());
                }
            }
        }

        if (type != -100) {
            onAccountResult(event, accountEdit.getText().toString(), passwordEdit.getText().toString());
        }
    }

    @Override
    public void bindViewsExtra(View view) {
        // The close button index depends on whether this dialog is embedded in a parent dialog.
        this.closeView = (ImageView) this.getButtonView(view, getParentDialog() != null ? -1 : -2);
        if (this.closeView != null) {
            this.closeView.setOnClickListener(this);
        }

        setTitleText(getStringId("yj_account_login_text"));

        setBackVisible(!isRootDialog());

        accountEdit = (EditText) view.findViewById(getViewId("gr_account_login_account"));
        passwordEdit = (EditText) view.findViewById(getViewId("gr_account_login_password"));
        loginButton = (Button) view.findViewById(getViewId("gr_account_login_log"));
        loginButton.setOnClickListener(this);

        accountRegView = view.findViewById(getViewId("gr_account_reg"));
        accountRegView.setOnClickListener(this);
        phoneRegView = view.findViewById(getViewId("gr_phone_reg"));
        phoneRegView.setOnClickListener(this);
        footerView = view.findViewById(getViewId("yj_login_footer"));
        // footerVisible is applied only here; show can still hide the footer afterwards based on
        // YLManager flags.
        if (footerVisible) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
        moreView = view.findViewById(getViewId("gr_account_login_more"));
        moreView.setOnClickListener(this);
        forgetView = (TextView) view.findViewById(getViewId("gr_login_forget_password"));

        forgetView.setOnClickListener(this);
        customerView2 = view.findViewById(getViewId("yj_login_customer"));
        customerView2.setOnClickListener(this);

        anchorView = view.findViewById(getViewId("gr_account_layout"));

        // Applies the values stored earlier by setAccount and setPassword.
        accountEdit.setText(account);
        passwordEdit.setText(password);
        clearAccountView = view.findViewById(getViewId("gr_login_del_account"));
        clearAccountView.setOnClickListener(this);
        clearPasswordView = view.findViewById(getViewId("gr_login_del_password"));
        clearPasswordView.setOnClickListener(this);

        forgetLayout = view.findViewById(getViewId("gr_forget_password_layout"));
        dropdownArrow = (ImageView) view.findViewById(getViewId("iv_login_dropdown_arrow"));

        // showPwdCheckBox is looked up further down. This listener reads it only when tapped,
        // which is after binding has finished.
        forgetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPwdCheckBox.performClick();
            }
        });

        // The clear icon appears only when the field gains focus with text already in it. It is
        // hidden on blur and does not react to typing.
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (accountEdit.getText().length() > 0) {
                        clearAccountView.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearAccountView.setVisibility(View.GONE);
                }
            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (passwordEdit.getText().length() > 0) {
                        clearPasswordView.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearPasswordView.setVisibility(View.GONE);
                }
            }
        });

        // Matches the initial input type to the checkbox's initial state. The listener then keeps
        // the two in sync in both directions.
        showPwdCheckBox = view.findViewById(getViewId("gr_cbox_showpwd"));
        if (showPwdCheckBox != null) {
            if (showPwdCheckBox.isChecked()) {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }

            showPwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }
            });
        }

        // Hook called once every view field above has been assigned.
        onViewsBound();

        if (!isCancelableFlag()) {
            setCancelable(false);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Reloads the accounts and returns without showing anything when the list is empty. The
     * ListView, adapter and PopupWindow are created once and reused. The width is taken from
     * anchorView at that first creation.
     */
    public final void showHistoryPopup() {
        if (historyShowing) {
            return;
        }

        loadAccounts();
        if (accountList == null || accountList.size() < 1) {
            return;
        }

        if (popupWindow == null) {
            if (historyAdapter == null) {
                historyAdapter = new HistoryAdapter();
                historyList = new ListView(getActivity());
                historyList.setDivider(null);
                historyList.setDividerHeight(0);
                historyList.setCacheColorHint(Color.TRANSPARENT);
                historyList.setBackgroundResource(MappingDerUtil.getResource(context, "drawable", "xj_login_history_popup_bg"));

                // Converts 35 dp to pixels for the divider inset passed to LineDrawable.
                int insetPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics());
                historyList.setDivider(new LineDrawable(Color.parseColor("#ABABAB"),insetPx));

                historyList.setAdapter(historyAdapter);
            }
            popupWindow = new PopupWindow(historyList, anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the flag after a delay means that a tap on the dropdown trigger
                    // which also dismisses this outside-touchable popup finds historyShowing still
                    // true, so it does not reopen the popup at once.
                    ThreadPoolUtil.schedule(new Runnable() {
                        @Override
                        public void run() {
                            historyShowing = false;
                        }
                    }, 100L, TimeUnit.MILLISECONDS);

                    // Restores the arrow icon that showHistoryPopup swapped when opening.
                    dropdownArrow.setBackgroundResource(getDrawableId("yj_icon_login_dropdown"));
                }
            });
        }

        historyShowing = true;
        dropdownArrow.setBackgroundResource(MappingDerUtil.getResource(context, "mipmap", "xj_icon_login_pull_up_down"));
        popupWindow.showAsDropDown(anchorView);
    }

    /**
     * The account length must lie between the minimum and maximum inclusive. For the password only
     * the minimum is enforced, even though both bounds are passed to its message format. An
     * unchecked agreement box, when present, also rejects the input.
     */
    public boolean validateInput(String account, String password) {
        Integer minLen = SdkConstants.ACCOUNT_MIN_LENGTH;
        Integer maxLen = SdkConstants.ACCOUNT_MAX_LENGTH;

        if (account == null || account.length() < minLen || account.length() > maxLen) {
            ToastUtils.toastShow(getContext(), String.format(getStringValue("yj_grAcount_check"), minLen, maxLen));
            return false;

        } else if (password == null || password.length() < minLen) {
            ToastUtils.toastShow(getContext(), String.format(getStringValue("yj_password_null"),
                    minLen, maxLen));
            return false;
        }else if (agreementCheckBox != null && !agreementCheckBox.isChecked()) {
            ToastUtils.toastShow(getContext(), "请阅读并同意用户协议");
            return false;
        }

        return true;
    }

}
