package com.quavalin.cs;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.pridevio.SplashInstrumentation;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the part of Android that Robolectric's buildActivity skips: it asks ActivityThread's
 * Instrumentation (the one the application's hook may have replaced) for each activity, as
 * Android does, and drives the instance it gets.
 */
public class AppHost {

    public static Instrumentation instrumentation() {
        return ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mInstrumentation");
    }

    public static ActivityController<Activity> launch(Intent intent) throws Exception {
        Activity activity = instrumentation().newActivity(RuntimeEnvironment.getApplication().getClassLoader(),
                intent.getComponent().getClassName(), intent);
        return ActivityController.of(activity, intent);
    }

    /**
     * Robolectric ends each test by finishing ActivityThread's Instrumentation, which only the one
     * it made itself can do; the hook's wrapper is taken out again here.
     */
    @After
    public void unhook() {
        Instrumentation current = instrumentation();
        if (current instanceof SplashInstrumentation) {
            ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mInstrumentation",
                    ((SplashInstrumentation) current).baseInstrumentation);
        }
    }

    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }
}
