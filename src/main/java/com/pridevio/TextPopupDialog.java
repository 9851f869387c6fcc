/*
 * Displays a single message with one confirm button in a dialog that cannot be cancelled by back
 * presses or outside touches. showPopup shows the dialog, which builds the views in onCreate on
 * first show, then stores the mode and sets the text; confirm switches the account when mode is
 * MODE_SWITCH and always dismisses.
 */
package com.pridevio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.MappingDerUtil;

/* 展示纯文本内容的弹窗*/

public class TextPopupDialog extends BaseDialog implements View.OnClickListener {
    public TextView messageView;
    public Button confirmButton;

    public Context context;

    public final int MODE_SWITCH = 0; // 切换账户模式
    public final int MODE_EXIT = 1;
    public int mode;           // 弹窗模式

    public TextPopupDialog(Context context) {
        super(context, MappingDerUtil.getResource(context, "style", "yj_common_custom_dialog"));

        this.context = context;
    }

    private void initViews() {
        messageView = findViewById(MappingDerUtil.getResource(context, "id", "tv_popup_text"));

        confirmButton = findViewById(MappingDerUtil.getResource(context, "id", "btn_xj_pop_confirm"));
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any mode other than 0, including MODE_EXIT, only dismisses the dialog.
        if (mode == MODE_SWITCH) {
            YJAPI.getInstance().switchAccount(YLManager.getInstance().getActivity());
        }

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(context, "layout", "xj_popup_layout"));
        this.setCancelable(false);

        initViews();
    }

    private void setMessage(String message) {
        messageView.setText(message);
    }

    public void showPopup(int mode, String message) {
        // show comes before setMessage because messageView is only assigned in onCreate, which the
        // first show triggers.
        super.show();
        this.mode = mode;

        setMessage(message);
    }
}
