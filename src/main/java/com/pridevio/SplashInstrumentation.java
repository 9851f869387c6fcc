/*
 * Wraps activity creation so that, while YLManager's isSplash flag is set, each launch request
 * yields AgreementSplashActivity instead of the requested class, with the requested class name put
 * in the intent extra "mainActivityName". If any step of that redirect throws, the exception is
 * printed and the requested class is created as usual.
 */
package com.pridevio;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.fragment.AgreementSplashActivity;

public class SplashInstrumentation extends Instrumentation {
    public Instrumentation baseInstrumentation;

    public SplashInstrumentation(Instrumentation baseInstrumentation) {
        this.baseInstrumentation = baseInstrumentation;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className,
                                Intent intent) throws InstantiationException, IllegalAccessException,
            ClassNotFoundException {
        try {
            intent.setExtrasClassLoader(cl);
            intent.putExtra("mainActivityName", className);
            if (YLManager.getInstance().isSplash) {
                return super.newActivity(cl,
                        AgreementSplashActivity.class.getName(), intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.newActivity(cl, className, intent);
    }

}
