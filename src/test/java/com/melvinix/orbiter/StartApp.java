package com.melvinix.orbiter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.melvinix.orbiter.application.activities.MainScreen;
import com.melvinix.orbiter2.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/**
 * The start (README): not a test. Runs the app the way a phone would: the stand-in player is on the
 * network, the phone is on Wi-Fi, the launcher activity starts, and a user taps what a user taps.
 * Each screen it reaches goes to target/start/ as a picture, with its texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private int shots;

    private void shoot(View root, String name) throws Exception {
        Phone.shoot(root, String.format("%02d-%s", ++shots, name));
    }

    private Activity follow(Activity from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Phone.idle(50);
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) return null;
        Activity a = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Phone.idle(1500);
        shoot(a.getWindow().getDecorView(), a.getClass().getSimpleName());
        return a;
    }

    private static void tap(View root, String text) {
        TextView t = Phone.waitForText(root, text, 10000);
        if (t == null) throw new IllegalStateException("no \"" + text + "\" on the screen");
        View v = t;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Phone.idle(300);
    }

    @Test
    public void start() throws Exception {
        // The player is on the same Wi-Fi as the phone.
        StandIn.start("ap=1", "ap_ip=" + StandIn.IP, "ap_broadcast=127.255.255.255");
        // The phone's network: the LAN broadcast address and the player's hotspot address are on this machine.
        System.setProperty("orbiter.broadcast", StandIn.IP);
        System.setProperty("orbiter.hotspot", StandIn.IP);
        Phone.wifi(RuntimeEnvironment.getApplication(), true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        shoot(consent.getWindow().getDecorView(), "consent");
        consent.findViewById(R.id.vit_dialog_splash_ok).performClick();
        Phone.idle(300);

        Activity devices = follow(splash);
        if (devices == null) return;
        Phone.idle(3000);
        shoot(devices.getWindow().getDecorView(), "devices-found");

        tap(devices.getWindow().getDecorView(), "Orbiter Player");
        Activity main = follow(devices);
        if (main == null) return;
        Phone.idle(3000);
        shoot(main.getWindow().getDecorView(), "main");

        tap(main.getWindow().getDecorView(), "Albums");
        MainScreen.run(3000);
        shoot(main.getWindow().getDecorView(), "albums");
    }
}
