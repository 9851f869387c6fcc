package com.pridevio;

import android.os.CountDownTimer;
import android.widget.RelativeLayout;

/**
 * Only the end of the countdown matters. When it finishes, the dialog gets result 5 if isAccepted
 * is true, otherwise 6.
 */
public class AgreementTimer extends CountDownTimer {
    private final AgreementDialog2 dialog;

    public AgreementTimer(AgreementDialog2 AgreementDialog2, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        dialog = AgreementDialog2;
    }

    @Override
    public void onFinish() {
        if(AgreementDialog2.isAccepted(dialog)){
            AgreementDialog2.finishWithCode(dialog, 5);
        }else {
            AgreementDialog2.finishWithCode(dialog, 6);
        }
        ((RelativeLayout) (Object) dialog).setAlpha(0.5f);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
