/*
 * Two report calls, each answering through the EventListener it is given.
 */
package com.pridevio;

/**
 * Registration check and the anti-addiction heartbeat.
 */
public interface ReportApi {
    void loadMediaRegistrationEventReport(EventListener listener);

    void loadHeartbeatEvent(EventListener listener);
}
