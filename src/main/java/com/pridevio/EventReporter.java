/*
 * Single entry point for reporting a game event by act and name.
 */
package com.pridevio;

import java.util.HashMap;

/**
 * Reports an event (act) of the game with its name and extra values.
 */
public interface EventReporter {
    void reportEvent(String act, String name, HashMap<String, String> params);
}
