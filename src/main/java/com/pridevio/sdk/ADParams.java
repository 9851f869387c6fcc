/*
 * Empty Serializable type that MWPlugin.showRewardVideoAd takes as its ad parameters.
 */
package com.pridevio.sdk;

import java.io.Serializable;

public class ADParams implements Serializable {
}
