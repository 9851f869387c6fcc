/*
 * Launches the app from its launcher intent under Robolectric against SdkServer and checks the
 * start path. The tests cover the init request and the event the game receives, the silence after
 * a failed init, and the agreement dialog with the server's links, its agreement page and the
 * consent kept across processes. They also cover the two-step refusal that ends the process, the
 * timing of the two splash images and the before-login notice with and without a link. Each test
 * edits SdkServer.packageConfig() before starting, so the app reads the edited values. background
 * tells the splash images apart by the top-left pixel of the window background.
 */
package com.quavalin.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenmevel.core.fragment.AgreementSplashActivity;
import com.pridevio.AccountStore;
import com.pridevio.AgreementConfirmDialog;
import com.pridevio.AgreementDialog;
import com.pridevio.AnnouncementDialog;
import com.pridevio.PhoneLoginView;
import com.pridevio.RegisterAgreementDialogFragment;
import com.pridevio.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {
    /** The colours of the placeholder assets xj_splash_bg.png and xj_announcement_splash_bg.png. */
    private static final int SPLASH = 0xFF1E6FD9;
    private static final int NOTICE_SPLASH = 0xFF2E9E5B;

    @Test
    public void initFetchesThePackageConfigAndTellsTheGame() throws Exception {
        MainActivity main = startGame();
        // The init request must carry gameid 1001; the value is read from the last
        // /packages/detail request the server recorded.
        assertEquals("1001", SdkServer.lastRequest("/packages/detail").params.get("gameid"));
        // Comparing the whole list as a string means a missing, extra or repeated event fails;
        // only id 6 may arrive after init.
        assertEquals("[6]", eventIds(main).toString());
    }

    @Test
    public void aFailedInitTellsTheGameNothingAndLoginStaysSilent() throws Exception {
        // Set before the app starts, so the very first detail request fails.
        SdkServer.failPackageDetail(true);
        MainActivity main = startMain();
        // Waits until the failing request has been made and settled, so login runs after init has
        // failed rather than while it is still pending.
        idleUntil(() -> SdkServer.lastRequest("/packages/detail") != null);
        idleRequests();
        main.sdkManager.sdkLogin();
        idleRequests();
        // After a failed init, login reaches the game with no event, opens no dialog and shows no
        // toast.
        assertTrue(eventIds(main).isEmpty());
        assertTrue(showingDialogs().isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theAgreementShowsTheServersLinksAndIsRemembered() throws Exception {
        Activity splash = start(launcherIntent());
        AgreementDialog agreement = showing(AgreementDialog.class);
        String protocol = SdkServer.packageConfig().get("protocol").getAsString();
        // The links may arrive after the dialog appears, hence the wait; both must equal the
        // server's protocol and privacy values.
        idleUntil(() -> protocol.equals(agreement.userAgreementUrl));
        assertEquals(SdkServer.packageConfig().get("privacy").getAsString(), agreement.privacyAgreementUrl);

        Spanned content = (Spanned) agreement.agreementContent.getText();
        // Clicks the first clickable span in the agreement text. The assertions show that it opens
        // the user agreement page as a fragment of the splash activity, with the protocol URL in
        // its WebView.
        content.getSpans(0, content.length(), ClickableSpan.class)[0].onClick(agreement.agreementContent);
        RegisterAgreementDialogFragment page = fragment(splash, RegisterAgreementDialogFragment.class);
        assertEquals("用户协议", ((TextView) page.getView().findViewById(page.getViewId("gr_title_bar_title"))).getText());
        WebView web = page.getView().findViewById(page.getViewId("gr_webview_register_agreement"));
        assertEquals(protocol, shadowOf(web).getLastLoadedUrl());
        page.getView().findViewById(page.getViewId("gr_title_bar_button_left")).performClick();

        // Agreeing closes the dialog at once, with no wait needed.
        click(agreement.agreeButton);
        assertFalse(agreement.isShowing());
        // freshProcess followed by a new launch shows the consent is stored rather than held in
        // memory: the second launch goes straight to the first splash image with no dialog.
        freshProcess();
        Activity next = start(launcherIntent());
        assertTrue(next instanceof AgreementSplashActivity);
        assertNull(showing(AgreementDialog.class));
        assertEquals(SPLASH, background(next));
    }

    @Test
    public void notAgreeingAsksAgainAndThenGoesBackOrQuits() throws Exception {
        Activity splash = start(launcherIntent());
        AgreementDialog agreement = showing(AgreementDialog.class);
        // A first refusal opens a confirm dialog. Its confirm button only closes that dialog and
        // leaves the agreement showing, so the player can still agree.
        click(agreement.notAgreeButton);
        click(showing(AgreementConfirmDialog.class).confirmBtn);
        assertNull(showing(AgreementConfirmDialog.class));
        assertTrue(agreement.isShowing());

        click(agreement.notAgreeButton);
        // On the second refusal, the cancel button ends the process. exitStatusOf captures the
        // status, which must be 0, and ShadowProcess records the kill of this pid.
        int exitStatus = exitStatusOf(() -> click(showing(AgreementConfirmDialog.class).cancelBtn));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(0, exitStatus);
        // The refusal stores no consent and starts no further activity.
        assertFalse(AccountStore.isPrivacyAgreed(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void eachSplashImageShowsThreeSecondsThenTheGameStarts() throws Exception {
        // Consent stored beforehand skips the dialog, so the splash timing starts with the launch.
        AccountStore.setPrivacyAgreed(RuntimeEnvironment.getApplication(), true);
        Activity splash = start(launcherIntent());
        assertNull(showing(AgreementDialog.class));
        assertEquals(SPLASH, background(splash));
        // Checks both sides of each 3000 ms slot: at 2800 ms the first image still shows and at
        // 3000 ms the notice image does. At 5800 ms the splash is still running; at 6000 ms it is
        // finishing and has started MainActivity.
        idleFor(2800);
        assertEquals(SPLASH, background(splash));
        idleFor(200);
        assertEquals(NOTICE_SPLASH, background(splash));
        idleFor(2800);
        assertFalse(splash.isFinishing());
        idleFor(200);
        assertTrue(splash.isFinishing());
        assertTrue(startNext(splash) instanceof MainActivity);
    }

    @Test
    public void theBeforeLoginNoticeShowsItsPageThenTheLoginScreen() throws Exception {
        // State 1 turns the before-login notice on; it is set before startGame so init picks it
        // up.
        SdkServer.packageConfig().getAsJsonObject("before_notice").addProperty("state", 1);
        MainActivity main = startGame();
        main.sdkManager.sdkLogin();
        AnnouncementDialog notice = showing(AnnouncementDialog.class);
        assertEquals(SdkServer.packageConfig().getAsJsonObject("before_notice").get("text").getAsString(),
                shadowOf(notice.webView).getLastLoadedUrl());
        // A notice without a url hides its cancel row, so confirm is the only way on to the login
        // screen.
        assertEquals(View.GONE, notice.cancelLayout.getVisibility());
        click(notice.confirmButton);
        assertFalse(notice.isShowing());
        idleUntil(() -> showing(PhoneLoginView.class) != null);
    }

    @Test
    public void aNoticeWithALinkOpensItAndItsCancelGoesOnToLogin() throws Exception {
        SdkServer.packageConfig().getAsJsonObject("before_notice").addProperty("state", 1);
        // With a url set, the cancel row becomes visible and confirm opens the url instead of
        // closing.
        SdkServer.packageConfig().getAsJsonObject("before_notice").addProperty("url", "https://localhost:18443/pages/update.html");
        MainActivity main = startGame();
        main.sdkManager.sdkLogin();
        AnnouncementDialog notice = showing(AnnouncementDialog.class);
        assertEquals(View.VISIBLE, notice.cancelLayout.getVisibility());
        // Confirm starts an activity whose intent data is the url and leaves the notice showing.
        click(notice.confirmButton);
        assertEquals("https://localhost:18443/pages/update.html", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(notice.isShowing());
        // Cancel is then what closes the notice and leads on to the login screen.
        click(notice.cancelButton);
        assertFalse(notice.isShowing());
        idleUntil(() -> showing(PhoneLoginView.class) != null);
    }

    private static int background(Activity activity) {
        // Reads pixel (0,0) with its alpha, so it matches the ARGB constants above. A background
        // that is not a BitmapDrawable throws ClassCastException.
        return ((BitmapDrawable) activity.getWindow().getDecorView().getBackground()).getBitmap().getPixel(0, 0);
    }
}
