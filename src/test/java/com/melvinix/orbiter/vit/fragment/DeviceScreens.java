package com.melvinix.orbiter.vit.fragment;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** The settings and storage screens of the player saved as the app saves it after discovery, shown in an activity. */
class DeviceScreens {
    AppCompatActivity activity;

    /** Starts the stand-in (with the given settings) and saves it as the phone's player. */
    void player(String... settings) throws Exception {
        StandIn.start();
        for (String s : settings) StandIn.set(StandIn.IP, s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        try (InputStream in = new URL("http://" + StandIn.IP + "/cgi/app.cgi?device_manage=about").openStream()) {
            JsonAbout about = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonAbout.class);
            ToolSave.putInfoDevice(about.getInfoDevice(StandIn.IP), true);
        }
    }

    <F extends Fragment> F show(F fragment) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Phone.idle(100);
        return fragment;
    }

    View root() {
        return activity.getWindow().getDecorView();
    }

    /** Waits until the screen (or the dialog on top) shows the text. */
    TextView sees(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View where = d != null && d.isShowing() ? d.getWindow().getDecorView() : root();
        TextView t = Phone.waitForText(where, text, 8000);
        assertNotNull("no \"" + text + "\" on screen", t);
        return t;
    }

    void click(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? d.findViewById(id) : null;
        if (v == null) v = root().findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        Phone.idle(300);
    }

    /** Clicks the view with this id in the row that shows the text. */
    void clickIn(String text, int id) {
        View v = sees(text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        v.findViewById(id).performClick();
        Phone.idle(300);
    }

    void type(int id, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? d.findViewById(id) : null;
        ((TextView) (v != null ? v : root().findViewById(id))).setText(text);
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** What the player now reports for a request (the state the app's requests left). */
    static String ask(String query) throws Exception {
        try (InputStream in = new URL("http://" + StandIn.IP + "/cgi/app.cgi?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
