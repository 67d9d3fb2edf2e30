package com.melvinix.orbiter.vit.streaming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

/** The streaming jobs' common steps: the phone on the stand-in player, taps, and what the player plays. */
final class Player {
    private Player() {}

    /** The app's main screen on the stand-in player, as after choosing it in the device list. */
    static <T extends Activity> ActivityController<T> open(Class<T> main) {
        StandIn.start();
        Phone.wifi(RuntimeEnvironment.getApplication(), true);
        InfoDevices device = new InfoDevices();
        device.setIp(StandIn.IP);
        device.setName("Orbiter Player");
        device.setModel("MU");
        ToolSave.putInfoDevice(device);
        ActivityController<T> activity = Robolectric.buildActivity(main).setup();
        Phone.idle(1000);
        return activity;
    }

    /** Waits for the text and taps the row that shows it. */
    static void tap(Activity a, String text) {
        TextView t = Phone.waitForText(a.getWindow().getDecorView(), text, 10000);
        if (t == null) throw new AssertionError("not shown: " + text);
        View v = t;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Phone.idle(500);
    }

    /** Waits until the view with this id shows and returns it. */
    static View view(Activity a, int id) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            View v = a.findViewById(id);
            if (v != null && v.isShown()) return v;
            Phone.idle(100);
        }
        throw new AssertionError("not shown: " + a.getResources().getResourceName(id));
    }

    static boolean shows(Activity a, String text) {
        return Phone.waitForText(a.getWindow().getDecorView(), text, 10000) != null;
    }

    /**
     * The user in the browser that the app opened: signs in on the login page, then comes back to
     * the app (which stops and starts again).
     */
    static void signIn(ActivityController<?> app) throws Exception {
        Intent browser = shadowOf(app.get()).getNextStartedActivity();
        if (browser == null || browser.getData() == null) throw new AssertionError("no login page opened");
        HttpURLConnection c = (HttpURLConnection) new URL(browser.getData() + "&user=listener").openConnection();
        c.getInputStream().readAllBytes();
        app.pause().stop().restart().start().resume();
        Phone.idle(500);
    }

    /** One MPD command to the player, e.g. "currentsong"; returns its reply. */
    static String mpd(String command) throws Exception {
        try (Socket s = new Socket(StandIn.IP, 6600)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            in.readLine();
            out.write(command + "\n");
            out.flush();
            StringBuilder sb = new StringBuilder();
            for (String l = in.readLine(); l != null && !l.equals("OK") && !l.startsWith("ACK"); l = in.readLine()) sb.append(l).append('\n');
            return sb.toString();
        }
    }

    /** Waits until the player's current song contains the text. */
    static boolean playing(String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            if (mpd("currentsong").contains(text)) return true;
            Phone.idle(200);
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
