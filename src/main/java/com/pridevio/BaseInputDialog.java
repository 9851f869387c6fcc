package com.pridevio;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

public abstract class BaseInputDialog extends BaseDialog2 {

  public InputValidator inputHelper;

  public BaseInputDialog(Context context) {
    super(context);
    // Validator events are routed as follows: an empty field calls onFocusChanged, a changed field
    // calls onTextChangedCallback, and a change in validation state calls onClearRequested.
    inputHelper = new InputValidator(context, this) {
      @Override
      public void onFieldEmpty(EditText editText) {
        BaseInputDialog.this.onFocusChanged(editText);
      }

      @Override
      public void onFieldChanged(EditText editText) {
        BaseInputDialog.this.onTextChangedCallback(editText);
      }

      @Override
      public void onValidationChanged() {
        BaseInputDialog.this.onClearRequested();
      }
    };
  }
  /**
   * The text getters return the validator's tip strings. This one returns the "not identical" tip,
   * getSecondaryText returns the length tip, and getPrimaryText returns the "again" tip.
   */
  public String getInputText() {
    return inputHelper.getNotIdenticalTip();
  }

  public String getSecondaryText() {
    return inputHelper.getLengthTip();
  }

  public abstract void onClearRequested();

  public ImageView getClearIcon(EditText editText) {
    return inputHelper.getTipView(editText);
  }

  public boolean isTextValid(EditText editText) {
    return inputHelper.isValid(editText);
  }

  public String getPrimaryText() {
    return inputHelper.getAgainTip();
  }

  /**
   * True only when the validator reports every bound field as valid.
   */
  public boolean hasInput() {
    return inputHelper.isAllValid();
  }

  public void bindIcon(EditText editText, ImageView icon) {
    inputHelper.bind(editText, icon);
  }

  public ImageView getIconFor(EditText editText, boolean password) {
    return inputHelper.setValidState(editText, password);
  }

  public abstract void onFocusChanged(EditText view);

  public abstract void onTextChangedCallback(EditText view);

  public void setIconVisible(boolean visible, EditText view) {
    inputHelper.showTip(visible, view);
  }
}
