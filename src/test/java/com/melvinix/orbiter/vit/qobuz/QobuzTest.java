package com.melvinix.orbiter.vit.qobuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.google.android.material.tabs.TabLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.activities.MainScreen;
import com.melvinix.orbiter.vit.StreamingPhone;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzGenresFragment;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The player's own Qobuz client, refusing a wrong password, logging in, opening a new release on the discover page and playing one of its tracks, then its artist's biography; a search with no match says so on each of its four tabs, and a searched track tapped plays alone (newer firmware), once, with its title; "all genres" tapped before the genre list has come leaves the list to come. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class QobuzTest {
    @Test
    public void logsInBrowsesAndPlays() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        // newer firmware: a searched track plays alone
        InfoDevices player = ToolSave.getInfoDevice();
        player.setVersion("MU-1.11.12000");
        ToolSave.putInfoDevice(player, true);
        main.findViewById(R.id.vit_main_menu_qobuz).performClick();
        View root = main.getWindow().getDecorView();
        Phone.idle(2000);
        ((EditText) main.findViewById(R.id.vit_qobuz_login_name)).setText("listener");
        EditText password = main.findViewById(R.id.vit_qobuz_login_password);
        password.setText("wrong");
        main.findViewById(R.id.vit_qobuz_login_btn).performClick();
        assertNotNull(Phone.waitForText(root, "Qobuz login failed: Wrong user name or password", 10000));
        password.setText("orbiter");
        main.findViewById(R.id.vit_qobuz_login_btn).performClick();
        StreamingPhone.tap(root, "Coastal Roads");
        StreamingPhone.tap(root, "Lighthouse");
        assertEquals("http://online.stream-host.example/qobuz/8202", StreamingPhone.playing());
        // the album's menu opens its artist, whose biography opens in full from More
        main.findViewById(R.id.vit_airable_title_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vit_qobuz_album_menu_3layout).performClick();
        StreamingPhone.tap(root, "More");
        assertNotNull(Phone.waitForText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Born in Genoa", 5000));
        // back on the Qobuz page: a search with no match, then a searched track tapped plays once, with its title
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.vit_main_menu_qobuz).performClick();
        Phone.idle(1000);
        MainScreen.mpd("clear");
        EditText edit = StreamingPhone.search(main, "zzqx");
        assertNotNull(Phone.waitForText(root, "Nothing found.", 10000));
        assertEquals(4, Phone.texts(root).stream().filter(t -> t.isShown() && t.getText().toString().equals("Nothing found.")).count());
        edit.setText("tide");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.idle(1000);
        ((TabLayout) root.findViewById(R.id.vit_qobuz_search_tab)).getTabAt(2).select();
        StreamingPhone.tap(root.findViewById(R.id.vit_qobuz_search_pager), "Tide");
        assertEquals("http://online.stream-host.example/qobuz/8203", StreamingPhone.playing());
        Phone.idle(1000);
        String queue = MainScreen.mpd("playlistinfo");
        assertEquals(1, queue.split("file: ", -1).length - 1);
        assertTrue(queue.contains("Title: Tide\n"));
        // the genre filter's "all genres" row tapped while its list is still loading, then the list comes
        main.findViewById(R.id.vit_main_menu_qobuz).performClick();
        Phone.idle(1000);
        main.findViewById(R.id.vit_qobuz_discover_genres_btn).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.vit_qobuz_genres_all).performClick();
        assertNotNull(Phone.waitForText(root.findViewById(R.id.vit_qobuz_genres_recycler), "Classical", 10000));
    }

    /** The genre picker is made again the way the system restores it after a rotation, from its class name alone. */
    @Test
    public void genrePickerRestored() {
        Fragment picker = new FragmentFactory().instantiate(QobuzTest.class.getClassLoader(), VitQobuzGenresFragment.class.getName());
        assertTrue(picker instanceof VitQobuzGenresFragment);
    }
}
