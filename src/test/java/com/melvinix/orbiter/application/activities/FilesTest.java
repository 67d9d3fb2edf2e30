/*
 * Walks the data disk from artist to album to track, checking each tap through MPD's currentsong.
 * It then saves a firmware version on the chosen device and uses Tide's row menu twice. The first
 * time it plays the folder from Tide; the second time it opens Details, whose title, artist and
 * album fields are joined and compared in one assertion. Every lookup waits up to 10 s for the
 * text to show, and each tap goes to the text's parent row.
 */
package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The data disk lists the player's folders; a folder opens and a track plays from it, or from its menu, whose Details show its tags. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Test
    public void browseAndPlay() {
        MainActivity main = MainScreen.open("MU");
        main.findViewById(R.id.vit_main_menu_sdb).performClick();
        MainScreen.run(500);
        TextView artist = Phone.waitForText(main.getWindow().getDecorView(), "Marco Vento", 10000);
        assertNotNull(artist);
        ((View) artist.getParent()).performClick();
        TextView album = Phone.waitForText(main.getWindow().getDecorView(), "Coastal Roads", 10000);
        assertNotNull(album);
        ((View) album.getParent()).performClick();
        TextView track = Phone.waitForText(main.getWindow().getDecorView(), "Lighthouse", 10000);
        assertNotNull(track);
        ((View) track.getParent()).performClick();
        assertTrue(MainScreen.until(() -> MainScreen.mpd("currentsong").contains("Lighthouse")));
        // with the player's firmware known (as discovery saves it), Tide's menu plays the folder from Tide
        InfoDevices saved = ToolSave.getInfoDevice(main);
        saved.setVersion("MU-1.11.12000");
        // With true, putInfoDevice stores the device as the chosen player again, the same way
        // MainScreen.open saved it.
        ToolSave.putInfoDevice(saved, true);
        ((View) Phone.waitForText(main.getWindow().getDecorView(), "Tide", 10000).getParent()).findViewById(R.id.vit_files_file_menu).performClick();
        MainScreen.run(300);
        assertTrue(MainScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.vit_file_menu_play_track_folder)));
        // Lighthouse was playing before, so Tide becoming current shows the folder play started
        // from Tide.
        assertTrue(MainScreen.until(() -> MainScreen.mpd("currentsong").contains("Tide")));
        // Tide's menu opens its Details, which read the track's tags
        ((View) Phone.waitForText(main.getWindow().getDecorView(), "Tide", 10000).getParent()).findViewById(R.id.vit_files_file_menu).performClick();
        MainScreen.run(300);
        assertTrue(MainScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.vit_label_details)));
        MainScreen.run(300);
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Joining the three fields with " / " makes a failure show all of them at once.
        assertEquals("Tide / Marco Vento / Coastal Roads", ((TextView) details.findViewById(R.id.vit_music_playlist_title)).getText() + " / "
                + ((TextView) details.findViewById(R.id.vit_music_playlist_artist)).getText() + " / " + ((TextView) details.findViewById(R.id.vit_music_playlist_album)).getText());
    }
}
