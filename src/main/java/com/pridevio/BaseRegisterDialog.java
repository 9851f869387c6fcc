/*
 * Base class for register-style input dialogs. initView is a template method: it first lets a
 * subclass bind its own views through bindViewsExtra, then wires the shared back button, agreement
 * check box, clickable agreement text and customer-service view, and finally calls toggleLogo and
 * onViewsBound. The check box always starts unticked, so checkAgreement blocks submission with a
 * toast until the user ticks it. Tapping either link in the agreement text opens a
 * RegisterAgreementDialogFragment with a URL taken from the package details held by YLManager.
 */
package com.pridevio;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.utils.ToastUtils;

public abstract class BaseRegisterDialog extends BaseInputDialog implements View.OnClickListener {
    public static final int REQUEST_TYPE_LOGIN = 100;
    public static final int REQUEST_TYPE_REGISTER = 101;
    public static final int REQUEST_TYPE_OTHER = 102;

    public View contentView;
    public View bottomView;
    public CheckBox agreementCheckBox;
    public View customerView, backView;
    public TextView agreementText;
    /**
     * Only setAgreementChecked writes this field; checkAgreement reads the check box itself, not
     * this value.
     */
    public boolean isAgreementChecked = true;
    public Context context;

    public BaseRegisterDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns false and shows a toast when the box is unticked, so callers should stop before
     * sending any request.
     */
    public boolean checkAgreement() {
        if (!agreementCheckBox.isChecked()) {
            ToastUtils.toastShow(getContext(), "请勾选平台服务条款");
            return false;
        }
        return true;
    }

    @Override
    public void onFieldEmpty(EditText field) {
        // 默认无处理，子类按需重写
    }

    @Override
    public void onFieldChanged(EditText editText) {
        // 默认无处理，子类按需重写
    }


    @Override
    public void onClearRequested() {
        // 默认无处理，子类按需重写
    }


    @Override
    public void initView(View view) {
        //模版方法
        bindViewsExtra(view);

        // May be null, in which case no back handling is attached and onClick never matches it.
        backView = getButtonView(view, -1);
        if (backView != null) {
            backView.setOnClickListener(this);
        }


        // 注册协议选择框与文本链接
        agreementCheckBox = view.findViewById(getViewId("gr_cbox_register_agreement"));
        // Forced unticked on every initView, whatever isAgreementChecked holds.
        agreementCheckBox.setChecked(false);
        // 添加监听器，仅在未勾选时显示提示
        agreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                ToastUtils.toastShow(getContext(), "为了您的账户安全，请确保同意用户协议！");
            }
        });
        agreementText = view.findViewById(getViewId("gr_tv_register_agreement"));
        String agreementHint = "已阅读并同意《用户服务协议》与《隐私政策》";
        // Span offsets below are char indices into this text: 《用户服务协议》 covers 6 up to 14 and
        // 《隐私政策》 covers 15 up to 21, the text's full length, so any change to the wording means
        // recomputing them.
        SpannableString ss = new SpannableString(agreementHint);
        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = YLManager.getInstance().packageDetailBean.getProtocol();
                String title = "用户协议";
                openProtocolPage(url, title);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Both links use the same colour resolved by name and drop the default underline.
                ds.setColor(context.getResources().getColor(ResourceHelper.getInstance(context).getColorId("yj_customer_blue_dark_color")));
                ds.setUnderlineText(false);
            }

        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = YLManager.getInstance().packageDetailBean.getPrivacy();
                String title = "隐私协议";
                openProtocolPage(url, title);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(ResourceHelper.getInstance(context).getColorId("yj_customer_blue_dark_color")));
                ds.setUnderlineText(false);
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each link from growing if text is later inserted at
        // either of its edges.
        ss.setSpan(protocolSpan, 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacySpan, 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (agreementText != null) {
            agreementText.setText(ss);
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));   //设置点击后的颜色为透明

        }

        customerView = view.findViewById(getViewId("yj_login_customer"));
        if (customerView != null) {
            customerView.setOnClickListener(this);

        }

        // Runs only after all shared views are bound, so onViewsBound can rely on them.
        toggleLogo(view, isLogoShown());
        onViewsBound();

    }

    public abstract void bindViewsExtra(View view);


    public void setAgreementChecked(boolean agreementChecked) {
        isAgreementChecked = agreementChecked;
    }

    /**
     * Subclasses that override onClick must call this to keep the back button working.
     */
    @Override
    public void onClick(View v) {
        if (v == backView) {
            dismiss();
            // Going back reopens the singleton login dialog for the current activity.
            LoginDialog.getInstance(getActivity()).show();
        }
    }


    public void openProtocolPage(String url, String titles) {
        RegisterAgreementDialogFragment dialogFragment = new RegisterAgreementDialogFragment();
        dialogFragment.setUrl(url);
        dialogFragment.setTitle(titles);
        dialogFragment.showIn(getActivity());

    }

    /**
     * The result, account and password are ignored here; it only hides the loading state and
     * closes the dialog.
     */
    public void onAccountResult(Object result, String account, String password) {
        hideLoading();
        dismiss();

    }


}
