/*
 * Drives the SDK's login screens end to end under Robolectric against the in-process SdkServer.
 * Each test seeds the server's accounts and package config, starts the game through the AppHost
 * helpers, clicks the dialog views directly, then idles until the events recorded on the activity
 * reach the expected count. The event id list is what most tests assert: 6 is there once the
 * activity has started, a login adds 0, and a logout or account switch adds 3. A call to
 * freshProcess followed by startGame relaunches the game while the saved login stays, which is
 * what the auto-login tests depend on.
 */
package com.quavalin.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;

import com.fenmevel.core.YLManager;
import com.pridevio.AccountStore;
import com.pridevio.AutoLoginDialog;
import com.pridevio.ForgetPasswordDialog;
import com.pridevio.LoginDialog;
import com.pridevio.PhoneLoginView;
import com.pridevio.PopupRegistry;
import com.pridevio.RegisterAgreementDialogFragment;
import com.pridevio.RegisterByAccountDialog;
import com.pridevio.server.SdkServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Every way in, from the game's sdkLogin to its event 0. The first screen is the one the
 * saved state calls for: a first login gets the phone screen (or the register screen when the
 * package hides the one-key login), a later one the auto-login or the account screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppHost {

    /**
     * Runs before every test and writes into the shared package config, so every login flow below
     * ends at its login event.
     */
    @Before
    public void noRealNameStep() {
        // The real-name screen after login is UserCentreTest's; authtype 3 leaves it out.
        SdkServer.packageConfig().addProperty("authtype", 3);
    }

    @Test
    public void accountLoginTellsTheGameWhoLoggedIn() throws Exception {
        // addAccount returns the uid the server assigns, which assertLoggedIn later matches; the
        // third argument is the bound phone number, empty here.
        String uid = SdkServer.addAccount("player01", "secret01", "");
        MainActivity main = accountScreen();
        LoginDialog login = showing(LoginDialog.class);
        click(login.agreementCheckBox);

        // With both fields empty the click stops at the length-rule toast. idleRequests then
        // confirms that no /users/login request was sent.
        click(login.loginButton);
        idleRequests();
        assertEquals("长度须为6至18个字符", ShadowToast.getTextOfLatestToast());
        assertNull(SdkServer.lastRequest("/users/login"));

        // A wrong password keeps the dialog open and adds no event, so the list still holds only
        // the startup 6.
        login.accountEdit.setText("player01");
        login.passwordEdit.setText("wrong01");
        click(login.loginButton);
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isShowing());
        assertEquals("[6]", eventIds(main).toString());

        login.passwordEdit.setText("secret01");
        click(login.loginButton);
        // Two events means 6 then the login's 0, which assertLoggedIn checks for the seeded uid.
        idleUntil(() -> eventIds(main).size() == 2);
        assertLoggedIn(main, uid, "player01");
        assertFalse(login.isShowing());
    }

    @Test
    public void logoutClearsTheUserAndTheLoginScreenOffersTheHistory() throws Exception {
        SdkServer.addAccount("player01", "secret01", "");
        SdkServer.addAccount("player02", "secret02", "");
        MainActivity main = accountScreen();
        loginByAccount(main, "player01", "secret01");

        // Logout appends 3 after the login's 0. It also clears the in-memory user and the stored
        // one, which reads back as an empty string. The account dialog then reopens prefilled with
        // the last account.
        main.sdkManager.sdkLogout();
        assertEquals("[6, 0, 3]", eventIds(main).toString());
        assertNull(YLManager.getInstance().getUserBean());
        assertEquals("", AccountStore.getUserBean(main));
        assertEquals("player01", showing(LoginDialog.class).accountEdit.getText().toString());
        loginByAccount(main, "player02", "secret02");
        main.sdkManager.sdkLogout();

        // After two logins the history popup lists both, newest first, so row 1 is player01.
        // Choosing it closes the popup and fills both the account and its saved password.
        LoginDialog login = showing(LoginDialog.class);
        assertEquals("player02", login.accountEdit.getText().toString());
        click(login.moreView);
        assertEquals(2, login.historyList.getChildCount());
        click(row(login, 1).accountView);
        assertFalse(login.popupWindow.isShowing());
        assertEquals("player01", login.accountEdit.getText().toString());
        assertEquals("secret01", login.passwordEdit.getText().toString());

        // Every reopening of the popup waits for historyShowing to go false first. Deleting row 1
        // removes player01, which leaves player02 as the only row.
        idleUntil(() -> !login.historyShowing);
        click(login.moreView);
        click(row(login, 1).deleteView);
        idleUntil(() -> !login.historyShowing);
        click(login.moreView);
        assertEquals(1, login.historyList.getChildCount());
        assertEquals("player02", row(login, 0).accountView.getText().toString());
    }

    @Test
    public void registerLogsInTheSuggestedAccountAndSavesItsPicture() throws Exception {
        // Adding "rapid" to hide_reg_type makes sdkLogin open RegisterByAccountDialog directly.
        SdkServer.packageConfig().getAsJsonObject("hide_reg_type").addProperty("rapid", "rapid");
        MainActivity main = startGame();
        main.sdkManager.sdkLogin();
        RegisterByAccountDialog register = showing(RegisterByAccountDialog.class);
        // The suggested account name is filled in asynchronously, so the test waits for the field
        // to be non-empty before reading it.
        idleUntil(() -> register.accountEdit.length() > 0);
        String account = register.accountEdit.getText().toString();

        // The agreement text is a Spanned holding clickable links. Invoking the first span's
        // onClick opens the agreement fragment, whose WebView must load the "protocol" URL from
        // the package config.
        Spanned links = (Spanned) register.agreementText.getText();
        links.getSpans(0, links.length(), ClickableSpan.class)[0].onClick(register.agreementText);
        RegisterAgreementDialogFragment page = fragment(main, RegisterAgreementDialogFragment.class);
        WebView web = page.getView().findViewById(page.getViewId("gr_webview_register_agreement"));
        assertEquals(SdkServer.packageConfig().get("protocol").getAsString(), shadowOf(web).getLastLoadedUrl());
        // Cancelling the fragment's dialog and idling once must also remove the fragment from
        // PopupRegistry.
        page.getDialog().cancel();
        idleFor(0);
        assertFalse(PopupRegistry.getInstance().items.containsValue(page));

        click(register.agreementCheckBox);
        click(register.registerButton);
        // Registering starts another activity that requests a permission. The test grants it on
        // the shadow application and hands the grant back through onRequestPermissionsResult
        // before waiting for the login event.
        Activity prompt = startNext(main);
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> eventIds(main).size() == 2);
        // The same suggested name must appear in the /users/reg request and in the login event.
        // The saved picture is named after the account, under Pictures in external storage.
        assertEquals(account, SdkServer.lastRequest("/users/reg").params.get("username"));
        assertEquals(account, events(main).get(1).getJSONObject("params").getString("userName"));
        idleUntil(() -> !register.isShowing());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/" + account + "账号密码.jpg").length() > 0);
        assertEquals("帐号密码已截图保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneLoginByCodeThenByThePasswordItsHistoryKeeps() throws Exception {
        MainActivity main = startGame();
        main.sdkManager.sdkLogin();
        PhoneLoginView phone = showing(PhoneLoginView.class);
        click(phone.agreementCheckBox);
        // A seven-digit number fails the phone format check at once, so the toast is readable
        // without idling, and no login request follows.
        phone.phoneInput.setText("1380000");
        phone.codeInput.setText("123456");
        click(phone.registerButton);
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        idleRequests();
        assertNull(SdkServer.lastRequest("/users/login"));

        phone.phoneInput.setText("13800000001");
        // Requesting a code disables the button for a countdown. After one idle second its label
        // matches 5 followed by one more digit.
        click(phone.codeButton);
        idleUntil(() -> !phone.codeButton.isEnabled());
        idleFor(1000);
        assertTrue(phone.codeButton.getText().toString().matches("5\\d秒后重试"));
        // lastCode returns the code the server issued for this number.
        phone.codeInput.setText(SdkServer.lastCode("13800000001"));
        click(phone.registerButton);
        idleUntil(() -> eventIds(main).size() == 2);
        assertEquals("13800000001", events(main).get(1).getJSONObject("params").getString("userName"));
        assertFalse(phone.isShowing());

        main.sdkManager.sdkLogout();
        // The account dialog's phone link reopens the phone screen with the last number.
        // loginTypeText switches to password mode, and no password is typed, so the login uses
        // what the history kept and is sent with type mobilePwd. Four events here means 6, 0, 3,
        // 0.
        click(showing(LoginDialog.class).phoneRegView);
        PhoneLoginView again = showing(PhoneLoginView.class);
        assertEquals("13800000001", again.phoneInput.getText().toString());
        click(again.loginTypeText);
        click(again.agreementCheckBox);
        click(again.registerButton);
        idleUntil(() -> eventIds(main).size() == 4);
        assertEquals("mobilePwd", SdkServer.lastRequest("/users/login").params.get("type"));
        assertEquals("13800000001", events(main).get(3).getJSONObject("params").getString("userName"));
    }

    @Test
    public void oneKeyLoginWithoutACarrierFallsBackToThePhoneScreen() throws Exception {
        // A one-key appid is configured, yet sdkLogin ends with the phone dialog as the only
        // dialog showing.
        SdkServer.packageConfig().getAsJsonObject("rapid").addProperty("appid", "300011");
        MainActivity main = startGame();
        main.sdkManager.sdkLogin();
        assertEquals(1, showingDialogs().size());
        assertTrue(showingDialogs().get(0) instanceof PhoneLoginView);
    }

    @Test
    public void autoLoginLogsTheSavedUserInOrSwitchesAccount() throws Exception {
        String uid = SdkServer.addAccount("player01", "secret01", "");
        MainActivity main = accountScreen();
        loginByAccount(main, "player01", "secret01");

        // The relaunch keeps the saved login, so sdkLogin opens AutoLoginDialog with the saved
        // account name.
        freshProcess();
        MainActivity next = startGame();
        next.sdkManager.sdkLogin();
        AutoLoginDialog auto = showing(AutoLoginDialog.class);
        assertEquals("player01", auto.uidText.getText().toString());
        // The clock is advanced 4000 ms with no input, after which the dialog has logged the user
        // in on its own and closed.
        idleFor(4000);
        idleUntil(() -> eventIds(next).size() == 2);
        assertLoggedIn(next, uid, "player01");
        assertFalse(auto.isShowing());

        freshProcess();
        MainActivity third = startGame();
        third.sdkManager.sdkLogin();
        // Choosing switch account instead ends with the account dialog and the events 6 then 3,
        // with no 0.
        click(showing(AutoLoginDialog.class).switchAccountButton);
        idleFor(4000);
        idleRequests();
        assertTrue(showingDialogs().get(0) instanceof LoginDialog);
        assertEquals("[6, 3]", eventIds(third).toString());
    }

    @Test
    public void aRefusedTokenGoesToSwitchAccount() throws Exception {
        SdkServer.addAccount("player01", "secret01", "");
        MainActivity main = accountScreen();
        loginByAccount(main, "player01", "secret01");

        // A server that no longer knows the session.
        SdkServer.reset();
        // The relaunch still finds the saved login, but the reset server no longer knows its
        // session. The automatic login therefore ends in the expired-login toast, event 3 and the
        // account dialog.
        freshProcess();
        MainActivity next = startGame();
        next.sdkManager.sdkLogin();
        idleFor(4000);
        idleUntil(() -> showing(LoginDialog.class) != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("[6, 3]", eventIds(next).toString());
    }

    @Test
    public void aForgottenPasswordIsReplacedBySmsCode() throws Exception {
        String uid = SdkServer.addAccount("player03", "oldpass1", "13800000003");
        MainActivity main = accountScreen();
        // The forget dialog disables its code link once a code is sent. The issued code plus the
        // new password typed twice changes the password, closes the dialog and returns to
        // LoginDialog.
        click(showing(LoginDialog.class).forgetView);
        ForgetPasswordDialog forget = showing(ForgetPasswordDialog.class);
        forget.phoneEdit.setText("13800000003");
        click(forget.getCodeText);
        idleUntil(() -> !forget.getCodeText.isEnabled());
        forget.codeEdit.setText(SdkServer.lastCode("13800000003"));
        forget.passwordEdit.setText("newpass1");
        forget.passwordEdit2.setText("newpass1");
        click(forget.submitButton);
        idleUntil(() -> showing(LoginDialog.class) != null);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isShowing());

        LoginDialog login = showing(LoginDialog.class);
        click(login.agreementCheckBox);
        login.accountEdit.setText("player03");
        login.passwordEdit.setText("oldpass1");
        // The old password is now refused and the new one logs in with the same uid.
        click(login.loginButton);
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login.passwordEdit.setText("newpass1");
        click(login.loginButton);
        idleUntil(() -> eventIds(main).size() == 2);
        assertLoggedIn(main, uid, "player03");
    }

    /** A first login, taken from the phone screen on to the account screen. */
    private static MainActivity accountScreen() throws Exception {
        MainActivity main = startGame();
        main.sdkManager.sdkLogin();
        // The caller is left with LoginDialog showing and no events beyond startup.
        click(showing(PhoneLoginView.class).accountLoginBtn);
        return main;
    }

    private static void loginByAccount(MainActivity main, String account, String password) throws Exception {
        // Counting first makes the wait end on the first event the login adds. A click that adds
        // no event, such as a refused password, would leave this wait unsatisfied.
        int events = eventIds(main).size();
        LoginDialog login = showing(LoginDialog.class);
        click(login.agreementCheckBox);
        login.accountEdit.setText(account);
        login.passwordEdit.setText(password);
        click(login.loginButton);
        idleUntil(() -> eventIds(main).size() > events);
    }

    /** A row of the history popup as it shows, newest account first. */
    private static LoginDialog.HistoryAdapter.ViewHolder row(LoginDialog login, int position) {
        // Each row view carries its ViewHolder as its tag. The position is a child index, so the
        // popup must already be open.
        return (LoginDialog.HistoryAdapter.ViewHolder) login.historyList.getChildAt(position).getTag();
    }

    /**
     * Checks only the newest event. It must be 0 with isOk true, the given uid and name, a
     * non-empty token and channelId "1".
     */
    private static void assertLoggedIn(MainActivity main, String uid, String userName) throws Exception {
        List<JSONObject> events = events(main);
        JSONObject event = events.get(events.size() - 1);
        assertEquals(0, event.getInt("eventId"));
        JSONObject params = event.getJSONObject("params");
        assertTrue(params.getBoolean("isOk"));
        assertEquals(uid, params.getString("uid"));
        assertEquals(userName, params.getString("userName"));
        assertFalse(params.getString("token").isEmpty());
        assertEquals("1", params.getString("channelId"));
    }
}
