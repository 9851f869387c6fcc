/*
 * Base for input dialogs that hands all field checking to one InputValidator, created in the
 * constructor with the context and this dialog. The validator's events come back through abstract
 * hooks that subclasses implement, and each non-abstract method after the constructor is a
 * one-line call into that validator, so the dialog keeps no validation state of its own.
 */
package com.pridevio;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

public abstract class BaseInputDialog extends BaseDialog2 {

  /**
   * Public and not final, so assigning another validator changes what each delegating method below
   * acts on.
   */
  public InputValidator inputHelper;

  public BaseInputDialog(Context context) {
    super(context);
    // Validator events are routed as follows: an empty field calls onFieldEmpty, a changed field
    // calls onFieldChanged, and a change in validation state calls onClearRequested.
    inputHelper = new InputValidator(context, this) {
      @Override
      public void onFieldEmpty(EditText editText) {
        BaseInputDialog.this.onFieldEmpty(editText);
      }

      @Override
      public void onFieldChanged(EditText editText) {
        BaseInputDialog.this.onFieldChanged(editText);
      }

      @Override
      public void onValidationChanged() {
        BaseInputDialog.this.onClearRequested();
      }
    };
  }
  public String getNotIdenticalTip() {
    return inputHelper.getNotIdenticalTip();
  }

  public String getLengthTip() {
    return inputHelper.getLengthTip();
  }

  public abstract void onClearRequested();

  public ImageView getClearIcon(EditText editText) {
    return inputHelper.getTipView(editText);
  }

  public boolean isTextValid(EditText editText) {
    return inputHelper.isValid(editText);
  }

  public String getAgainTip() {
    return inputHelper.getAgainTip();
  }

  public boolean isAllValid() {
    return inputHelper.isAllValid();
  }

  public void bindIcon(EditText editText, ImageView icon) {
    inputHelper.bind(editText, icon);
  }

  public ImageView setValidState(EditText editText, boolean isValid) {
    return inputHelper.setValidState(editText, isValid);
  }

  public abstract void onFieldEmpty(EditText view);

  public abstract void onFieldChanged(EditText view);

  /**
   * Argument order is flag then field, the reverse of setValidState.
   */
  public void showTip(boolean isValid, EditText view) {
    inputHelper.showTip(isValid, view);
  }
}
