package com.melvinix.orbiter.vit.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.activities.MainScreen;
import com.melvinix.orbiter.vit.StreamingPhone;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** Internet radio, from the menu through the genre directory to a playing station; own stations added and removed. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    @Test
    public void browsesGenresAndPlaysAStation() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        View root = radio(main);
        StreamingPhone.tap(root, "Jazz");
        StreamingPhone.tap(root, "Smooth Jazz");
        StreamingPhone.tap(root, "Harbour Jazz FM");
        // A station's first stream address is what plays.
        assertEquals("http://radio.stream.example/station/9001", StreamingPhone.playing());
        // Two Backs step from the station list to the sub-genres and then to the genre tiles.
        main.onBackPressed();
        main.onBackPressed();
        // back at the genres, the Jazz tile shows its playing mark with its name
        assertTrue(MainScreen.until(() -> Phone.waitForText(root, "Jazz", 0).getId() == R.id.vit_radio_name_play));
        // a station with one address is queued under its name
        StreamingPhone.tap(root, "Jazz");
        StreamingPhone.tap(root, "Bebop");
        StreamingPhone.tap(root, "Bebop Nights");
        // The newlines on both sides make only the exact title line match, not a longer title that
        // starts with the same words.
        assertTrue(MainScreen.until(() -> MainScreen.mpd("currentsong").contains("\nTitle: Bebop Nights\n")));
    }

    @Test
    public void opensThePlayingStationsSubGenreFromThePlayer() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        radio(main);
        // the player bar may name an earlier station's genre, so the rows are looked up in the screen
        View list = main.findViewById(R.id.fragment_container);
        StreamingPhone.tap(list, "Jazz");
        StreamingPhone.tap(list, "Smooth Jazz");
        StreamingPhone.tap(list, "Harbour Jazz FM");
        assertEquals("http://radio.stream.example/station/9001", StreamingPhone.playing());
        main.onBackPressed();
        main.onBackPressed();
        // Gives the back navigation time before the header opens the player view, where the skip
        // button is looked up.
        MainScreen.run(1000);
        main.findViewById(R.id.vit_music_layout_header).performClick();
        View skip = main.findViewById(R.id.vit_music_skip_radio);
        assertTrue(MainScreen.until(skip::isShown));
        skip.performClick();
        // the Smooth Jazz list, without the stations of the other Jazz sub-genres
        assertNotNull(Phone.waitForText(list, "Harbour Jazz FM", 10000));
        MainScreen.run(1000);
        // Checked only after another second, so stations that load late from the other sub-genres
        // would be seen here.
        assertNull(Phone.waitForText(list, "Bebop Nights", 0));
    }

    @Test
    public void playsTheSecondEntryOfTheRadioQueue() throws Exception {
        MainActivity main = newRadioPlayer();
        View root = radio(main), list = main.findViewById(R.id.fragment_container);
        StreamingPhone.tap(list, "Jazz");
        StreamingPhone.tap(list, "Smooth Jazz");
        StreamingPhone.tap(list, "Harbour Jazz FM");
        // the station's two stream addresses are the queue: the player view shows its radio queue button
        main.findViewById(R.id.vit_music_layout_header).performClick();
        View queue = main.findViewById(R.id.vit_music_queue_radio);
        assertTrue(MainScreen.until(queue::isShown));
        queue.performClick();
        StreamingPhone.tap(root, "Harbour Jazz FM, backup stream");
        // The leading newline lets the status's first line match too; mpd counts queue positions
        // from zero, so song 1 is the second entry, the backup stream.
        assertTrue(MainScreen.until(() -> ("\n" + MainScreen.mpd("status")).contains("\nsong: 1\n")));
        assertEquals("http://radio.stream.example/station/9001/backup", StreamingPhone.playing());
        assertTrue(MainScreen.mpd("status").contains("\nplayapp: 4\n"));
    }

    @Test
    public void addsAndRemovesAnOwnStation() throws Exception {
        MainActivity main = newRadioPlayer();
        View root = radio(main), list = main.findViewById(R.id.fragment_container);
        StreamingPhone.tap(list, "Jazz");
        StreamingPhone.tap(list, "Smooth Jazz");
        assertNotNull(Phone.waitForText(list, "Harbour Jazz FM", 10000));
        // Each Back is followed by a pause so the next one acts on the settled screen; two lead
        // back to the radio tabs.
        main.onBackPressed();
        MainScreen.run(500);
        main.onBackPressed();
        MainScreen.run(1000);
        ((TabLayout) main.findViewById(R.id.vit_sony_tab)).getTabAt(3).select();
        MainScreen.run(1000);
        // The tab at index 3 is the one whose page holds the insert button for an own station.
        main.findViewById(R.id.vit_radio_mine_insert).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.vit_dialog_settings_name)).setText("Kitchen Radio");
        ((EditText) add.findViewById(R.id.vit_dialog_settings_url)).setText("http://radio.stream.example/station/9002?Key=KiTchen");
        add.findViewById(R.id.vit_dialog_settings_ok).performClick();
        View row = Phone.waitForText(root, "Kitchen Radio", 10000);
        assertNotNull(row);
        // the address is kept as typed: its query is case-sensitive
        assertTrue(StreamingPhone.page("http://" + StandIn.IP + "/cgi/app.cgi?shoutcast=user_list").contains("station/9002?Key=KiTchen"));
        while (row.findViewById(R.id.vit_files_file_menu) == null) row = (View) row.getParent();
        row.findViewById(R.id.vit_files_file_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vit_file_menu_remove).performClick();
        // Removal asks for a confirmation, and this OK sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.vit_dialog_reboot_ok).performClick();
        Phone.idle(1500);
        assertFalse(StreamingPhone.page("http://" + StandIn.IP + "/cgi/app.cgi?shoutcast=user_list").contains("Kitchen Radio"));
    }

    @Test
    public void searchShowsStationsInPlaceOfTheHistory() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        View root = radio(main);
        Phone.waitForText(main.findViewById(R.id.fragment_container), "Jazz", 10000);
        main.findViewById(R.id.vit_main_search).performClick();
        MainScreen.run(500);
        View history = main.findViewById(R.id.vit_qobuz_search_history_recycler);
        View results = main.findViewById(R.id.vit_hra_search_content_layout).findViewById(R.id.vit_recycler);
        // Before typing, the history shows in place of the results; after the search the two swap.
        assertTrue(history.isShown() && !results.isShown());
        EditText edit = main.findViewById(R.id.vit_main_search_edit);
        edit.setText("harbour");
        // Sends the keyboard's search action, as the search key would, rather than tapping a
        // button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(Phone.waitForText(root, "Harbour Jazz FM", 10000));
        assertTrue(results.isShown() && !history.isShown());
    }

    /** Opens Radio from the drawer; returns the screen. */
    private static View radio(MainActivity main) {
        main.findViewById(R.id.vit_main_menu_radio).performClick();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        // The window's decor view, so taps also reach rows outside the fragment container.
        return main.getWindow().getDecorView();
    }

    /** The main screen of a saved player whose radio has its queue and own stations (InfoDevices.isNewRadio). */
    private static MainActivity newRadioPlayer() {
        StandIn.start();
        Phone.wifi(RuntimeEnvironment.getApplication(), true);
        InfoDevices saved = new InfoDevices();
        saved.setIp(StandIn.IP);
        saved.setName("Orbiter Player");
        saved.setMac("02:00:00:00:00:02");
        // The model and version are what make the app treat this saved player as one with a radio
        // queue and own stations.
        saved.setModel("MU");
        saved.setModelCode("MU");
        saved.setVersion("MU-1.11.12000");
        // The player is saved before the activity is built, so MainActivity starts already
        // connected to it.
        ToolSave.putInfoDevice(saved, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for startup before the test uses the screen.
        MainScreen.run(1500);
        return main;
    }
}
