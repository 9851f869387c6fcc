/*
 * Checks what a player gets after logging in through the app's own screens against SdkServer. This
 * covers the real-name form and its masked display, the after-login notice page, the minors'
 * heartbeat popup, the float button's drag, hide, shake and H5 centre, every user centre row, and
 * runtime permission requests. The helpers at the end build the paths: login adds a server account
 * with password secret1 and types it in, and register goes through the phone login screen's
 * register link. rows opens the centre from the float button when it is not already showing and
 * reads its RecyclerView; openItem clicks a row by its title. Config flags are changed before
 * login so the app reads them; every account switch here ends with the game having seen events 6,
 * 0, 3.
 */
package com.quavalin.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.view.weidgets.CustomWebView;
import com.pridevio.AccountCancellationDialog;
import com.pridevio.AfterNoticeDialog;
import com.pridevio.BindPhoneDialog;
import com.pridevio.CancellationDialog;
import com.pridevio.ChangePhoneDialog;
import com.pridevio.CustomWebDialog;
import com.pridevio.FloatButtonView;
import com.pridevio.LoginDialog;
import com.pridevio.PhoneLoginView;
import com.pridevio.RealNameDialog;
import com.pridevio.RealNameDialogFragment;
import com.pridevio.RegisterByAccountDialog;
import com.pridevio.ResetPasswordDialog;
import com.pridevio.ShakeItDialog;
import com.pridevio.TextPopupDialog;
import com.pridevio.UserCenterDialog;
import com.pridevio.UserCenterViewHolder;
import com.pridevio.UserDataDialog;
import com.pridevio.sdk.activity.PermissionsActivity;
import com.pridevio.sdk.activity.PersonalCenterActivity;
import com.pridevio.server.SdkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What a logged-in player gets: real name, notices, anti-addiction, float button, user centre, permissions. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends AppHost {
    /**
     * The two IDs differ only in the eight birth-date digits of the 18-digit resident ID layout;
     * the first test shows the masked form keeping the first six and last two digits.
     */
    private static final String ADULT_ID = "110101199001011234";
    private static final String MINOR_ID = "110101201501011234";
    private static final String CAMERA = Manifest.permission.CAMERA;

    @Test
    public void realNameIsAskedAfterLoginThenShownMaskedInTheCentre() throws Exception {
        // Turning the after-login notice on makes it appear once the real-name form is done, so it
        // has to be dismissed before the centre is used.
        SdkServer.packageConfig().getAsJsonObject("after_notice").addProperty("state", 1);
        MainActivity main = login("player1", null);
        RealNameDialogFragment form = fragment(main, RealNameDialogFragment.class);
        // A name with no ID is refused with a toast, and no /users/auths request is sent.
        form.nameEdit.setText("张三");
        click(form.confirmButton);
        assertTrue(ShadowToast.showedToast("身份证号码不能为空"));
        assertNull(SdkServer.lastRequest("/users/auths"));
        // The toast for a malformed ID may come later, hence idleUntil; the form stays open either
        // way.
        form.idCardEdit.setText("12345");
        click(form.confirmButton);
        idleUntil(() -> ShadowToast.showedToast("身份证号码不正确"));
        assertTrue(form.isShowing());

        form.idCardEdit.setText(ADULT_ID);
        click(form.confirmButton);
        idleUntil(() -> !form.isShowing());
        // Once the form closes, the server has received the adult ID unchanged.
        assertEquals(ADULT_ID, SdkServer.lastRequest("/users/auths").params.get("idcard"));
        showing(AfterNoticeDialog.class).dismiss();
        openItem("实名认证");
        RealNameDialog data = showing(RealNameDialog.class);
        // The name keeps its first character, so 张三 shows as 张*. The ID keeps its first six and
        // last two digits with ten stars between them: 110101**********34.
        assertEquals("张*", data.realNameText.getText().toString());
        assertEquals("110101**********34", data.idCardText.getText().toString());
    }

    @Test
    public void theAfterLoginNoticeShowsItsPageUntilThePageClosesIt() throws Exception {
        // authtype 3 is set together with the notice; the next assertion shows no real-name form
        // opens, so the notice follows login directly.
        SdkServer.packageConfig().addProperty("authtype", 3);
        SdkServer.packageConfig().getAsJsonObject("after_notice").addProperty("state", 1);
        MainActivity main = login("player1", null);
        assertNull(fragment(main, RealNameDialogFragment.class));
        AfterNoticeDialog notice = showing(AfterNoticeDialog.class);
        String url = shadowOf(notice.webView).getLastLoadedUrl();
        String page = SdkServer.packageConfig().getAsJsonObject("after_notice").get("text").getAsString();
        // The notice page URL is the configured text plus a query that includes uid=100001, the id
        // SdkServer gives this first account. The page then closes the dialog through the Native
        // JavaScript interface, as its script would.
        assertTrue(url, url.startsWith(page + "?") && url.contains("uid=100001"));
        ((AfterNoticeDialog.JsBridge) shadowOf(notice.webView).getJavascriptInterface("Native")).closeNoticeView();
        assertFalse(notice.isShowing());

        // The role name contains a space and an ampersand. After logging out and back in, the
        // notice URL must carry it encoded, so getQueryParameter gives back exactly "Hero & Co".
        // after_notice travels as JSON in its own parameter.
        main.sdkManager.subUserInfo(new JSONObject(PayTest.role()).put("action", 1).put("roleName", "Hero & Co").toString());
        main.sdkManager.sdkLogout();
        idleUntil(() -> showing(LoginDialog.class) != null);
        showing(LoginDialog.class).passwordEdit.setText("secret1");
        showing(LoginDialog.class).agreementCheckBox.setChecked(true);
        click(showing(LoginDialog.class).loginButton);
        idleUntil(() -> showing(AfterNoticeDialog.class) != null);
        Uri again = Uri.parse(shadowOf(showing(AfterNoticeDialog.class).webView).getLastLoadedUrl());
        assertEquals("Hero & Co", again.getQueryParameter("roleName"));
        assertEquals(1, new JSONObject(again.getQueryParameter("after_notice")).getInt("state"));
    }

    @Test
    public void aMinorsHeartbeatEndsPlayWithAPopupThatSwitchesAccount() throws Exception {
        // The server reports 1 second left, so the first heartbeat ends nothing; setting 0 later
        // makes a following heartbeat end play.
        SdkServer.setMinorSecondsLeft(1);
        MainActivity main = login("player1", null);
        RealNameDialogFragment form = fragment(main, RealNameDialogFragment.class);
        form.nameEdit.setText("李四");
        form.idCardEdit.setText(MINOR_ID);
        click(form.confirmButton);
        idleUntil(() -> SdkServer.lastRequest("/users/remainTime") != null);
        // No popup appears after the first /users/remainTime answer.
        assertNull(showing(TextPopupDialog.class));
        SdkServer.setMinorSecondsLeft(0);
        idleUntil(() -> showing(TextPopupDialog.class) != null);
        TextPopupDialog popup = showing(TextPopupDialog.class);
        assertEquals("根据防沉迷规定，您今日的游戏时间已用完", popup.messageView.getText().toString());
        // Confirming the popup logs the player out (no user bean), the game sees 6, 0, 3, and the
        // login screen opens.
        click(popup.confirmButton);
        assertNull(YLManager.getInstance().getUserBean());
        assertEquals(Arrays.asList(6, 0, 3), eventIds(main));
        idleUntil(() -> showing(LoginDialog.class) != null);
    }

    @Test
    public void theFloatButtonDragsHidesComesBackOnShakeAndOpensTheH5Centre() throws Exception {
        // The accelerometer is registered before login, so it exists when the app looks for one to
        // detect the shake below.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        SdkServer.packageConfig().addProperty("h5centerurl", "https://localhost:18443/pages/centre.html");
        MainActivity main = login("player1", null);
        FloatButtonView button = YLManager.getInstance().floatLogoMenu;
        // After login, the float button hangs directly on the activity's decor view.
        assertSame(main.getWindow().getDecorView(), button.getParent());

        // Pressing at (10,10) and moving to (100,200) moves the button by the finger's offset: y =
        // 200 - 10 = 190. While the drag lasts, a CancellationDialog shows.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 100, 200);
        assertNotNull(showing(CancellationDialog.class));
        assertEquals(190f, button.getY(), 0);
        touch(button, MotionEvent.ACTION_UP, 100, 200);
        // On release, x snaps to 0 and the CancellationDialog closes.
        assertEquals(0f, button.getX(), 0);
        assertNull(showing(CancellationDialog.class));
        // After 3500 ms without touches, the button drops to half alpha.
        idleFor(3500);
        assertEquals(0.5f, button.getAlpha(), 0);

        // The same drag ending at y 460 removes the button from its parent and shows the shake tip
        // instead of snapping back.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 100, 460);
        touch(button, MotionEvent.ACTION_UP, 100, 460);
        assertNull(button.getParent());
        ShakeItDialog shakeTip = showing(ShakeItDialog.class);
        click(shakeTip.confirmButton);
        assertFalse(shakeTip.isShowing());
        // A single accelerometer event with magnitude √(20²+15²+5²) ≈ 25.5 puts the button back on
        // the decor view.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{20, 15, 5}).setTimestamp(1).build());
        assertSame(main.getWindow().getDecorView(), button.getParent());

        // A press and release at one point with no move counts as a tap. It removes the button and
        // starts PersonalCenterActivity with h5centerurl, and finishing that activity brings the
        // button back.
        tap(button);
        assertNull(button.getParent());
        Activity centre = startNext(main);
        assertTrue(centre instanceof PersonalCenterActivity);
        // The WebView id is looked up by name in the app's package, because the test has no
        // generated id constant for it.
        String url = shadowOf((WebView) centre.findViewById(centre.getResources()
                .getIdentifier("wv_xj_personal_center_view", "id", centre.getPackageName()))).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://localhost:18443/pages/centre.html?") && url.contains("uid=100001"));
        centre.finish();
        idleUntil(() -> button.getParent() != null);
    }

    @Test
    public void theCentreListsWhatItsFlagsAllowAndItsExitSwitchesAccount() throws Exception {
        SdkServer.packageConfig().addProperty("authtype", 3);
        // These flags are set before login. Compared with the seven rows of the default list in
        // the next test, they leave only 我的信息, 绑定手机 and 重置密码.
        SdkServer.packageConfig().addProperty("show_unbind", "0");
        SdkServer.packageConfig().addProperty("show_service", "0");
        SdkServer.packageConfig().addProperty("logoff", 0);
        MainActivity main = login("player1", null);
        assertEquals(Arrays.asList("我的信息", "绑定手机", "重置密码"), items());
        // The exit button closes the centre, removes the float button and logs out, so the game
        // sees 6, 0, 3 and the login screen returns.
        click(showing(UserCenterDialog.class).exitButton);
        assertNull(showing(UserCenterDialog.class));
        assertNull(YLManager.getInstance().floatLogoMenu.getParent());
        assertEquals(Arrays.asList(6, 0, 3), eventIds(main));
        idleUntil(() -> showing(LoginDialog.class) != null);
    }

    @Test
    public void myInfoShowsAccountAndIdAndGoesBackToTheCentre() throws Exception {
        login("player1", null);
        // The default configuration lists all seven rows in this order.
        assertEquals(Arrays.asList("我的信息", "实名认证", "绑定手机", "换绑手机", "客服", "重置密码", "注销账号"), items());
        openItem("我的信息");
        UserDataDialog data = showing(UserDataDialog.class);
        // Both labels are formatted with a prefix and no space: 账号:player1 and id:100001.
        assertEquals("账号:player1", data.accountText.getText().toString());
        assertEquals("id:100001", data.userIdText.getText().toString());
        // This button closes the data dialog and reopens the centre.
        click(data.userCenterButton);
        assertFalse(data.isShowing());
        assertNotNull(showing(UserCenterDialog.class));
    }

    @Test
    public void changePasswordSendsOldAndNewThenSwitchesAccount() throws Exception {
        MainActivity main = login("player1", null);
        openItem("重置密码");
        ResetPasswordDialog reset = showing(ResetPasswordDialog.class);
        reset.oldPasswordInput.setText("secret1");
        reset.newPasswordInput.setText("secret2");
        reset.confirmPasswordInput.setText("secret2");
        click(reset.submitButton);
        // Waits for event 3, which the game also gets on every account switch, and then checks the
        // fields sent.
        idleUntil(() -> eventIds(main).contains(3));
        SdkServer.Request request = SdkServer.lastRequest("/users/resetPwd");
        assertEquals("secret1", request.params.get("oldpassword"));
        assertEquals("secret2", request.params.get("password"));
        assertFalse(reset.isShowing());
    }

    @Test
    public void bindPhoneSendsACodeAndBindsTheNumberOnce() throws Exception {
        login("player1", null);
        openItem("换绑手机");
        // With no phone bound, 换绑手机 only toasts and opens nothing.
        assertTrue(ShadowToast.showedToast("该账号没绑定手机"));
        openItem("绑定手机");
        BindPhoneDialog bind = showing(BindPhoneDialog.class);
        enterCode(bind, "13800000001");
        idleUntil(() -> !bind.isShowing());
        assertTrue(ShadowToast.showedToast("绑定成功"));
        // A successful bind also updates the user bean in memory.
        assertEquals("13800000001", YLManager.getInstance().getUserBean().getMobile());
        openItem("绑定手机");
        // A second attempt is refused with a toast once a phone is bound.
        assertTrue(ShadowToast.showedToast("该账号已绑定手机"));
    }

    @Test
    public void changePhoneUnbindsTheOldNumberThenBindsTheNewOne() throws Exception {
        // The account is created with a bound phone, which makes 换绑手机 open its dialog.
        login("player1", "13800000001");
        openItem("换绑手机");
        ChangePhoneDialog unbind = showing(ChangePhoneDialog.class);
        // The dialog starts filled with the bound number.
        assertEquals("13800000001", unbind.phoneInput.getText().toString());
        enterCode(unbind, "13800000001");
        idleUntil(() -> !unbind.isShowing());
        // The first ChangePhoneDialog sends a code to the old number and unbinds it through
        // /users/unbind. Because enterCode takes a BindPhoneDialog, ChangePhoneDialog must be one.
        assertEquals("13800000001", SdkServer.lastRequest("/users/unbind").params.get("value"));
        // A second ChangePhoneDialog then opens, binds the new number through /users/retrybind and
        // updates the user bean.
        ChangePhoneDialog bind = showing(ChangePhoneDialog.class);
        enterCode(bind, "13800000002");
        idleUntil(() -> !bind.isShowing());
        assertEquals("13800000002", SdkServer.lastRequest("/users/retrybind").params.get("value"));
        assertEquals("13800000002", YLManager.getInstance().getUserBean().getMobile());
        assertNull(showing(ChangePhoneDialog.class));
    }

    @Test
    public void customerServiceShowsItsPageWhichClosesBackToTheCentre() throws Exception {
        login("player1", null);
        openItem("客服");
        CustomWebDialog service = showing(CustomWebDialog.class);
        CustomWebView page = service.findViewById(service.getViewId("gr_custom_view"));
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(SdkServer.packageConfig().get("csturl").getAsString()) && url.contains("uid=100001"));
        ((CustomWebView.JsBridge) shadowOf(page).getJavascriptInterface("Native")).close();
        idleUntil(() -> !service.isShowing());
        assertNotNull(showing(UserCenterDialog.class));
    }

    @Test
    public void cancellationLogsOutAndAFailedOneSaysWhy() throws Exception {
        MainActivity main = login("player1", null);
        // The real token is kept so it can be restored after the failing attempt.
        String token = YLManager.getInstance().getUserBean().getToken();
        YLManager.getInstance().getUserBean().setToken("expired");
        // With the token replaced, the server refuses the cancellation with the expired-login
        // toast and the player stays logged in.
        confirmCancellation();
        idleUntil(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        assertNotNull(YLManager.getInstance().getUserBean());

        // With the real token back, cancellation succeeds and logs out, and the game sees 6, 0, 3.
        YLManager.getInstance().getUserBean().setToken(token);
        confirmCancellation();
        idleUntil(() -> ShadowToast.showedToast("注销成功"));
        assertNull(YLManager.getInstance().getUserBean());
        assertEquals(Arrays.asList(6, 0, 3), eventIds(main));
    }

    @Test
    public void thePermissionPageShowsItsPromptAndADenialReachesTheCaller() throws Exception {
        // Registering without storage permission starts PermissionsActivity, which toasts its
        // reason and requests the permission with code 100101.
        MainActivity main = register("player2");
        Activity prompt = startNext(main);
        assertTrue(prompt instanceof PermissionsActivity);
        assertTrue(ShadowToast.showedToast("存储权限:用于账号的自动截图、图片的缓存"));
        assertEquals(100101, shadowOf(prompt).getLastRequestedPermission().requestCode);
        prompt.onRequestPermissionsResult(100101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial finishes the prompt and shows the screenshot toast. Registration still
        // completes: event 0 reaches the game and the server received username player2.
        assertTrue(prompt.isFinishing());
        assertTrue(ShadowToast.showedToast("未授权，无法对账号截图。"));
        idleUntil(() -> eventIds(main).contains(0));
        assertEquals("player2", SdkServer.lastRequest("/users/reg").params.get("username"));
    }

    @Test
    public void aScreenshotThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
        // Storage is granted, so a screenshot is attempted after registering.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A directory created at the picture's path makes the file unwritable, so only the failure
        // toast may show.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/player3账号密码.jpg").mkdirs());
        MainActivity main = register("player3");
        idleUntil(() -> eventIds(main).contains(0));
        assertTrue(ShadowToast.showedToast("帐号密码截图保存失败"));
        assertFalse(ShadowToast.showedToast("帐号密码已截图保存"));
    }

    @Test
    public void requestPermissionReachesTheCallerWhenDeniedAndWhenGranted() throws Exception {
        MainActivity main = startGame();
        List<Integer> results = new ArrayList<>();
        // CAMERA starts out not granted, so the request below goes to the system.
        assertFalse(YJAPI.getInstance().hasPermission(CAMERA));
        // The callback receives the request code the caller passed in, here 7.
        YJAPI.getInstance().requestPermission(main, 7, results::add, CAMERA);
        assertEquals(Arrays.asList(CAMERA), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, new String[]{CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial without rationale opens an AlertDialog; its negative button hands 7 to the
        // callback.
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        click(settings.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(Arrays.asList(7), results);

        // With rationale on and the permission granted, the second request delivers 8, and
        // hasPermission turns true.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        YJAPI.getInstance().requestPermission(main, 8, results::add, CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, new String[]{CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(7, 8), results);
        assertTrue(YJAPI.getInstance().hasPermission(CAMERA));
    }

    /** A player logs in with account and password on the login screen the game's sdkLogin opens. */
    private static MainActivity login(String user, String mobile) throws Exception {
        // Every account shares the password secret1, which the tests type again when logging back
        // in.
        SdkServer.addAccount(user, "secret1", mobile);
        MainActivity main = startGame();
        logIn(main, user, "secret1");
        return main;
    }

    /** A new player registers an account from the phone login screen's link. */
    private static MainActivity register(String account) throws Exception {
        MainActivity main = startGame();
        main.sdkManager.sdkLogin();
        // The phone login screen opens first, and the register link is on it.
        idleUntil(() -> showing(PhoneLoginView.class) != null);
        click(showing(PhoneLoginView.class).accountRegisterBtn);
        RegisterByAccountDialog register = showing(RegisterByAccountDialog.class);
        // The screen's suggested account arrives from the server and would replace a name typed before it.
        idleUntil(() -> register.accountEdit.length() > 0);
        register.accountEdit.setText(account);
        register.passwordEdit.setText("secret1");
        register.agreementCheckBox.setChecked(true);
        click(register.registerButton);
        return main;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event time are both now, with meta state 0. idleFor(0) runs posted work, so
        // each event's effect is visible before the next call.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idleFor(0);
    }

    private static void tap(View view) {
        // Down and up at the same point with no move in between, so the button takes it as a tap
        // rather than a drag.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
    }

    /** The rows of the user centre, opened with a tap on the float button unless it shows already. */
    private static List<UserCenterViewHolder> rows() {
        // Opens the centre only when it is not showing; a second tap would hit the float button
        // while the centre is open.
        if (showing(UserCenterDialog.class) == null) {
            tap(YLManager.getInstance().floatLogoMenu);
        }
        RecyclerView list = showing(UserCenterDialog.class).recyclerView;
        List<UserCenterViewHolder> rows = new ArrayList<>();
        // Only views the RecyclerView has attached are read, so rows laid out beyond its height
        // would be missing from the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((UserCenterViewHolder) list.getChildViewHolder(list.getChildAt(i)));
        }
        return rows;
    }

    private static List<String> items() {
        List<String> titles = new ArrayList<>();
        for (UserCenterViewHolder row : rows()) {
            titles.add(row.userNameText.getText().toString());
        }
        return titles;
    }

    private static void openItem(String title) {
        // items and rows each read the list again. A title that is not listed gives indexOf -1,
        // and get then throws.
        click(rows().get(items().indexOf(title)).itemLayout);
    }

    /** Asks for a code for the phone, types the one the server sent and confirms. */
    private static void enterCode(BindPhoneDialog dialog, String phone) throws Exception {
        dialog.phoneInput.setText(phone);
        click(dialog.sendCodeButton);
        // Waits until the send button is disabled, taken as the sign the code request went out,
        // before reading the code the server recorded for that phone.
        idleUntil(() -> !dialog.sendCodeButton.isEnabled());
        dialog.codeInput.setText(SdkServer.lastCode(phone));
        click(dialog.bindButton);
    }

    private static void confirmCancellation() {
        openItem("注销账号");
        click(showing(AccountCancellationDialog.class).confirmView);
        // The latest AlertDialog is the confirmation opened by the cancellation dialog's confirm
        // view; its positive button sends the request.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认要注销该账号？", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
