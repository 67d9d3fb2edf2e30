package com.melvinix.orbiter.application.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** The main screen as a user reaches it: the stand-in player saved as the chosen device, the phone on Wi-Fi. */
public final class MainScreen {
    private MainScreen() {}

    /** Starts the stand-in, saves it as the chosen player of this model and opens the main screen. */
    public static MainActivity open(String model) {
        StandIn.start();
        Phone.wifi(RuntimeEnvironment.getApplication(), true);
        InfoDevices device = new InfoDevices();
        device.setIp(StandIn.IP);
        device.setName("Orbiter Player");
        device.setModel(model);
        device.setModelCode(model);
        device.setMac("02:00:00:00:00:02");
        ToolSave.putInfoDevice(device, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1500);
        return main;
    }

    /** Opens the main screen with the player logged in to the service, and that service's drawer entry. */
    static MainActivity signedIn(String service, int menu) {
        MainActivity main = open("MU");
        get("/standin/login?service=" + service + "&user=listener");
        main.findViewById(menu).performClick();
        return main;
    }

    /** Opens the drawer's library search and searches for text; returns the search field. */
    public static EditText search(MainActivity main, String text) {
        main.findViewById(R.id.vit_main_menu_search).performClick();
        run(500);
        EditText edit = main.findViewById(R.id.vit_main_search_edit);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return edit;
    }

    /** Runs the main looper, clock included, for about ms. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs the main looper until the condition holds or 10 s pass; returns the condition. */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) run(100);
        return condition.getAsBoolean();
    }

    /** Sends commands to the stand-in's MPD as one command list; returns the reply. */
    public static String mpd(String... commands) {
        StandIn.start();
        try (Socket s = new Socket(StandIn.IP, 6600)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            in.readLine();
            StringBuilder send = new StringBuilder("command_list_begin\n");
            for (String c : commands) send.append(c).append('\n');
            out.write(send.append("command_list_end\n").toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder reply = new StringBuilder();
            for (String line; (line = in.readLine()) != null; ) {
                reply.append(line).append('\n');
                if (line.equals("OK") || line.startsWith("ACK")) break;
            }
            return reply.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The player's reply to GET /cgi/app.cgi?query. */
    static String http(String query) {
        return get("/cgi/app.cgi?" + query);
    }

    /** The player's reply to GET path (port 80). */
    static String get(String path) {
        try (java.io.InputStream in = new java.net.URL("http://" + StandIn.IP + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the row (the nearest clickable view) that shows this text, once it shows; false if it never does. */
    static boolean tap(android.view.View root, String text) {
        android.view.View v = com.melvinix.orbiter.Phone.waitForText(root, text, 10000);
        while (v != null && !v.isClickable()) v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null;
        return v != null && v.performClick();
    }

    /** Holds while the player's status line "key: value" says so. */
    static boolean mpdStatus(String line) {
        return until(() -> ("\n" + mpd("status")).contains("\n" + line + "\n"));
    }
}
