/*
 * Checks that the queue view lists the player's queue and that tapping a row plays that track. The
 * test fills the queue over the player's mpd connection, opens the main screen, reaches the queue
 * through the music header, waits for the list to fill, and then taps a row.
 */
package com.melvinix.orbiter.application.activities;

import static com.melvinix.orbiter.application.activities.MainScreen.mpd;
import static com.melvinix.orbiter.application.activities.MainScreen.mpdStatus;
import static com.melvinix.orbiter.application.activities.MainScreen.until;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The queue lists the player's queue and a tapped row plays. */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    @Test
    public void tappedRowPlays() {
        mpd("clear", "add \"usb/USB-STICK/Lena Hart - Evening Songs\"", "play 0");
        MainActivity main = MainScreen.open("MU");
        assertTrue(mpdStatus("state: play"));

        main.findViewById(R.id.vit_music_layout_header).performClick();
        main.findViewById(R.id.vit_music_queue).performClick();
        RecyclerView list = main.findViewById(R.id.vit_music_playlist_recycler);
        // Waits until the list shows all three rows; finding a row holder at position 2 needs that
        // row to be laid out first.
        assertTrue(until(() -> list.getChildCount() == 3));

        // Adapter positions start at 0, so position 2 is the third row, and the player should then
        // report song index 2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(mpdStatus("song: 2"));
    }
}
