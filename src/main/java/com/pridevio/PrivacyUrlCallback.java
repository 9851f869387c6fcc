/*
 * Single-method callback that passes a PackageDetailBean to addPrivacyUrl.
 */
package com.pridevio;

import com.fenmevel.core.model.PackageDetailBean;

public interface PrivacyUrlCallback {
    public void addPrivacyUrl(PackageDetailBean privacyBean);
}
