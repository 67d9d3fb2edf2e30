/*
 * Controls playback from the player bar and from the unfolded player, checking each effect on
 * MPD's status. It then checks that the repeat button's selected state follows the player's repeat
 * flag both ways, including a change made on the player directly.
 */
package com.melvinix.orbiter.application.activities;

import static com.melvinix.orbiter.application.activities.MainScreen.mpd;
import static com.melvinix.orbiter.application.activities.MainScreen.mpdStatus;
import static com.melvinix.orbiter.application.activities.MainScreen.until;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.melvinix.app_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player bar and the unfolded player play, pause and skip on the player, and show what it plays. */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {
    @Test
    public void playPauseAndNext() {
        // Set before the screen opens: a stopped queue of Northern Lights with repeat and random
        // off, so play starts at Dawn and next goes to Glacier in order.
        mpd("stop", "clear", "add \"Data Disk/Aurora Quartet/Northern Lights\"", "repeat 0", "random 0");
        MainActivity main = MainScreen.open("MU");
        TextView head = main.findViewById(R.id.vit_music_head_track);

        main.findViewById(R.id.vit_music_head_play).performClick();
        assertTrue(mpdStatus("state: play"));
        assertTrue(until(() -> "Dawn".contentEquals(head.getText())));

        // Clicking the header unfolds the player view, whose own controls are used next.
        main.findViewById(R.id.vit_music_layout_header).performClick();
        main.findViewById(R.id.vit_music_next).performClick();
        // The song index is zero-based, so 1 is the queue's second track.
        assertTrue(mpdStatus("song: 1"));
        TextView track = main.findViewById(R.id.vit_music_track);
        assertTrue(until(() -> "Glacier".contentEquals(track.getText())));

        main.findViewById(R.id.vit_music_play).performClick();
        assertTrue(mpdStatus("state: pause"));

        // repeat on marks the repeat button; repeat off clears the mark again
        View repeat = main.findViewById(R.id.vit_music_repeat);
        repeat.performClick();
        assertTrue(mpdStatus("repeat: 1"));
        assertTrue(until(repeat::isSelected));
        // Changed through MPD and not by a click, so the button must follow the player's status.
        mpd("repeat 0");
        assertTrue(until(() -> !repeat.isSelected()));
    }
}
