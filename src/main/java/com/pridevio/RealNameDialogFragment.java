/*
 * Runs the real-name verification dialog. It collects a name and an ID card number, rejects empty
 * input, and sends both through UserRequester with this fragment as the callback; any result then
 * dismisses it. setDialogArguments writes the cancelable flag and button position into the
 * arguments bundle, and createContentView reads them back before building the view. Dismissal
 * shows an AfterNoticeDialog unless the user took the switch-account path.
 */
package com.pridevio;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RealNameDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * TAG also prefixes the argument keys below, so KEY_CANCELABLE is
     * "YJFcmDialogFragment.cancelable".
     */
    public static final String TAG = "YJFcmDialogFragment";

    public static final String KEY_CANCELABLE = TAG + ".cancelable";
    public static final String KEY_BUTTON_POSITION = TAG + ".buttonPosition";
    public static final String KEY_RESIZE = TAG + ".resize";

    public Button confirmButton;
    public boolean dialogCancelable;

    public EditText nameEdit, idCardEdit;
    public int buttonPosition = -1;
    public String title, hint;
    public ImageView switchAccountButton;
    /**
     * Set only on the non-cancelable switch-account path, and it suppresses the after-notice
     * dialog in dismiss.
     */
    public boolean switchedAccount = false;
    public int position;

    /**
     * @param cancelable 是否可以取消
     */
    public void setDialogArguments(boolean cancelable, int buttonPosition, boolean fullScreen) {
        // Reusing an existing bundle keeps any other arguments already stored in it.
        Bundle bundle = getArguments();
        if (bundle == null) bundle = new Bundle();
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
        bundle.putInt(KEY_BUTTON_POSITION, buttonPosition);
        setArguments(bundle);
        setCancelableFlag(fullScreen);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (!switchedAccount) {
            // The after-notice dialog opens only when the package detail's after_notice state
            // equals 1.
            if (YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1)
                new AfterNoticeDialog(YLManager.getInstance().getActivity()).show();

        }

    }

    /**
     * 计算年龄
     *
     * @return 年龄
     */
    public int calculateAge(String idCard) {
        // Stays -1 when the ID is shorter than 14 characters or its date part can't be parsed.
        int age = -1;
        try {
            // Characters 6 to 13 are read as yyyyMMdd, so for "110101200003150000" this is
            // "20000315".
            String dateString = idCard.substring(6, 14);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date date = dateFormat.parse(dateString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            // Encodes the month index times 100 plus the day, e.g. 15 March gives 2*100+15 = 215.
            // Born 20000315 and checked on 10 March 2024, today is 210 < 215, so the age is
            // 2024-2000-1 = 23.
            int monthDay = cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH);
            cal.setTime(new Date());
            int yearNow = cal.get(Calendar.YEAR);
            // Someone whose birthday hasn't come yet this year is one year younger than the
            // difference of the years.
            age = yearNow - year - (cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH) < monthDay ? 1 : 0);
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return age;
    }

    @Override
    public void onClick(View view) {
        if (view == switchAccountButton) {
            // -2 marks the switch-account exit, and -1 below marks the confirm path.
            resultCode = -2;
            if (!dialogCancelable) {
                // Not cancelable: let the user pick another account instead.
                switchedAccount = true;
                YJAPI.getInstance().switchAccount(getActivity());
            }
            // switchedAccount must be set before this call, because the dismiss override reads it.
            // A cancelable dialog skips the switch and may still show the after notice.
            dismiss();
        } else if (view == confirmButton) {
            resultCode = -1;
            String userName = nameEdit.getText().toString().trim();
            String idCard = idCardEdit.getText().toString().trim();

            // Only emptiness after trimming is checked here, and each failure shows a toast and
            // keeps the dialog open.
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.toastShow(getActivity(), "名字不能为空");
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                ToastUtils.toastShow(getActivity(), "身份证号码不能为空");
                return;
            }
            UserRequester userRequester = new UserRequester(getActivity());
            userRequester.setCallback(this);
            userRequester.verifyIdentity(userName, idCard);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setBackgroundDim(0.0F);
        onResumeUi();
    }

    public final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the keys are missing, the defaults are cancelable true and position -1. A null
            // bundle leaves the fields at false and -1 instead.
            dialogCancelable = bundle.getBoolean(KEY_CANCELABLE, true);
            buttonPosition = bundle.getInt(KEY_BUTTON_POSITION, -1);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because dialogCancelable and buttonPosition are used below.
        readArguments();
        View root = inflater.inflate(getLayoutId("yl_fcm"), container, false);
        setTitleRes(root, getStringId("yj_title_realname_verify_text"));

        // The view found there is cast to ImageView, so it must be one.
        switchAccountButton = (ImageView) getButtonView(root, getArgumentOr(KEY_ACTION_BUTTON, buttonPosition));
        nameEdit = root.findViewById(getViewId("gr_realname_edit"));
        idCardEdit = root.findViewById(getViewId("gr_idCard"));
        confirmButton = root.findViewById(getViewId("gr_fcm_confirm_btn"));
        // Null checks let layouts without these views still build.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(this);
        }

        if (switchAccountButton != null) {
            switchAccountButton.setOnClickListener(this);
        }
        toggleLogo(root, !isLogoShown());
        resetDialogWindow();
        setOutsideTouchCancelable(false);
        setDialogCancelable(dialogCancelable);
        onPauseUi();
        if (!dialogCancelable && getDismissListener() == null) {
            // Swallow the back key so the dialog can't be closed.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes every back-key event and returns false for other keys, so they are
                    // handled normally.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        Log.i(TAG, "onCreateView");
        return root;
    }

    @Override
    public void showIn(Activity activity) {
        // commitAllowingStateLoss lets the fragment be added even after the activity's state was
        // saved, though the addition can then be lost on restore.
        activity.getFragmentManager().beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onDialogResultData(int actionCode, Object data) {
        // Every result dismisses the dialog, whatever actionCode and data hold.
        dismiss();
    }

    @Override
    public int getExtraFlags() {
        return 0;
    }

}
