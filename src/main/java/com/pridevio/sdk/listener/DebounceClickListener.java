/*
 * Wraps View.OnClickListener. onClick compares the wall-clock time with the last accepted click
 * and calls the subclass's onDebouncedClick only when at least MIN_INTERVAL_MS has passed.
 */
package com.pridevio.sdk.listener;

import android.view.View;

/**
 * A click listener that lets through only the first of clicks coming closer together than
 * MIN_INTERVAL_MS.
 */
public abstract class DebounceClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL_MS = 500;
    public long lastClickTime = 0;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // For clicks at t, t+300 and t+600 ms: t passes, t+300 is dropped, and t+600 passes,
        // because a dropped click never updates lastClickTime.
        if (now - lastClickTime >= MIN_INTERVAL_MS) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }
}
