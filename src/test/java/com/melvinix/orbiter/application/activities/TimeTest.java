/*
 * Checks the time screen reached through the More settings menu. One test turns on manual mode,
 * sets the hour, minute and second wheels directly, drags the AM/PM wheel with touch events,
 * confirms, and waits for the player's time to come back as 17:09. The other test points the app's
 * base URL at a local HTTP server that replies with an empty body, and checks that the timezone
 * control is enabled again afterwards. Both tests start from openTimeScreen, which waits until the
 * screen shows a time read from the player.
 */
package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.view.contrarywind.WheelView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** In manual mode the time wheels set the player's clock; the AM/PM wheel is dragged to PM. */
@RunWith(RobolectricTestRunner.class)
public class TimeTest {
    @Test
    public void wheelsSetThePlayersTime() {
        MainActivity main = openTimeScreen();
        TextView time = main.findViewById(R.id.vit_time_time_text);

        main.findViewById(R.id.vit_time_manual).performClick();
        // The time button becomes enabled only after the switch to manual mode has gone through,
        // so the test waits before tapping it.
        assertTrue(MainScreen.until(() -> main.findViewById(R.id.vit_time_time_image).isEnabled()));
        main.findViewById(R.id.vit_time_time_image).performClick();
        MainScreen.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView hour = dialog.findViewById(R.id.vit_dialog_time_time0);
        WheelView minute = dialog.findViewById(R.id.vit_dialog_time_time1);
        WheelView second = dialog.findViewById(R.id.vit_dialog_time_time2);
        WheelView amPm = dialog.findViewById(R.id.vit_dialog_time_time3);
        hour.setCurrentItem(4);
        minute.setCurrentItem(9);
        second.setCurrentItem(0);
        // AM/PM starts at item 0, so the drag below has to move it to the other value for the hour
        // to be read as 17.
        amPm.setCurrentItem(0);
        // drag the AM/PM wheel up by one row, then on past its end: it stops at PM
        long t = SystemClock.uptimeMillis();
        // The drag starts in the middle of the wheel, so moving up by 0.8 of its height stays
        // within the wheel's touch area.
        float y = amPm.getHeight() / 2f;
        amPm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        amPm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, y - amPm.getHeight() * 0.8f, 0));
        // All three events share one timestamp, so the wheel sees the drag as instant and not as a
        // slow scroll.
        amPm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y - amPm.getHeight() * 0.8f, 0));
        dialog.findViewById(R.id.vit_dialog_time_time_ok).performClick();
        assertTrue(MainScreen.until(() -> time.getText().toString().startsWith("17:09:")));
    }

    /** Opens the time screen from the More settings menu, once it shows the player's time. */
    private static MainActivity openTimeScreen() {
        MainActivity main = MainScreen.open("MU");
        main.findViewById(R.id.vit_main_menu_settings_more).performClick();
        MainScreen.run(500);
        main.findViewById(R.id.vit_main_menu_time).performClick();
        MainScreen.run(500);
        TextView time = main.findViewById(R.id.vit_time_time_text);
        // Three pairs of digits mean the screen shows a time read from the player and not its
        // empty or initial text.
        assertTrue(MainScreen.until(() -> time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d")));
        return main;
    }

    /** A setting whose reply comes back empty (a network error) leaves the screen usable. */
    @Test
    public void controlsComeBackAfterANetworkError() throws Exception {
        MainActivity main = openTimeScreen();

        HttpServer empty = HttpServer.create(new InetSocketAddress(StandIn.IP, 0), 0);
        // Sending a length of -1 with HttpServer means a 200 reply with no body, which is the
        // empty reply this test needs.
        empty.createContext("/", ex -> ex.sendResponseHeaders(200, -1));
        empty.start();
        VitApplication.setBaseUrl("http://" + StandIn.IP + ":" + empty.getAddress().getPort() + "/");
        main.findViewById(R.id.vit_time_timezone_device).performClick();
        // The result is kept in a variable so that the base URL is restored and the server stopped
        // even when the wait fails; the assert comes afterwards.
        boolean usable = MainScreen.until(() -> main.findViewById(R.id.vit_time_timezone_device).isEnabled());
        VitApplication.setBaseUrl("http://" + StandIn.IP + "/");
        empty.stop(0);
        assertTrue(usable);
    }
}
