/*
 * Shows a consent dialog whose text carries two tappable links, for the user agreement and the
 * privacy policy, and each link opens its URL in a RegisterAgreementDialogFragment. The URLs are
 * read when a link is tapped, so setAgreementUrls can be called any time before that; until then
 * both are empty strings. Tapping agree records consent through AccountStore and closes the
 * dialog. Tapping not-agree opens an AgreementConfirmDialog on top and leaves this one showing.
 */
package com.pridevio;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AgreementDialog extends BaseDialog2 implements View.OnClickListener {

    public TextView agreementContent;
    public Button notAgreeButton;
    public Button agreeButton;
    public String userAgreementUrl = "", privacyAgreementUrl = "";

    public AgreementDialog(Context context) {
        super(context, ResourceHelper.getInstance(context).getStyleId("yj_common_dialog"));
    }

    @Override
    public void initView(View view) {
        // Together with isDismissOnTouchOutside returning false, this keeps the back key and
        // outside taps from closing the dialog, so the user has to choose through the buttons.
        setCancelable(false);
        agreementContent = view.findViewById(getViewId("yj_agreement_content"));
        SpannableString spannableString = new SpannableString("请您审慎阅读《用户协议》和《隐私政策》条款，如您已了解各条款，请点击“同意”开始接受我们提供的服务。");
        // Span offsets index into the literal above. 6 to 12 covers 《用户协议》, with its brackets at 6
        // and 11, and 13 to 19 covers 《隐私政策》, so editing the sentence means recomputing both
        // ranges.
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                openAgreementPage(userAgreementUrl, "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Colours the link text and drops the default underline, so the links read as
                // styled text rather than underlined links.
                ds.setColor(context.getResources().getColor(ResourceHelper.getInstance(context).getColorId("yj_customer_blue_dark_color")));
                ds.setUnderlineText(false);
            }
        }, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                openAgreementPage(privacyAgreementUrl, "隐私协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(ResourceHelper.getInstance(context).getColorId("yj_customer_blue_dark_color")));
                ds.setUnderlineText(false);
            }
        }, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        agreementContent.setText(spannableString);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, and
        // neither link would respond.
        agreementContent.setMovementMethod(LinkMovementMethod.getInstance());
        agreementContent.setHighlightColor(context.getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明
        notAgreeButton = view.findViewById(getViewId("yj_agreement_not_agree"));
        notAgreeButton.setOnClickListener(this);
        agreeButton = view.findViewById(getViewId("yj_agreement_agree"));
        agreeButton.setOnClickListener(this);

    }

    public void setAgreementUrls(String userAgreementUrl, String privacyAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
        this.privacyAgreementUrl = privacyAgreementUrl;
    }

    @Override
    public int getLayoutId() {
        return getLayoutId("yj_agreement_layout_landscape");
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // Sizes the dialog from the shorter screen side. Landscape 1920x1080 gives a width of 0.95
        // × 1080 = 1026 px, and portrait 1080x1920 gives 0.85 × 1080 = 918 px; the height wraps
        // the content.
        WindowManager windowManager = getActivity().getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        if (width > height) {
            return new RelativeLayout.LayoutParams((int) (height * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            return new RelativeLayout.LayoutParams((int) (width * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public boolean isDismissOnTouchOutside() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == notAgreeButton) {
            new AgreementConfirmDialog(context).show();
        } else if (v == agreeButton) {
            AccountStore.setPrivacyAgreed(context, true);
            dismiss();
        }
    }

    public final void openAgreementPage(String url, String title) {
        RegisterAgreementDialogFragment fragment = new RegisterAgreementDialogFragment();
        fragment.setUrl(url);
        fragment.setTitle(title);
        fragment.showIn(getActivity());
    }
}
