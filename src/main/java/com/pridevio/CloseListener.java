/*
 * Single callback that a dialog host implements so a page can close it.
 */
package com.pridevio;

/**
 * Told when a web page asks to close its dialog.
 */
public interface CloseListener {
    void close();
}
