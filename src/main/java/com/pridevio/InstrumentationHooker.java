/*
 * Replaces the Instrumentation that Android's ActivityThread holds for the process with a
 * SplashInstrumentation wrapping the original. It reaches the hidden class and its
 * mInstrumentation field by reflection. From then on, activity calls made through that field go to
 * the wrapper. It only affects activities started after it runs, and a reflection failure is just
 * printed, leaving the original in place.
 */
package com.pridevio;

import android.app.Instrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InstrumentationHooker {
    public static final String TAG = "Hooker";

    public static void hookInstrumentation() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, so the receiver passed to invoke is ignored.
            Object activityThread = currentActivityThread.invoke(activityThreadClass);

            Field mInstrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
            mInstrumentationField.setAccessible(true);
            Instrumentation baseInstrumentation = (Instrumentation) mInstrumentationField.get(activityThread);
            SplashInstrumentation splashInstrumentation = new SplashInstrumentation(baseInstrumentation);
            // 将包装后的代理对象通过反射替换到系统对象中
            mInstrumentationField.set(activityThread, splashInstrumentation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
