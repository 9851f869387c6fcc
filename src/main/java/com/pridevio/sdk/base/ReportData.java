/*
 * Takes one event at a time: its name plus a map of string parameters.
 */
package com.pridevio.sdk.base;

import java.util.HashMap;

/**
 * Where a plugin sends its events to be reported.
 */
public interface ReportData {
    void report(String eventName, HashMap<String, String> params);
}
