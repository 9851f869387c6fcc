/*
 * Builds the loading panel from a named layout: an optional background sized to 255 by 80 dp, an
 * optional progress icon that spins without end, and a message line. Every resource id is looked
 * up by name through ResourceHelper, and a background or icon id of zero or below leaves what the
 * layout already defines.
 */
package com.pridevio;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProgressView extends LinearLayout {
    public static final int PROGRESS_WIDTH_DP = 255; // 默认宽度
    public static final int PROGRESS_HEIGHT_DP = 80; // 默认高度
    public TextView messageView;
    public AnimatorSet animatorSet;

    public ProgressView(Context context, int pBackgroudRes, int pProgressIcon,
                        String pMessage) {
        // Built from code, so no XML attributes are passed on.
        this(context, null, pBackgroudRes, pProgressIcon, pMessage);

    }

    public ProgressView(Context context, AttributeSet attrs) {
        // The XML path passes zero ids and no message, so background, icon and text stay as the
        // layout defines them.
        this(context, attrs, 0, 0, null);
    }

    public ProgressView(Context context, AttributeSet attrs, int pBackgroudRes,
                        int pProgressIcon, String pMessage) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(
                ResourceHelper.getInstance(context).getLayoutId("yj_view_progress"), this);

        LinearLayout bgImg = findViewById(ResourceHelper.getInstance(context).getViewId(
                "yj_layout_progress"));
        ImageView progressIcon = findViewById(ResourceHelper.getInstance(context).getViewId(
                "yj_iv_progress_icon"));
        messageView = findViewById(ResourceHelper.getInstance(context).getViewId("yj_tv_progress_msg"));
        messageView.setTextColor(context.getResources().getColor(ResourceHelper.getInstance(context).getColorId("yj_default_text_color")));

        // Only a positive id replaces the background, and the panel is then forced to the default
        // dp size, converted to pixels by AppUtils2.dpToPx.
        if (pBackgroudRes > 0) {
            bgImg.setBackgroundResource(pBackgroudRes);
            // The cast needs bgImg's layout params to be LinearLayout.LayoutParams, so its parent
            // in the layout must be a LinearLayout.
            LayoutParams params = (LayoutParams) bgImg.getLayoutParams();
            params.width = AppUtils2.dpToPx(context, PROGRESS_WIDTH_DP);
            params.height = AppUtils2.dpToPx(context, PROGRESS_HEIGHT_DP);
            bgImg.setLayoutParams(params);
        }

        if (pProgressIcon > 0) {
            progressIcon.setImageResource(pProgressIcon);
        }

        // One turn from 0 to 360 degrees around the icon's centre (0.5 of its own width and
        // height) every 2000 ms at constant speed, repeated without end; fillAfter keeps the last
        // frame if it stops.
        RotateAnimation an = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
        an.setInterpolator(new LinearInterpolator()); //设置动画的插入器
        an.setDuration(2000); //设置动画持续时间
        an.setFillAfter(true);
        an.setRepeatCount(Animation.INFINITE);
        progressIcon.startAnimation(an);

        // A null or empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(pMessage)) {
            setMessage(pMessage);
        }
    }
    public void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

    public void setMessage(String pMessage) {
        // Guards against a layout without the message view.
        if (messageView != null) {
            messageView.setText(pMessage);
        }
    }
}
