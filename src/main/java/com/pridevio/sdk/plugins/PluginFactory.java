/*
 * Reads a comma-separated list of class names from the app's meta-data under PLUGINS_KEY, builds
 * one instance of each through its no-argument constructor, and returns those that implement the
 * requested type. init must store a Context first. Every getPluginInstance call re-reads the list
 * and creates new instances, so plugin objects are not shared between calls.
 */
package com.pridevio.sdk.plugins;

import android.content.Context;

import com.pridevio.AppUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the plugins named, by class name and comma separated, in the manifest meta-data
 * PLUGINS_KEY. A name that cannot be loaded is printed and skipped.
 */
public class PluginFactory {
    public static final String PLUGINS_KEY = "XJ_PLUGINS";
    private static Context context;

    /**
     * Must run before getPluginInstance; until then no plugin is found.
     */
    public static void init(Context context) {
        PluginFactory.context = context;
    }

    public static <T> List<T> getPluginInstance(Class<T> type) {
        List<T> plugins = new ArrayList<>();
        if (context == null) {
            return plugins;
        }
        // An absent or empty entry yields one empty name, which is skipped below; for example
        // "a.B, ,c.D" tries only a.B and c.D.
        for (String name : AppUtils2.getMetaData(context).getString(PLUGINS_KEY, "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            try {
                // Names are trimmed so spaces after the commas don't break Class.forName. A class
                // without an accessible no-argument constructor throws and lands in the catch.
                Object plugin = Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                // A class that loads but is not of the requested type is dropped without any
                // message.
                if (type.isInstance(plugin)) {
                    plugins.add(type.cast(plugin));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return plugins;
    }
}
