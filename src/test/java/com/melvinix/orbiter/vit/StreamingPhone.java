package com.melvinix.orbiter.vit;

import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** The streaming tests' part of the phone: the player signed in to a service, its main screen, taps, and what the player plays. */
public final class StreamingPhone {
    private StreamingPhone() {}

    /** Signs the player in to the service on the stand-in's own login page, as the user does in a browser. */
    public static void signIn(String service) throws Exception {
        StandIn.start();
        try (InputStream in = new URL("http://" + StandIn.IP + "/standin/login?service=" + service + "&user=tester").openStream()) {
            in.readAllBytes();
        }
    }

    /** Opens the main screen on the stand-in player, which the phone knows from before. */
    public static MainActivity openMain() {
        Context app = RuntimeEnvironment.getApplication();
        StandIn.start();
        Phone.wifi(app, true);
        InfoDevices saved = new InfoDevices();
        saved.setIp(StandIn.IP);
        saved.setMac("02:00:00:00:00:02");
        saved.setModel("MU");
        ToolSave.putInfoDevice(saved, true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits for the text and taps the nearest view around it that listens for taps. */
    public static View tap(View root, String text) {
        View v = Phone.waitForText(root, text, 15000);
        assertNotNull("no \"" + text + "\" on the screen", v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return v;
    }

    /** Opens the title bar's search of the page shown and searches for text; returns the search field. */
    public static EditText search(MainActivity main, String text) {
        main.findViewById(R.id.vit_main_search).performClick();
        Phone.idle(500);
        EditText edit = main.findViewById(R.id.vit_main_search_edit);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return edit;
    }

    /** The file of the song the player's mpd plays, once it plays one (or "" after the time). */
    public static String playing() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Phone.idle(200);
            try (Socket s = new Socket(StandIn.IP, 6600)) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                OutputStream out = s.getOutputStream();
                in.readLine();
                out.write("currentsong\n".getBytes(StandardCharsets.UTF_8));
                for (String l = in.readLine(); l != null && !l.equals("OK") && !l.startsWith("ACK"); l = in.readLine()) {
                    if (l.startsWith("file: ")) return l.substring(6);
                }
            }
            if (System.currentTimeMillis() > end) return "";
        }
    }

    /** The page at the address, as the phone's browser reads it. */
    public static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The web view's move to the address the page sends it on to (its refresh, else its link the user taps). */
    public static void follow(WebView web, String page) {
        int i = page.contains("url=") ? page.indexOf("url=") + 4 : page.indexOf("<a href=\"") + 9;
        String url = page.substring(i, page.indexOf('"', i));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }
}
