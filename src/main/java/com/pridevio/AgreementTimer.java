/*
 * Counts down and, when time runs out, finishes the dialog with code 5 if its agreement is
 * accepted or 6 if not, then sets the dialog's alpha to 0.5. Ticks do nothing.
 */
package com.pridevio;

import android.os.CountDownTimer;
import android.widget.RelativeLayout;

public class AgreementTimer extends CountDownTimer {
    private final AgreementConfirmDialog dialog;

    public AgreementTimer(AgreementConfirmDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        if(AgreementConfirmDialog.isAccepted(dialog)){
            AgreementConfirmDialog.finishWithCode(dialog, 5);
        }else {
            AgreementConfirmDialog.finishWithCode(dialog, 6);
        }
        ((RelativeLayout) (Object) dialog).setAlpha(0.5f);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
