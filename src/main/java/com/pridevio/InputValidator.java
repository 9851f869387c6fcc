/*
 * Tracks per-field validity for a form: each bound EditText maps to a tip ImageView, and each tip
 * view maps to its last validity flag. bind installs a text watcher and a focus listener;
 * non-empty edits and focus loss with text call the subclass hook onFieldChanged, while clearing a
 * field calls onFieldEmpty. Subclasses can report a verdict through showTip, which records
 * validity and swaps the tip icon, and isAllValid then combines the flags.
 */
package com.pridevio;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/* 输入验证类 */
public abstract class InputValidator {
    public ResourceAccessor strings;
    public Context context;

    public Map<EditText, ImageView> imageViewMap;
    public Map<ImageView, Boolean> validMap;

    public InputValidator(Context context, ResourceAccessor resourceAccessor) {
        this.context = context;
        this.strings = resourceAccessor;
    }

    public ImageView getTipView(EditText field) {
        // Returns null when nothing has been bound yet, the same as for an unknown field.
        if (imageViewMap != null && !imageViewMap.isEmpty()) {
            return imageViewMap.get(field);
        }

        return null;
    }

    public void showTip(boolean isValid, EditText field) {
        ImageView tipView = setValidState(field, isValid);

        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);

            // The tip is hidden for empty text even though the validity flag was still recorded,
            // so an empty invalid field counts as invalid without showing an icon.
            if (TextUtils.isEmpty(field.getText())) {
                tipView.setVisibility(View.GONE);
            } else {
                setTipIcon(isValid, tipView);
            }
        }
    }

    public final void setTipIcon(boolean isValid, ImageView imageView) {
        if (isValid) {
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    strings.getDrawableId("yj_icon_tip_true")));
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    strings.getDrawableId("yj_icon_tip_error")));
        }
    }

    public ImageView setValidState(EditText field, boolean isValid) {
        // Both maps are created together in bind, so they are either both null or both present.
        if (imageViewMap != null && validMap != null) {
            ImageView imageView = imageViewMap.get(field);

            if (imageView != null) {
                validMap.put(imageView, isValid);
            }

            return imageView;
        }

        return null;
    }

    public boolean isValid(EditText field) {
        if (imageViewMap != null && validMap != null) {
            ImageView imageView = imageViewMap.get(field);

            if (imageView != null) {
                // bind always stores a flag for each tip view it maps, so a bound field has a
                // value to return here.
                return validMap.get(imageView);
            }
        }

        return false;
    }

    public void bind(EditText field, ImageView imageView) {
        if (imageViewMap == null) {
            imageViewMap = new HashMap<>();
            validMap = new HashMap<>();
        }

        imageViewMap.put(field, imageView);
        // New fields start valid, so an untouched form passes isAllValid until showTip marks a
        // field false.
        validMap.put(imageView, true);

        field.addTextChangedListener(new TextChangeWatcher(field, this));
        field.setOnFocusChangeListener(focusListener);
    }

    public abstract void onValidationChanged();

    /* 输入框内容非空时调用（失去焦点或文本变化） */
    public abstract void onFieldChanged(EditText field);

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            EditText field = (EditText) view;
            // Only focus loss triggers the check, and only when text exists; empty fields go
            // through the watcher's onFieldEmpty path instead.
            if (!hasFocus && !TextUtils.isEmpty(field.getText())) {
                onFieldChanged(field);
            }
        }
    };

    public final void onTextEdited(EditText field) {
        onFieldChanged(field);
    }

    public abstract void onFieldEmpty(EditText field);

    public String getEmptyTip() {
        return strings.getStringValue("hx_empty_pwd_tip_text");
    }

    public String getLengthTip() {
        return String.format(strings.getStringValue("yj_password_must_be_text"), SdkConstants.PASSWORD_MIN_LENGTH, SdkConstants.PASSWORD_MAX_LENGTH);
    }

    public boolean isAllValid() {
        // Starts true, so a validator with no bound fields reports all valid. The loop stops at
        // the first false flag; a field bound with a null tip view reads as false through isValid.
        boolean allValid = true;

        if (imageViewMap != null && !imageViewMap.isEmpty()) {
            Set<EditText> editTexts = imageViewMap.keySet();
            Iterator iterator = editTexts.iterator();
            while (iterator.hasNext()) {
                EditText field = (EditText) iterator.next();

                allValid &= isValid(field);
                if (!allValid) {
                    break;
                }
            }
        }

        return allValid;
    }

    public String getNotIdenticalTip() {
        return strings.getStringValue("yj_password_not_identical");    // 与前面填写的密码不一致
    }

    public String getAgainTip() {
        return strings.getStringValue("yj_enter_password_again_text");    // 请再次输入密码
    }

    public class TextChangeWatcher implements TextWatcher {
        public EditText field;
        public InputValidator owner;

        public TextChangeWatcher(EditText field, InputValidator owner) {
            this.field = field;
            this.owner = owner;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs on every change, so each keystroke in a non-empty field reruns onFieldChanged.
            if (TextUtils.isEmpty(charSequence)) {
                owner.onFieldEmpty(field);
            } else {
                owner.onTextEdited(field);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
