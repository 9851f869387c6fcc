/*
 * Keeps one map of open popups for the whole process, keyed by title, or by class name when the
 * title is empty. register and unregister add and drop a dialog by that key, and find returns a
 * dialog only when it is cancelable. closeAll closes every registered dialog and then empties the
 * map.
 */
package com.pridevio;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 表示PopupDialog的唯一
 */
public final class PopupRegistry {

    public static PopupRegistry instance;

    /**
     * Created on first use under a class lock, so threads calling at the same moment still share
     * one instance.
     */
    public static PopupRegistry getInstance() {
        synchronized (PopupRegistry.class) {
            if (instance == null) {
                instance = new PopupRegistry();
            }
            return instance;
        }
    }

    public Map<String, PopupDialog> items = new HashMap<>();

    public void register(PopupDialog dialog) {
        String key = keyOf(dialog);
        // A second dialog with the same key replaces the first, and unregistering either of them
        // then removes whichever one is stored.
        items.put(key, dialog);
    }

    public void unregister(PopupDialog dialog) {
        String key = keyOf(dialog);
        items.remove(key);
    }

    @SuppressWarnings("unchecked")
    public <T extends PopupDialog> T find(String key) {
        PopupDialog item = items.get(key);
        // To callers, a non-cancelable dialog looks the same as an absent one: both return null.
        if (item != null && item.isCancelable()) {
            return (T) item;
        } else {
            return null;
        }
    }

    public void closeAll() {
        if (items != null) {
            // Loops over a copy, so a close that unregisters itself does not change the map being
            // iterated and cause a ConcurrentModificationException.
            Map<String, PopupDialog> map = new HashMap<>(items);
            for (Map.Entry<String, PopupDialog> entry : map.entrySet()) {
                PopupDialog dialog = entry.getValue();
                if (dialog != null) {
                    try {
                        dialog.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            items.clear();
        }
    }

    /**
     * 拿到所属id
     */
    public final String keyOf(PopupDialog dialog) {
        if (dialog == null) {
            return null;
        }

        String t = dialog.getTitle();
        if (TextUtils.isEmpty(t)) {
            // Fallback key: an untitled ChangePhoneDialog registers as
            // com.pridevio.ChangePhoneDialog, so two untitled dialogs of one class share a key.
            t = dialog.getClass().getName();
        }
        return t;
    }

}
