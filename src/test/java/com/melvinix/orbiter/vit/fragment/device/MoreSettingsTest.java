/*
 * Drives the main screen under Robolectric against the player at StandIn.IP and checks what the
 * drawer's "more" screens change. Each test calls open() first, which saves the device info from
 * the player's about reply and only then builds MainActivity, so the activity starts with that
 * player known. tap() and shown() both read the fragment in R.id.fragment_container, so each gives
 * the screen the last tap left there.
 */
package com.melvinix.orbiter.vit.fragment.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.activities.MainScreen;
import com.melvinix.orbiter.application.activities.TranActivity;
import com.melvinix.orbiter.application.fragments.VitSdbFormatFragment;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.vit.fragment.VitDisplayFragment;
import com.melvinix.orbiter.vit.fragment.VitSettingsFragment;
import com.melvinix.orbiter.vit.fragment.time.VitTimeFragment;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** The drawer's "more" menu, the services shown, the tag encoding and the app's language. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsTest {
    /**
     * Set by open(); tap() and shown() read it, so open() must run first in every test.
     */
    private MainActivity main;

    /** The main screen with the stand-in saved as the app saves it after discovery. */
    private void open() throws Exception {
        // The player is started before the about request below, which goes to it over HTTP.
        StandIn.start();
        Phone.wifi(RuntimeEnvironment.getApplication(), true);
        // The whole reply is read as UTF-8 and parsed by Gson into JsonAbout, and the device info
        // for StandIn.IP is saved through ToolSave; the stream is closed even if parsing throws.
        try (InputStream in = new URL("http://" + StandIn.IP + "/cgi/app.cgi?device_manage=about").openStream()) {
            JsonAbout about = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonAbout.class);
            ToolSave.putInfoDevice(about.getInfoDevice(StandIn.IP), true);
        }
        // Built only after the device info is saved, then given 1500 of MainScreen.run before any
        // tap.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainScreen.run(1500);
    }

    /** Taps the view with this id on the screen shown (or the drawer) and lets it open what it opens. */
    private View tap(int id) {
        // The shown fragment's view is searched first and then the whole activity, which reaches
        // the drawer entries; if neither has the id, v is null and performClick throws.
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        View v = screen.findViewById(id) != null ? screen.findViewById(id) : main.findViewById(id);
        v.performClick();
        MainScreen.run(500);
        // Read again after the tap because the tap may have replaced the fragment.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    private Object shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The first-run chooser shows a service in the drawer; unticked in "more", the drawer drops it. */
    @Test
    public void chooseTheServicesShown() throws Exception {
        open();
        // The latest dialog is the first-run chooser; the TuneIn label's parent row takes the
        // click that ticks it, and OK saves the choice.
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((View) Phone.waitForText(chooser.getWindow().getDecorView(), main.getString(R.string.vit_menu_tunein), 5000).getParent()).performClick();
        chooser.findViewById(R.id.vit_dialog_settings_ok).performClick();
        View tunein = main.findViewById(R.id.vit_main_menu_tunein);
        assertEquals(View.VISIBLE, tunein.getVisibility());
        // After unticking TuneIn, its drawer entry hides, the services-shown entry stays, and the
        // saved set for this player's MAC is empty, as TuneIn was the only service ticked.
        tap(R.id.vit_main_menu_settings_more);
        View screen = tap(R.id.vit_main_menu_streaming_show);
        View row = Phone.waitForText(screen, main.getString(R.string.vit_menu_tunein), 5000);
        ((View) row.getParent()).findViewById(R.id.vit_streaming_show_check).performClick();
        assertEquals(View.GONE, tunein.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vit_main_menu_streaming_show).getVisibility());
        assertTrue(ToolSave.getMenuShow(main, ToolSave.getInfoDevice().getMac()).isEmpty());
    }

    /** "All" in the first-run chooser ticks every service, so the drawer keeps them all. */
    @Test
    public void chooseAllServices() throws Exception {
        open();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The label flipping from "select" to "deselect" shows every row was ticked.
        View all = Phone.waitForText(chooser.getWindow().getDecorView(), main.getString(R.string.vit_qobuz_genres_select), 5000);
        all.performClick();
        assertEquals(main.getString(R.string.vit_qobuz_genres_deselect), ((TextView) all).getText().toString());
        chooser.findViewById(R.id.vit_dialog_settings_ok).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.vit_main_menu_tunein).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vit_main_menu_qq).getVisibility());
        assertEquals(ToolSave.getInfoDevice().getStreamingShow().size(), ToolSave.getMenuShow(main, ToolSave.getInfoDevice().getMac()).size());
        // Clears the saved choice for this MAC at the end of the test.
        ToolSave.setMenuShow(main, ToolSave.getInfoDevice().getMac(), null);
    }

    /** Display: Shift_JIS is kept and the app asks the player for a cue sheet's Shift_JIS copy. */
    @Test
    public void tagEncoding() throws Exception {
        open();
        tap(R.id.vit_main_menu_settings_more);
        tap(R.id.vit_main_menu_display);
        // The second option sets the charset to Shift_JIS; a cue path then maps to its copy:
        // "A/B.cue" keeps "A/", gains a dot before the name and ".SHIFT-JIS.cue" after it, giving
        // "A/.B.cue.SHIFT-JIS.cue".
        tap(R.id.vit_display_opt2);
        assertEquals("Shift_JIS", VitApplication.getAppCharset());
        assertEquals("A/.B.cue.SHIFT-JIS.cue", new MPDDirectory("A/B.cue", true).getPathOrCuePath());
    }

    /** Language: German is chosen; main restarts through TranActivity and speaks German. */
    @Test
    public void appLanguage() throws Exception {
        open();
        View screen = tap(R.id.vit_main_menu_language);
        ((View) Phone.waitForText(screen, "Deutsch", 5000).getParent()).performClick();
        // main starts TranActivity and finishes; TranActivity is built from that intent, and the
        // MainActivity it starts is built from its own intent, so the restart follows the app's
        // chain.
        Intent tran = shadowOf(main).getNextStartedActivity();
        assertEquals(TranActivity.class.getName(), tran.getComponent().getClassName());
        assertTrue(main.isFinishing());
        TranActivity t = Robolectric.buildActivity(TranActivity.class, tran).setup().get();
        Intent next = shadowOf(t).getNextStartedActivity();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("de", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Weitere Einstellungen", ((TextView) restarted.findViewById(R.id.vit_main_menu_settings_more)).getText().toString());
    }

    /** Each "more" entry opens its screen; the data disk the player reports brings the format entry. */
    @Test
    public void moreMenu() throws Exception {
        open();
        tap(R.id.vit_main_menu_settings_more);
        // screens[i] is the class expected after tapping ids[i], so both arrays must keep the same
        // order and length.
        Class<?>[] screens = {VitSettingsFragment.class, VitStreamingShowFragment.class, VitSettingsNetworkFragment.class,
                VitTimeFragment.class, VitDisplayFragment.class, VitSdbFormatFragment.class};
        int[] ids = {R.id.vit_main_menu_device, R.id.vit_main_menu_streaming_show, R.id.vit_main_menu_network,
                R.id.vit_main_menu_time, R.id.vit_main_menu_display, R.id.vit_sdb_format};
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i]);
            assertEquals(screens[i], shown().getClass());
            // Popping returns to the more screen, so tap() finds the next id there.
            main.getSupportFragmentManager().popBackStackImmediate();
            MainScreen.run(300);
        }
    }
}
