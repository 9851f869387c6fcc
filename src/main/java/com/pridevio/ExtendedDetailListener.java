/*
 * Adds an optional no-op default event callback to the detail listener.
 */
package com.pridevio;

import com.pridevio.sdk.base.BaseOnDetailListener;

public interface ExtendedDetailListener extends BaseOnDetailListener {


    default void onDefaultEvent() {
    }

}
