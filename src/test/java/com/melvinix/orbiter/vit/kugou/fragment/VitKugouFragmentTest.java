/*
 * Runs Kugou HiFi on an H02 under Robolectric against the player at StandIn.IP: phone-code login,
 * playback, search and the account page. The helpers reach the player two ways: control() reads
 * its HTTP control pages, such as the code it issued, and mpd() sends one command on port 6600 to
 * see what it plays. tap() finds a label by exact text and clicks its nearest ancestor with a
 * click listener.
 */
package com.melvinix.orbiter.vit.kugou.fragment;

import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.activities.MainScreen;
import com.melvinix.orbiter.vit.tools.EnumStreaming;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;



import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.vit.StreamingPhone;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** Kugou HiFi asks for a phone-code login (a wrong code is refused), then plays from its home page. */
@RunWith(RobolectricTestRunner.class)
public class VitKugouFragmentTest {

    @Test
    public void logsInByPhoneCodeThenPlaysAnEditorsPick() throws Exception {
        StandIn.start();
        StandIn.set(StandIn.IP, "login.kugou", "");
        // An H02 player lists Kugou in its menu; the user picked it among the services shown.
        ToolSave.setMenuShow(RuntimeEnvironment.getApplication(), "02:00:00:00:00:02",
                new HashSet<>(Collections.singletonList(EnumStreaming.KUGOU.name())));
        // The menu choice is saved before the app opens, so the drawer is built with it.
        MainActivity activity = MainScreen.open(InfoDevices.H02);
        View entry = activity.findViewById(R.id.vit_main_menu_kugou);
        assertTrue(MainScreen.until(() -> entry.getVisibility() == View.VISIBLE));
        entry.performClick();
        MainScreen.run(1000);
        View root = activity.getWindow().getDecorView();

        tap(root, activity.getString(R.string.vit_kugou_login));
        Dialog login = ShadowDialog.getLatestDialog();
        // Asking for a code before typing the number gives the button back, with no countdown.
        TextView verBtn = login.findViewById(R.id.vitVerBtn);
        verBtn.performClick();
        Phone.idle(1500);
        // With no phone number the button keeps its "get code" text, so no countdown started.
        assertEquals(activity.getString(R.string.vit_kugou_login_ver_get), verBtn.getText().toString());
        ((EditText) login.findViewById(R.id.vitPhoneEdit)).setText("13800000000");
        login.findViewById(R.id.vitVerBtn).performClick();
        Phone.idle(1000);
        // The reply is number:code, so dropping the number and colon leaves the code:
        // "13800000000:123456" becomes "123456".
        String code = control("/standin/get?kugou.code").replace("13800000000:", "");
        EditText ver = login.findViewById(R.id.vitVerEdit);

        // Picks a code sure to differ from the real one: "111111" when the real one is "000000",
        // otherwise "000000".
        ver.setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.vitLogin).performClick();
        Phone.idle(1000);
        // The dialog staying open is how the refusal shows; with the real code it closes.
        assertTrue(login.isShowing());

        ver.setText(code);
        login.findViewById(R.id.vitLogin).performClick();
        Phone.idle(1000);
        assertFalse(login.isShowing());

        tap(root, "Night Ferry");
        Phone.idle(1500);
        // The Title from mpd's currentsong reply confirms the tapped track is what plays.
        assertEquals("Night Ferry", mpd("currentsong", "Title"));
    }

    @Test
    public void searchFindsATrack() throws Exception {
        MainActivity main = openSignedIn();
        View root = main.getWindow().getDecorView();
        // The first click opens the search field; the second, after the text is set, runs the
        // search.
        main.findViewById(R.id.vit_main_search).performClick();
        Phone.idle(500);
        ((EditText) main.findViewById(R.id.vit_main_search_edit)).setText("Ferry");
        main.findViewById(R.id.vit_main_search).performClick();
        // The found song's row names its singer (the suggestions show titles only).
        assertNotNull(Phone.waitForText(root, "Ada Wen", 10000));
    }

    @Test
    public void accountPageShowsTheUser() throws Exception {
        MainActivity main = openSignedIn();
        main.findViewById(R.id.vit_main_user).performClick();
        assertNotNull(Phone.waitForText(main.getWindow().getDecorView(), "Kugou ", 10000));
    }

    /** Kugou's home on an H02 that lists it, the player signed in to Kugou. */
    private static MainActivity openSignedIn() throws Exception {
        StreamingPhone.signIn("kugou");
        ToolSave.setMenuShow(RuntimeEnvironment.getApplication(), "02:00:00:00:00:02",
                new HashSet<>(Collections.singletonList(EnumStreaming.KUGOU.name())));
        MainActivity activity = MainScreen.open(InfoDevices.H02);
        View entry = activity.findViewById(R.id.vit_main_menu_kugou);
        assertTrue(MainScreen.until(entry::isShown));
        entry.performClick();
        // Waiting for "Night Ferry" means callers start on a loaded home page.
        assertNotNull(Phone.waitForText(activity.getWindow().getDecorView(), "Night Ferry", 10000));
        return activity;
    }

    /** Taps the view (or the row holding it) whose text is exactly this. */
    private static void tap(View root, String text) {
        // waitForText only waits; the label is found again in Phone.texts, keeping the last shown
        // one whose text matches exactly.
        TextView shown = Phone.waitForText(root, text, 10000);
        assertNotNull("no \"" + text + "\" on the screen", shown);
        View v = null;
        for (TextView t : Phone.texts(root)) if (t.isShown() && t.getText().toString().equals(text)) v = t;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Phone.idle(300);
    }

    /**
     * Reads one control page whole as UTF-8 and trims it; read errors propagate and fail the test.
     */
    private static String control(String path) throws Exception {
        try (InputStream in = new URL("http://" + StandIn.IP + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    /** One value of the player's mpd reply to a command. */
    private static String mpd(String command, String key) throws Exception {
        try (Socket s = new Socket(StandIn.IP, 6600)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            // The first line is mpd's greeting and is skipped before the command is sent.
            in.readLine();
            out.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            // Reads until a line starting with "OK" or end of stream; "Title: Night Ferry" with
            // key "Title" yields substring(7), "Night Ferry"; null when no line matches.
            for (String line = in.readLine(); line != null && !line.startsWith("OK"); line = in.readLine()) {
                if (line.startsWith(key + ": ")) return line.substring(key.length() + 2);
            }
            return null;
        }
    }
}
