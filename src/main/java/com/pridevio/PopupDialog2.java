package com.pridevio;

import android.os.Bundle;

/**
 * A popup of the SDK, as the registry and the request classes see it.
 */
public interface PopupDialog2 {
    void close();

    boolean isShowing();

    boolean isBlocking();

    boolean isCancelable();

    String getTitle();

    int getDialogType();

    PopupDialog2 getParentDialog();

    void setParentDialog(PopupDialog2 parent);

    void onDialogResult(int type, Bundle args);

    /**
     * Where a request reports its result: the code says which request and how it ended.
     */
    void onDialogResultData(int type, Object data);
}
