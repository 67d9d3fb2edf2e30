/*
 * Runs stored-playlist actions through the screens and checks each one on the player with
 * listplaylists and listplaylist. The first test creates Road Trip, fills it through MPD and plays
 * it from the list menu. It then removes Tide from its row menu, renames the list, and deletes it.
 * The second test fills Evening through MPD and adds Tide to it from a search result's menu.
 * Dialogs are read with ShadowDialog.getLatestDialog right after the click that opens them, so
 * each dialog read is the one just opened.
 */
package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A stored playlist is created (an empty name refused), played, loses an item, is renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    @Test
    public void createPlayEditDelete() {
        MainActivity main = MainScreen.open("MU");
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.vit_main_menu_playlist).performClick();
        MainScreen.run(500);
        // Records the lists before the attempt, so the refused empty name can be shown to add
        // nothing.
        String none = MainScreen.mpd("listplaylists");
        main.findViewById(R.id.vit_playlist_create).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        // OK is clicked while the name field is still empty.
        create.findViewById(R.id.vit_playlist_create_ok).performClick();
        MainScreen.run(500);
        assertTrue(create.isShowing());
        // The dialog stays open and the player's lists are unchanged.
        assertEquals(none, MainScreen.mpd("listplaylists"));
        ((EditText) create.findViewById(R.id.vit_playlist_create_edit)).setText("Road Trip");
        create.findViewById(R.id.vit_playlist_create_ok).performClick();
        assertTrue(MainScreen.until(() -> !create.isShowing()));
        assertTrue(MainScreen.mpd("listplaylists").contains("playlist: Road Trip\n"));
        // Holds the opening quote and the folder up to "0". Appending 1 Harbour.flac" gives
        // ".../Coastal Roads/01 Harbour.flac", and appending 3 Tide.flac" gives 03 Tide.flac.
        String album = "\"Data Disk/Marco Vento/Coastal Roads/0";
        // Both adds go in one command list, Harbour first, so Harbour heads the playlist.
        MainScreen.mpd("playlistadd \"Road Trip\" " + album + "1 Harbour.flac\"", "playlistadd \"Road Trip\" " + album + "3 Tide.flac\"");

        // the playlist opens with its two tracks; its menu plays it
        assertTrue(MainScreen.tap(root, "Road Trip"));
        assertNotNull(Phone.waitForText(root, "Tide", 10000));
        main.findViewById(R.id.vit_files_menu).performClick();
        assertTrue(MainScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.vit_label_play)));
        // Playing the list starts at its first entry, which is Harbour.
        assertTrue(MainScreen.until(() -> MainScreen.mpd("currentsong").contains("Title: Harbour")));

        // Tide's menu removes it from the playlist
        ((View) Phone.waitForText(root, "Tide", 5000).getParent()).findViewById(R.id.vit_files_file_menu).performClick();
        assertTrue(MainScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.vit_qobuz_more_track_playlist_remove)));
        assertTrue(MainScreen.until(() -> !MainScreen.mpd("listplaylist \"Road Trip\"").contains("Tide")));
        // The player's list has dropped Tide; the screen must drop the row as well.
        assertTrue(MainScreen.until(() -> Phone.waitForText(root, "Tide", 0) == null));

        // rename, then delete
        main.findViewById(R.id.vit_files_menu).performClick();
        assertTrue(MainScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.vit_file_menu_playlist_rename)));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.vit_playlist_create_edit)).setText("Night Drive");
        rename.findViewById(R.id.vit_playlist_create_ok).performClick();
        assertTrue(MainScreen.until(() -> !rename.isShowing()));
        assertTrue(MainScreen.mpd("listplaylists").contains("playlist: Night Drive\n"));
        main.findViewById(R.id.vit_files_menu).performClick();
        assertTrue(MainScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.vit_label_delete)));
        // The prefix "playlist: N" matches the renamed Night Drive line, so its absence shows the
        // delete reached the player.
        assertTrue(MainScreen.until(() -> !MainScreen.mpd("listplaylists").contains("playlist: N")));
    }

    /** A track's menu adds it to a chosen stored playlist. */
    @Test
    public void trackIsAddedToAPlaylist() {
        // Clears Evening, so it holds only Harbour before Tide is added; a missing list only
        // yields an ACK reply.
        MainScreen.mpd("rm \"Evening\"");
        MainScreen.mpd("playlistadd \"Evening\" \"Data Disk/Marco Vento/Coastal Roads/01 Harbour.flac\"");
        MainActivity main = MainScreen.open("MU");
        View root = main.getWindow().getDecorView();
        MainScreen.search(main, "tide");
        ((View) Phone.waitForText(root, "Tide", 10000).getParent()).findViewById(R.id.vit_files_file_menu).performClick();
        MainScreen.run(300);
        assertTrue(MainScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.vit_appcore_add_playlist)));
        Dialog add = ShadowDialog.getLatestDialog();
        // Tapping Evening selects it in the chooser before OK confirms the add.
        assertTrue(MainScreen.tap(add.getWindow().getDecorView(), "Evening"));
        add.findViewById(R.id.vit_playlist_add_ok).performClick();
        assertTrue(MainScreen.until(() -> MainScreen.mpd("listplaylist \"Evening\"").contains("Tide")));
    }
}
