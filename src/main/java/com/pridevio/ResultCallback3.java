/*
 * Reports a popup's result: a status code, the PopupDialog and a Bundle of extras.
 */
package com.pridevio;

import android.os.Bundle;

//弹窗
public interface ResultCallback3 {

    void onResult(int status, PopupDialog dialog, Bundle bundle);
}
