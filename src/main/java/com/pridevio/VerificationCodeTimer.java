/*
 * Countdown that, on each tick, shows the remaining whole seconds on the host's re-request button
 * using the yj_retry_interval_text format. On finish it re-enables the button and restores its
 * get-code text; nothing here disables the button.
 */
package com.pridevio;

import android.os.CountDownTimer;

public class VerificationCodeTimer extends CountDownTimer {
    private final AccountSecurityDialog host;

    /**
     * @param host              持有获取验证码按钮的页面
     * @param millisInFuture    总时长
     * @param countDownInterval 计时的时间间隔
     */
    public VerificationCodeTimer(AccountSecurityDialog host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程
        // Integer division truncates: 59500 ms left shows 59.
        host.getRegetVerificationCodeBtn().setText(String.format(host.getResString("yj_retry_interval_text"),millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {//计时完毕时触发
        host.getRegetVerificationCodeBtn().setEnabled(true);
        host.getRegetVerificationCodeBtn().setText(host.getResText("yj_get_verification_code_text"));
    }

}
