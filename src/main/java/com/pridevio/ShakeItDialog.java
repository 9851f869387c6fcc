/*
 * Dialog with a checkbox and a confirm button, built from resources looked up by name in onCreate.
 * Confirming with the box ticked sets shakeEnabled to false, after which show does nothing for
 * that instance; the flag lives only in memory.
 */
package com.pridevio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.MappingDerUtil;

public class ShakeItDialog extends BaseDialog implements View.OnClickListener {

    public Context context;
    public CheckBox shakeCheckBox;
    public LinearLayout confirmButton;
    public boolean shakeEnabled = true;

    public ShakeItDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Must run after setContentView, since findViewById searches the layout set there.
     */
    private void initViews() {
        shakeCheckBox = findViewById(MappingDerUtil.getResource(context, "id", "cb_shake_it"));
        confirmButton = findViewById(MappingDerUtil.getResource(context, "id", "ll_shake_it_confirm"));
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A ticked box turns the dialog off for later shows and an unticked one keeps it on;
        // either way it closes now.
        shakeEnabled = !shakeCheckBox.isChecked();
        ShakeItDialog.this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(context, "layout", "xj_shake_it_layout"));
        setCancelable(true);
        initViews();
    }

    @Override
    public void show() {
        if(shakeEnabled){
            super.show();
        }
    }
}
