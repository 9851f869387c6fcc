package com.quavalin.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenmevel.core.YLGameApplication;
import com.fenmevel.core.fragment.AgreementSplashActivity;
import com.pridevio.AppUtils2;
import com.pridevio.SplashInstrumentation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppHost {

    @Test
    public void launcherIsReplacedByTheAgreementSplashOnFirstStart() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YLGameApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppUtils2.getAppContext());
        assertTrue(AppHost.instrumentation() instanceof SplashInstrumentation);

        assertEquals(MainActivity.class.getName(), AppHost.launcherIntent().getComponent().getClassName());
        assertEquals(AgreementSplashActivity.class, AppHost.launch(AppHost.launcherIntent()).get().getClass());
    }
}
