/*
 * Builds the agreement prompt from its layout, sizes it from the screen's orientation, and routes
 * both button taps through one onClick that compares the tapped view by identity.
 */
package com.pridevio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * Agreement prompt that must be answered by a button: it is not cancelable and back does not
 * dismiss it. Cancel ends the app process; confirm only dismisses.
 */
public class AgreementConfirmDialog extends BaseDialog2 implements View.OnClickListener {

    public Button cancelBtn;
    public Button confirmBtn;

    public AgreementConfirmDialog(Context context) {
        // Uses the common dialog style rather than BaseDialog2's default.
        super(context, ResourceHelper.getInstance(context).getStyleId("yj_common_dialog"));
    }

    @Override
    public void initView(View contentView) {
        // Together with isBackDismissEnabled returning false, outside taps and back do nothing, so
        // only the two buttons close the dialog.
        setCancelable(false);
        // The layout must contain both ids; a missing view makes setOnClickListener below throw.
        cancelBtn = contentView.findViewById(getViewId("yj_agreement_cancel"));
        confirmBtn = contentView.findViewById(getViewId("yj_agreement_not_cancel"));
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return getLayoutId("yj_agreement_confirm_layout");
    }

    @Override
    public boolean isBackDismissEnabled() {
        return false;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // The screen size comes from the activity's display, found through
        // BaseDialog2.getActivity.
        WindowManager wm = getActivity().getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // Landscape uses 90% of the height as the width, portrait 85% of the width. For example,
        // 1920x1080 gives 972 and 1080x1920 gives 918.
        RelativeLayout.LayoutParams paramsHorizontal = new RelativeLayout.LayoutParams((int) (screenHeight * (0.9f)), ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams paramsVertical = new RelativeLayout.LayoutParams((int) (screenWidth * (0.85f)), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A square screen is not wider than it is tall, so it gets the portrait width.
        if (screenWidth > screenHeight) {
            return paramsHorizontal;
        } else {
            return paramsVertical;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelBtn) {
            try{
                // killProcess normally ends the process at once; System.exit runs only if this
                // thread keeps going.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }catch (Exception e){
                // A failure is only printed, and the dialog then stays open.
                e.printStackTrace();
            }
        } else if (v == confirmBtn) {
            // Confirm records nothing; it only closes the dialog.
            dismiss();
        }
    }
}
