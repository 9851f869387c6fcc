/*
 * A clickable text span whose underline follows the spa flag, bundled with the helpers behind an
 * account-history picker: an adapter listing saved accounts, a row view holder, and listeners for
 * password visibility and the clear-account button. Each helper reaches dialog state (accountList,
 * historyPopup, accountInput, passwordInput, adapter, lastUserBean, clearAccountButton) by casting
 * the span instance through Object to AccountLoginDialog or BaseLayoutDialog, so all of them work
 * on the same fields. Picking a row fills both inputs from that account; deleting one closes the
 * popup, hands the name to UserDataDialog.deleteAccount, and on success refreshes the list and
 * refills the inputs from lastUserBean.
 */
package com.pridevio;

import android.app.Activity;
import android.text.InputType;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmevel.core.model.AccountInfo;
import com.pridevio.sdk.callback.MethodPasserCallback;

    public abstract class AccountHistorySpan extends ClickableSpan {
        /**
         * Whether updateDrawState underlines the span; set by the constructor.
         */
        public boolean spa = false;
        public AccountHistorySpan(boolean spa) {
            this.spa = spa;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The superclass call sets the link colour and underline first, so this line overrides
            // only the underline and keeps the link colour.
            ds.setUnderlineText(spa);
        }
        public class AccountHistoryAdapter extends BaseAdapter {
            /**
             * Fetched once when the adapter is created, so the host activity must already be
             * available at that moment.
             */
            public LayoutInflater inflater = (LayoutInflater) ((BaseLayoutDialog) (Object) AccountHistorySpan.this).getHostActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            @Override
            public int getCount() {
                // The row count tracks accountList directly, so after the list changes
                // notifyDataSetChanged must be called before the list view reads it again.
                return ((AccountLoginDialog) (Object) AccountHistorySpan.this).accountList.size();
            }

            @Override
            public Object getItem(int position) {
                // Returns null for every position, so rows read their AccountInfo from accountList
                // by position inside getView instead.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final AccountViewHolder holder;
                // Name and password are captured as finals so the click listeners set below act on
                // this row's account, even after the view is later recycled for another position.
                final String accountName = ((AccountInfo) ((AccountLoginDialog) (Object) AccountHistorySpan.this).accountList.get(position)).getName();
                final String password = ((AccountInfo) ((AccountLoginDialog) (Object) AccountHistorySpan.this).accountList.get(position)).getPassword();

                // A fresh row is inflated and its holder stored as the view's tag; a recycled row
                // takes the holder back from the tag, so convertView must come from this adapter.
                if (convertView == null) {
                    convertView = inflater.inflate(((BaseLayoutDialog) (Object) AccountHistorySpan.this).getLayoutResId("yj_login_history_popup"), null);
                    holder = new AccountViewHolder();
                    holder.accountText = (TextView) convertView.findViewById(((BaseLayoutDialog) (Object) AccountHistorySpan.this).getIdRes("gr_history_account"));
                    holder.deleteIcon = (ImageView) convertView.findViewById(((BaseLayoutDialog) (Object) AccountHistorySpan.this).getIdRes("iv_xj_account_deletion"));
                    //绑定查看器
                    convertView.setTag(holder);
                } else {
                    holder = (AccountViewHolder) convertView.getTag();
                }

                if (null != holder) {
                    // The row, its text and its delete icon all get the position as their id.
                    convertView.setId(position);
                    holder.setPosition(position);
                    holder.accountText.setText(accountName);
                    //删除按钮
                    holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((AccountLoginDialog) (Object) AccountHistorySpan.this).historyPopup.dismiss();
                            // After a successful delete, onPass calls flash and
                            // notifyDataSetChanged, then copies lastUserBean's name and password
                            // into the inputs, so lastUserBean must be non-null by then.
                            UserDataDialog userDataDialog = new UserDataDialog(((BaseLayoutDialog) (Object) AccountHistorySpan.this).getHostActivity());
                            userDataDialog.deleteAccount(accountName, new MethodPasserCallback() {
                                @Override
                                public void onPass() {
                                    ((AccountLoginDialog) (Object) AccountHistorySpan.this).flash();
                                    ((AccountLoginDialog) (Object) AccountHistorySpan.this).adapter.notifyDataSetChanged();

                                    ((AccountLoginDialog) (Object) AccountHistorySpan.this).flash();
                                    ((AccountLoginDialog) (Object) AccountHistorySpan.this).accountInput.setText(((AccountLoginDialog) (Object) AccountHistorySpan.this).lastUserBean.getName());
                                    ((AccountLoginDialog) (Object) AccountHistorySpan.this).passwordInput.setText(((AccountLoginDialog) (Object) AccountHistorySpan.this).lastUserBean.getPassword());
                                }
                            });
                        }
                    });


                    //选择账号
                    holder.accountText.setOnClickListener(new View.OnClickListener() {

                        // Selecting a row closes the popup, copies this row's name and password
                        // into the inputs, clears focus from both and redraws the list.
                        @Override
                        public void onClick(View v) {
                            ((AccountLoginDialog) (Object) AccountHistorySpan.this).historyPopup.dismiss();
                            ((AccountLoginDialog) (Object) AccountHistorySpan.this).accountInput.setText(accountName);
                            ((AccountLoginDialog) (Object) AccountHistorySpan.this).accountInput.clearFocus();
                            //设置密码为 空或者历史密码
                            ((AccountLoginDialog) (Object) AccountHistorySpan.this).passwordInput.setText(password);
                            ((AccountLoginDialog) (Object) AccountHistorySpan.this).passwordInput.clearFocus();

                            ((AccountLoginDialog) (Object) AccountHistorySpan.this).adapter.notifyDataSetChanged();
                        }
                    });

                }
                return convertView;
            }
        }
        /**
         * Keeps one row's views so a recycled row skips findViewById; both fields are filled in
         * getView before setPosition runs, and setPosition throws if either is null.
         */
        public static class AccountViewHolder {
            //登录账户
            public TextView accountText;
            //删除
            public ImageView deleteIcon;

            public void setPosition(int pos) {
                accountText.setId(pos);
                deleteIcon.setId(pos);
            }
        }

        public static class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
            public final AccountHistorySpan span;

            public PasswordVisibilityListener(AccountHistorySpan span) {
                this.span = span;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text (TYPE_CLASS_TEXT with
                // VISIBLE_PASSWORD); unchecked masks it again with TYPE_TEXT_VARIATION_PASSWORD.
                if (isChecked) {
                    ((AccountLoginDialog) (Object) this.span).passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ((AccountLoginDialog) (Object) this.span).passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        }

        public static class PasswordFocusListener implements View.OnFocusChangeListener {
            public final AccountHistorySpan span;

            public PasswordFocusListener(AccountHistorySpan span) {
                this.span = span;
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus the clear button is always hidden; on gaining focus it is shown
                // only when there is account text.
                if (hasFocus) {
                    // An empty account field leaves the button's visibility unchanged.
                    if (((AccountLoginDialog) (Object) span).accountInput.getText().length() > 0) {
                        ((AccountLoginDialog) (Object) span).clearAccountButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((AccountLoginDialog) (Object) span).clearAccountButton.setVisibility(View.GONE);
                }
            }
        }
    }
