/*
 * The same two report calls, answering through an SdkDataListener instead.
 */
package com.pridevio;

/**
 * 结果返回接口
 *
 */
public interface ReportRequester
{
	public void loadMediaRegistrationEventReport(SdkDataListener sdkDataListener);
	public void loadHeartbeatEvent(SdkDataListener sdkDataListener);
}
