package com.melvinix.orbiter.vit.sony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.activities.MainScreen;
import com.melvinix.orbiter.vit.StreamingPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** Sony Select: play from home and from a search, log in in the app, the membership page, favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class VitSonyFragmentTest {
    /** The home lists the free tracks; a tap plays one on the player (the user is no member). */
    @Test
    public void freeTrackFromHomePlays() throws Exception {
        StreamingPhone.signIn("sonyselect");
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_sony).performClick();
        StreamingPhone.tap(main.getWindow().getDecorView(), "Overture: Dawn");
        assertEquals("http://online.stream.example/sonyselect?track_id=S-TR-021", StreamingPhone.playing());
    }

    /** Login: on the login page in the app's web view a wrong password is refused, the right one logs in. */
    @Test
    public void logInInTheApp() throws Exception {
        MainActivity main = user(false);
        View root = main.getWindow().getDecorView();
        Phone.idle(1000);
        main.findViewById(R.id.vit_sony_user_login).performClick();
        Phone.idle(500);
        WebView web = main.findViewById(R.id.vit_tidal_login_web);
        String login = shadowOf(web).getLastLoadedUrl() + "&user=tester&password=";
        assertTrue(StreamingPhone.page(login + "wrong").contains("Wrong"));
        StreamingPhone.follow(web, StreamingPhone.page(login + "orbiter"));
        assertNotNull(Phone.waitForText(root, main.getString(R.string.vit_sony_user_membership), 15000));
    }

    /** Membership: the order page takes no payment and Back returns to the membership page; a member (set by the test) is offered renew and upgrade. */
    @Test
    public void membershipProducts() throws Exception {
        MainActivity main = user(true);
        View root = main.getWindow().getDecorView();
        StreamingPhone.tap(root, main.getString(R.string.vit_sony_user_membership));
        StreamingPhone.tap(root, main.getString(R.string.vit_sony_user_grant));
        ShadowDialog.getLatestDialog().findViewById(R.id.vit_dialog_reboot_ok).performClick();
        Phone.idle(500);
        String order = shadowOf((WebView) main.findViewById(R.id.vit_tidal_login_web)).getLastLoadedUrl();
        assertTrue(StreamingPhone.page(order).contains("unpaid"));
        main.onBackPressed();
        assertNotNull(Phone.waitForText(root, main.getString(R.string.vit_sony_user_grant), 15000));
        StandIn.set(StandIn.IP, "sonyselect.grade", "200");
        main.findViewById(R.id.vit_main_user).performClick();
        StreamingPhone.tap(root, main.getString(R.string.vit_sony_user_membership));
        assertNotNull(Phone.waitForText(root, main.getString(R.string.vit_sony_user_upgrade), 15000));
    }

    /** Favourites: a track favourited in a playlist is listed later in the "my" page's collected tracks, and removed there. */
    @Test
    public void favouriteTrack() throws Exception {
        StreamingPhone.signIn("sonyselect");
        MainActivity main = sony();
        StreamingPhone.tap(page(main), "Late Night Jazz");
        Phone.idle(1000);
        menu(main, "Still Water", R.id.vit_sony_menu_favorite);
        main = sony();
        ((ViewPager2) page(main).findViewById(R.id.vit_sony_pager)).setCurrentItem(4, false);
        Phone.idle(1000);
        page(main).findViewById(R.id.vit_sony_item_track).performClick();
        Phone.idle(1000);
        menu(main, "Still Water", R.id.vit_sony_menu_favorite);
        assertNull(Phone.waitForText(page(main), "Still Water", 1000));
    }

    /** Own playlists: a track added from its menu to a new playlist is listed in that playlist on the "my" page. */
    @Test
    public void ownPlaylist() throws Exception {
        StreamingPhone.signIn("sonyselect");
        MainActivity main = sony();
        StreamingPhone.tap(page(main), "Late Night Jazz");
        Phone.idle(1000);
        menu(main, "Still Water", R.id.vit_sony_menu_playlist);
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.vit_sony_playlist_create).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.vit_sony_playlist_name)).setText("Road Trip");
        create.findViewById(R.id.vit_sony_playlist_create).performClick();
        StreamingPhone.tap(add.getWindow().getDecorView(), "Road Trip");
        add.findViewById(R.id.vit_sony_ok).performClick();
        Phone.idle(1000);
        main = sony();
        ((ViewPager2) page(main).findViewById(R.id.vit_sony_pager)).setCurrentItem(4, false);
        StreamingPhone.tap(page(main), "Road Trip");
        Phone.idle(1000);
        assertNull(page(main).findViewById(R.id.vit_sony_pager));
        assertNotNull(Phone.waitForText(page(main), "Still Water", 15000));
    }

    /** Classify: a category's "all" entry lists that category's albums only. */
    @Test
    public void categoryAlbums() throws Exception {
        MainActivity main = tabEntry(2, "全部Classical");
        assertNotNull(Phone.waitForText(page(main), "Symphony of Cities", 15000));
        assertNull(Phone.waitForText(page(main), "Moonlight Sessions", 500));
    }

    /** Playlists by category: a category lists its own playlists only. */
    @Test
    public void categoryPlaylists() {
        MainActivity main = tabEntry(1, "Classical");
        assertNotNull(Phone.waitForText(page(main), "Hi-Res Classics", 15000));
        assertNull(Phone.waitForText(page(main), "Late Night Jazz", 500));
    }

    /** An album page opened on the home heads its tracks with their disc; Back returns to the home's tabs. */
    @Test
    public void backFromAlbum() {
        MainActivity main = sony();
        StreamingPhone.tap(page(main).findViewById(R.id.vit_sony_recommend_recycler), "Moonlight Sessions");
        Phone.idle(1000);
        assertNull(page(main).findViewById(R.id.vit_sony_pager));
        assertNotNull(Phone.waitForText(page(main), main.getString(R.string.vit_sony_track_cd, "1"), 15000));
        main.onBackPressed();
        Phone.idle(1000);
        assertNotNull(page(main).findViewById(R.id.vit_sony_pager));
    }

    /** Album page: removing a favourite there keeps the album's rows. */
    @Test
    public void albumKeepsRowsAfterRemovingFavourite() throws Exception {
        StreamingPhone.signIn("sonyselect");
        MainActivity main = sony();
        StreamingPhone.tap(page(main).findViewById(R.id.vit_sony_recommend_recycler), "Moonlight Sessions");
        Phone.idle(1000);
        menu(main, "Lantern Walk", R.id.vit_sony_menu_favorite);
        menu(main, "Lantern Walk", R.id.vit_sony_menu_favorite);
        assertNotNull(Phone.waitForText(page(main), "Lantern Walk", 1000));
        assertNotNull(Phone.waitForText(page(main), "Still Water", 1000));
    }

    /** Search: a tapped track result plays, queued once with its title. */
    @Test
    public void searchResultQueuedOnce() throws Exception {
        StreamingPhone.signIn("sonyselect");
        MainActivity main = sony();
        MainScreen.mpd("clear");
        StreamingPhone.search(main, "ferry");
        Phone.idle(1000);
        ((TabLayout) page(main).findViewById(R.id.vit_sony_tab)).getTabAt(1).select();
        StreamingPhone.tap(page(main), "Night Ferry");
        assertTrue(StreamingPhone.playing().endsWith("sonyselect?track_id=S-TR-011"));
        Phone.idle(1000);
        String queue = MainScreen.mpd("playlistinfo");
        assertEquals(1, queue.split("file: ", -1).length - 1);
        assertTrue(queue.contains("Title: Night Ferry\n"));
    }

    /** The main screen on Sony Select's home, the drawer closed. */
    private static MainActivity sony() {
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_sony).performClick();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        Phone.idle(1000);
        return main;
    }

    /** Sony Select's tab at the index with its entry of that text tapped. */
    private static MainActivity tabEntry(int tab, String entry) {
        MainActivity main = sony();
        ((ViewPager2) page(main).findViewById(R.id.vit_sony_pager)).setCurrentItem(tab, false);
        StreamingPhone.tap(page(main), entry);
        Phone.idle(1000);
        return main;
    }

    /** The page that shows in the main screen's fragment container. */
    private static View page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /** The main screen on Sony Select's user page, the player logged in or not. */
    private static MainActivity user(boolean in) throws Exception {
        StandIn.start();
        StandIn.set(StandIn.IP, "login.sonyselect", in ? "tester" : "");
        MainActivity main = sony();
        main.findViewById(R.id.vit_main_user).performClick();
        return main;
    }

    /** Opens the track's menu and taps its item. */
    private static void menu(MainActivity main, String track, int item) {
        View v = Phone.waitForText(page(main), track, 15000);
        while (v.findViewById(R.id.vit_sony_item_menu) == null) v = (View) v.getParent();
        v.findViewById(R.id.vit_sony_item_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        Phone.idle(1000);
    }
}
