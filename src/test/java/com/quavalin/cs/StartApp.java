/*
 * Drives the whole app under Robolectric and prints one line per screen it reaches. The path runs
 * from the launcher intent, through the agreement dialog when it shows and the splash activity
 * until it starts the next one, to MainActivity and the events the game gets before and after its
 * sdkLogin call. screens, texts and collect walk each window's visible view tree for its texts and
 * hints, and read the window background's size and first pixel. printEvents decodes the calls
 * recorded on nativeAndroid. print stamps every line with the seconds since startTime, so start
 * must set that field before anything is printed.
 */
package com.quavalin.cs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pridevio.AgreementDialog;
import com.pridevio.server.SdkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not part of the test run): the server stand-in and the app under Robolectric,
 * from the manifest, through agreement and splash to MainActivity and the game's login call,
 * printing each screen reached.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppHost {

    /**
     * Uptime in milliseconds when start began; every printed timestamp is measured from it.
     */
    private long startTime;

    @Test
    public void start() throws Exception {
        // Set first, because start itself is printed with print, which subtracts this value.
        startTime = SystemClock.uptimeMillis();
        print("server stand-in on https://localhost:18443, package " + SdkServer.packageConfig().get("name").getAsString());
        Activity splash = start(launcherIntent());
        AgreementDialog agreement = showing(AgreementDialog.class);
        if (agreement != null) {
            // The dialog can appear before its links are filled in, so the wait makes the printed
            // links the ones the server returned.
            idleUntil(() -> !agreement.userAgreementUrl.isEmpty());
            screens(splash);
            print("links from /packages/inited: " + agreement.userAgreementUrl + " , " + agreement.privacyAgreementUrl);
            print("click \"" + agreement.agreeButton.getText() + "\"");
            click(agreement.agreeButton);
        }
        screens(splash);
        // Idles in 3000 ms steps until the splash has started another activity or is finishing.
        // Each step prints the screen, so each splash image shows up as its own line.
        while (shadowOf(splash).peekNextStartedActivity() == null && !splash.isFinishing()) {
            idleFor(3000);
            screens(splash);
        }
        MainActivity main = (MainActivity) startNext(splash);
        screens(main);
        // Waits for event id 6 to reach the game; StartTest expects exactly this one event after
        // start.
        idleUntil(() -> eventIds(main).contains(6));
        printEvents(main, 0);
        // Counts the calls made so far, so the second printEvents shows only the ones that follow
        // sdkLogin.
        int seen = main.nativeAndroid.calls.size();
        print("the game calls SDKManager.sdkLogin()");
        main.sdkManager.sdkLogin();
        // One second of idling, then idleRequests, so the login call's screen and requests have
        // settled before the new calls and screens are printed.
        idleFor(1000);
        idleRequests();
        printEvents(main, seen);
        screens(main);
    }

    private void screens(Activity activity) {
        Drawable background = activity.getWindow().getDecorView().getBackground();
        String image = "";
        if (background instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
            // Prints the size and the first pixel with alpha masked off. For example, 0xFF1E6FD9
            // prints as #1E6FD9, which tells the splash images apart.
            image = String.format(" [image %dx%d #%06X]", bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixel(0, 0) & 0xFFFFFF);
        }
        print("activity " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : "")
                + image + texts(activity.getWindow().getDecorView()));
        // Dialogs have their own windows, so their texts are collected separately from the
        // activity's decor view.
        for (Dialog dialog : showingDialogs()) {
            print("  dialog " + dialog.getClass().getSimpleName() + texts(dialog.getWindow().getDecorView()));
        }
    }

    private void printEvents(MainActivity main, int from) throws Exception {
        List<String[]> calls = main.nativeAndroid.calls;
        // Prints the calls from index from up to the current size: from 0 prints all, from seen
        // only the later ones. call[1] must be JSON with an integer eventId, or the JSONObject
        // calls throw; a missing params prints as null.
        for (String[] call : calls.subList(from, calls.size())) {
            JSONObject event = new JSONObject(call[1]);
            print("game receives " + call[0] + " " + event.getInt("eventId") + " " + event.opt("params"));
        }
    }

    private void print(String line) {
        // Seconds with one decimal, padded to five characters; for example, 12345 ms prints as "
        // 12.3".
        System.out.printf("[start %5.1f s] %s%n", (SystemClock.uptimeMillis() - startTime) / 1000.0, line);
    }

    private static String texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // Gives an empty string when nothing was found, so a line then ends after the class name;
        // otherwise it gives ": a | b".
        return texts.isEmpty() ? "" : ": " + String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so text hidden by
        // a parent never prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText is shown by its hint in brackets; for example, the hint Password
            // gives [Password]. An empty field with no hint adds nothing.
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                // Newlines become spaces, so each screen stays on one printed line.
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        // Children are visited depth first in index order, so texts come out in the order of the
        // view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
