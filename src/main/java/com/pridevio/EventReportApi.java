/*
 * Single report call; the outcome comes back through the ExtendedDetailListener.
 */
package com.pridevio;

import java.util.HashMap;

/**
 * Sends an event report (act "mediaReport" or "behavior") to the report server.
 */
public interface EventReportApi {
    void report(String act, String medias, HashMap<String, String> params, ExtendedDetailListener listener);
}
