/*
 * Declares one load call whose only result path is the listener passed in.
 */
package com.pridevio;

/**
 * Loads the package details that carry the privacy URLs and hands them to a PrivacyUrlListener.
 */
public interface PrivacyUrlLoader {
    void loadPrivacyUrl(PrivacyUrlListener listener);
}
