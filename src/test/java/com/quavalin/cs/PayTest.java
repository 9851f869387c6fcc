/*
 * Covers payment, role reporting, exit and account deletion on top of a logged-in game, driven
 * through AppHost and SdkServer the same way as the login tests. sdkPay creates an order and shows
 * it in a PayDialogFragment's WebView. An order left open is saved under the uid in PrefsStore and
 * polled on /orders/getOrder until a result code reaches the listener that recordPayResults
 * installs. loggedIn sets uid. Each pay test installs the recorder after the relaunch or recreate
 * it performs.
 */
package com.quavalin.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLUserExtraData;
import com.pridevio.PayDialogFragment;
import com.pridevio.PrefsStore;
import com.pridevio.server.SdkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppHost {
    /**
     * A pay request as the game sends it. The amount "6.00" reaches /orders/create as money 6, and
     * extraData is sent as attach.
     */
    private static final String PAY = "{\"productId\":\"p60\",\"roleId\":\"r7\",\"roleName\":\"Hero\",\"gameLevel\":\"12\","
            + "\"extraData\":\"cp-extra\",\"zoneId\":\"s1\",\"zoneName\":\"Zone1\",\"cpOrderId\":\"cp1\",\"vipLevel\":\"3\","
            + "\"amount\":\"6.00\",\"developerUrl\":\"https://game.test/notify\",\"productName\":\"60 gems\",\"productNameNoCount\":\"gems\"}";

    /**
     * Codes delivered to the pay listener, in order. The tests expect -153 for a polled order that
     * was paid and -150 after five unanswered polls.
     */
    private List<Integer> payResults;
    /**
     * The seeded account's uid, set by loggedIn; saved orders and server requests are matched
     * against it.
     */
    private String uid;

    @Test
    public void aPaidOrderLeftOpenAtExitIsPolledAfterTheNextLoginAndReportsSuccess() throws Exception {
        MainActivity main = loggedIn();
        main.sdkManager.sdkPay(PAY);
        idleUntil(() -> fragment(main, PayDialogFragment.class) != null);
        SdkServer.Request create = SdkServer.lastRequest("/orders/create");
        // The create request carries the pay fields under the server's names. fields joins them
        // with "|" in the order the keys are given.
        assertEquals("6|p60|r7|Hero|12|s1|Zone1|cp-extra|" + uid,
                fields(create.params, "money", "productid", "roleid", "rolename", "roleLevel", "sid", "servername", "attach", "uid"));
        String order = SdkServer.orderNumbers().get(0);
        PayDialogFragment page = fragment(main, PayDialogFragment.class);
        WebView web = page.getView().findViewById(page.getViewId("yl_pay_webview"));
        // The cashier page is loaded with the new order number as out_trade_no.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/cashier?out_trade_no=" + order));

        // Closing the page with its title-bar left button removes the fragment but leaves the
        // order saved as open under the uid.
        click(page.getView().findViewById(page.getViewId("gr_title_bar_button_left")));
        assertNull(fragment(main, PayDialogFragment.class));
        assertTrue(PrefsStore.getPayOrders(uid).containsKey(order));

        // After the relaunch, the order is marked paid only once the login event 0 has arrived.
        // The poll then reports -153 and removes the saved order.
        freshProcess();
        MainActivity next = startGame();
        payResults = recordPayResults();
        next.sdkManager.sdkLogin();
        idleFor(4000);
        idleUntil(() -> eventIds(next).contains(0));
        SdkServer.markPaid(order);
        idleUntil(() -> !payResults.isEmpty());
        assertEquals("[-153]", payResults.toString());
        assertFalse(PrefsStore.getPayOrders(uid).containsKey(order));
    }

    @Test
    public void anOrderNeverPaidIsPolledFiveTimesThenFailsAndIsDropped() throws Exception {
        MainActivity main = loggedIn();
        main.sdkManager.sdkPay(PAY);
        idleUntil(() -> fragment(main, PayDialogFragment.class) != null);
        String order = SdkServer.orderNumbers().get(0);

        // A rotation destroys the page (which saves and polls the order) and restores one without it.
        ActivityController<?> host = ReflectionHelpers.getField(shadowOf(main), "controller");
        main.recreate();
        // Waits until the controller holds a different activity and that activity has recorded its
        // startup event 6.
        idleUntil(() -> host.get() != main && eventIds((MainActivity) host.get()).contains(6));
        assertTrue(PrefsStore.getPayOrders(uid).containsKey(order));
        payResults = recordPayResults();
        PayDialogFragment restored = fragment(host.get(), PayDialogFragment.class);
        // The restored page has no payBean. Closing it still ends in exactly five polls.
        assertNull(restored.payBean);
        click(restored.getView().findViewById(restored.getViewId("gr_title_bar_button_left")));
        // Each pass waits for one more poll, so the five are observed one by one. After the fifth
        // the listener gets -150, no sixth request appears, and the order is dropped.
        for (int i = 1; i <= 5; i++) {
            int polls = i;
            idleUntil(() -> countRequests("/orders/getOrder") >= polls);
        }
        idleUntil(() -> !payResults.isEmpty());
        assertEquals("[-150]", payResults.toString());
        assertEquals(5, countRequests("/orders/getOrder"));
        assertFalse(PrefsStore.getPayOrders(uid).containsKey(order));
    }

    @Test
    public void payBeforeLoginOnlyAsksToLogIn() throws Exception {
        // Without a login, sdkPay only shows the login-first toast and never creates an order.
        MainActivity main = startGame();
        main.sdkManager.sdkPay(PAY);
        idleRequests();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(SdkServer.lastRequest("/orders/create"));
    }

    @Test
    public void eachRoleActionIsReportedWithTheRolesFields() throws Exception {
        MainActivity main = loggedIn();
        // Six actions are sent but only five reports arrive. Sorted, their act values show
        // enterServer twice, so one action sends nothing.
        for (int action : new int[]{2, 0, 1, 3, 4, 5}) {
            main.sdkManager.subUserInfo(new JSONObject(role()).put("action", action).toString());
        }
        idleUntil(() -> SdkServer.roleReports().size() == 5);
        assertEquals("[createRole, enterGame, enterServer, enterServer, roleUp]",
                SdkServer.roleReports().stream().map(report -> report.get("act")).sorted().collect(Collectors.toList()).toString());
        Map<String, String> report = SdkServer.roleReports().get(0);
        // The report renames the role fields, for example roleCTime 1700000000 becomes roletime
        // and vipLv 3 becomes vip.
        assertEquals(uid + "|r7|Hero|12|s1|Zone1|1700000000|3",
                fields(report, "uid", "roleid", "rolename", "rolelevel", "sid", "servername", "roletime", "vip"));

        // This data carries uid 999, unlike the logged-in user, which produces the mismatch toast.
        YLUserExtraData other = new YLUserExtraData();
        other.setUid("999");
        other.setDataType(3);
        YJAPI.getInstance().submitExtendData(main, other);
        assertEquals("uid mismatch: 999", ShadowToast.getTextOfLatestToast());
        // GameSdkAdapter only warns: the report still goes out, as its comment says.
        idleUntil(() -> SdkServer.roleReports().size() == 6);
    }

    @Test
    public void theBackKeyAsksBeforeEndingTheGame() throws Exception {
        MainActivity main = startGame();
        // The first back press shows the exit question. Its negative button only dismisses, so the
        // activity keeps running.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认要退出游戏吗？", shadowOf(dialog).getMessage());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The positive button finishes the activity and exits with status 0, which exitStatusOf
        // captures.
        int exitStatus = exitStatusOf(() -> click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)));
        assertTrue(main.isFinishing());
        assertEquals(0, exitStatus);
    }

    @Test
    public void deletingTheAccountCancelsItAndLogsOut() throws Exception {
        MainActivity main = loggedIn();
        // deleteAccount sends the uid to /users/cancel, then logs out, adding event 3 and leaving
        // isLogged false.
        YJAPI.getInstance().deleteAccount();
        idleUntil(() -> eventIds(main).contains(3));
        assertEquals(uid, SdkServer.lastRequest("/users/cancel").params.get("uid"));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(YJAPI.getInstance().isLogged());
    }

    /**
     * Seeds the account, records its uid in the field, and logs in through AppHost.logIn.
     */
    private MainActivity loggedIn() throws Exception {
        uid = SdkServer.addAccount("player7", "secret7", "");
        MainActivity main = startGame();
        logIn(main, "player7", "secret7");
        return main;
    }

    private static String fields(Map<String, String> params, String... keys) {
        // A key absent from the map joins as the text "null", so a misnamed field shows up in the
        // compared string.
        return Arrays.stream(keys).map(params::get).collect(Collectors.joining("|"));
    }

    private static int countRequests(String path) {
        // Counts every request to the path the server has recorded; the five-poll test relies on
        // this count.
        return (int) SdkServer.requests().stream().filter(request -> request.path.equals(path)).count();
    }

    /**
     * Role JSON as subUserInfo takes it; each call adds its own action. Only some of these fields
     * are asserted in the report.
     */
    static String role() {
        return "{\"power\":900,\"roleName\":\"Hero\",\"roleId\":\"r7\",\"gameLv\":12,\"zoneId\":\"s1\",\"zoneName\":\"Zone1\","
                + "\"balance\":\"50\",\"roleCTime\":1700000000,\"vipLv\":3,\"nowTime\":1700000500,\"guildName\":\"g\","
                + "\"guildId\":\"g1\",\"professionId\":2,\"profession\":\"mage\",\"gender\":\"f\"}";
    }
}
