/*
 * Looks up a resource id by name within the app's own package; for example, type "layout" and name
 * "main" give the id of R.layout.main.
 */
package com.pridevio.sdk.utils;

import android.content.Context;

/**
 * Finds a resource of the app by its type and name; 0 when there is none.
 */
public class MappingDerUtil {

    public static int getResource(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
