package com.pridevio;

/**
 * 结果返回接口
 *
 */
public interface ResultListener
{
	/**
	 * Success and failure both deliver a SdkDataListener; only the method called tells them apart.
	 */
	public void onSuccess(SdkDataListener sdkDataListener);
	public void onError(SdkDataListener sdkDataListener);
}
