/*
 * Extends BaseOnDetailListener with a no-op default, so implementers override onSuccessPrivacyUrl
 * only when they need it.
 */
package com.pridevio;

import com.fenmevel.core.model.PackageDetailBean;
import com.pridevio.sdk.base.BaseOnDetailListener;

public interface PrivacyUrlListener extends BaseOnDetailListener {

    default void onSuccessPrivacyUrl(PackageDetailBean bean) {
    }

}
