/*
 * Covers two flows over the player's favourites playlist .silentangel_favorites_tracks. The first
 * adds Tide from a search result's menu, checks both the stored playlist and the Favorites screen,
 * then plays Tide from the full list. The second fills the playlist directly through MPD, removes
 * Tide from the screen's row menu, and checks that both the playlist and the list drop it.
 */
package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A track made a favourite from its menu is kept in the favourites playlist and listed under Favorites. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @Test
    public void favouriteTrackIsListed() {
        MainActivity main = MainScreen.open("MU");
        View root = main.getWindow().getDecorView();
        MainScreen.search(main, "tide");
        // The text view's parent is the row, which holds that row's own menu button.
        View row = (View) Phone.waitForText(root, "Tide", 10000).getParent();
        row.findViewById(R.id.vit_files_file_menu).performClick();
        MainScreen.run(300);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(MainScreen.tap(menu.getWindow().getDecorView(), main.getString(R.string.vit_file_favorite_add)));
        // The add is judged on the player: its stored playlist must list Tide.
        assertTrue(MainScreen.until(() -> MainScreen.mpd("listplaylist .silentangel_favorites_tracks").contains("Tide")));
        main.findViewById(R.id.vit_main_menu_favorite).performClick();
        MainScreen.run(500);
        assertNotNull(Phone.waitForText(main.findViewById(R.id.vit_favorites_track_recycler), "Tide", 10000));
        // the full list of favourite tracks plays from the favourites playlist
        main.findViewById(R.id.vit_favorites_track_btn).performClick();
        MainScreen.run(1000);
        // Tapping Tide in the full list must make it the player's current song.
        assertTrue(MainScreen.tap(main.findViewById(R.id.vit_files_recycler), "Tide"));
        assertTrue(MainScreen.until(() -> MainScreen.mpd("currentsong").contains("Tide")));
    }

    /** A favourite track removed from the favourites screen's menu leaves the player's list and the screen. */
    @Test
    public void removedFavouriteLeavesTheList() {
        // The search reply begins with a "file: " line, so cutting that prefix from the first line
        // leaves Tide's path; this needs at least one track titled Tide.
        String file = MainScreen.mpd("search title Tide").split("\n")[0].substring("file: ".length());
        // Clears any list left from an earlier run. If the list is missing, the ACK reply is
        // returned by mpd, not thrown.
        MainScreen.mpd("rm .silentangel_favorites_tracks");
        // The path is quoted because folder names contain spaces.
        MainScreen.mpd("playlistadd .silentangel_favorites_tracks \"" + file + "\"");
        MainActivity main = MainScreen.open("MU");
        main.findViewById(R.id.vit_main_menu_favorite).performClick();
        MainScreen.run(500);
        View list = main.findViewById(R.id.vit_favorites_track_recycler);
        ((View) Phone.waitForText(list, "Tide", 10000).getParent()).findViewById(R.id.vit_files_file_menu).performClick();
        MainScreen.run(300);
        assertTrue(MainScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.vit_file_favorite_remove)));
        assertTrue(MainScreen.until(() -> !MainScreen.mpd("listplaylist .silentangel_favorites_tracks").contains("Tide")));
        // With a timeout of 0, waitForText looks only once, and until repeats that look until the
        // row is gone.
        assertTrue(MainScreen.until(() -> Phone.waitForText(list, "Tide", 0) == null));
    }
}
