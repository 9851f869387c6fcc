/*
 * Counts down a verification-code button: each tick shows the retry text with the remaining
 * seconds, and finishing re-enables the button and restores its label.
 */
package com.pridevio;

import android.os.CountDownTimer;

/* 获取验证码按钮的倒计时 */
public class CodeCountDownTimer extends CountDownTimer {
    public final BuildConfig owner;

    public CodeCountDownTimer(BuildConfig owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.codeButton.setEnabled(true);
        owner.codeButton.setText(((DialogHost2) (Object) owner).getStringRes("yj_get_verification_code_text"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds are truncated, e.g. 59,400 ms left shows 59.
        owner.codeButton.setText(String.format(((DialogHost2) (Object) owner).getString("yj_retry_interval_text"), Long.valueOf(millisUntilFinished / 1000L)));
    }
}
