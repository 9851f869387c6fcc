/*
 * Contract for loading privacy URLs, with the result given to the PrivacyUrlCallback passed in.
 */
package com.pridevio;

public interface PrivacyUrlRequester {
    void loadPrivacyUrl(PrivacyUrlCallback privacyUrlCallback);
}
