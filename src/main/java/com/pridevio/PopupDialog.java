/*
 * The interface PopupRegistry relies on: getTitle supplies the registry key, isCancelable decides
 * whether find returns the dialog, and closeAll calls close.
 */
package com.pridevio;

import android.os.Bundle;

/**
 * A popup of the SDK, as the registry and the request classes see it.
 */
public interface PopupDialog {
    void close();

    boolean isShowing();

    boolean isBlocking();

    boolean isCancelable();

    String getTitle();

    int getDialogType();

    PopupDialog getParentDialog();

    void setParentDialog(PopupDialog parent);

    void onDialogResult(int type, Bundle args);

    /**
     * Where a request reports its result: the code says which request and how it ended.
     */
    void onDialogResultData(int type, Object data);
}
