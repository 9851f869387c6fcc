package com.pridevio;

/**
 * Single-method callback that hands over a PrivacyUrlListener, so it can be written as a lambda.
 */
public interface PrivacyUrlListener2 {
    void loadPrivacyUrl(PrivacyUrlListener url);
}
