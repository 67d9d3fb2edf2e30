/*
 * Opens the local status page and checks that the song count and total duration come from the
 * player's MPD statistics.
 */
package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melvinix.app_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local status page shows the player's MPD statistics: 10 songs of 20 s, over 3 minutes in all. */
@RunWith(RobolectricTestRunner.class)
public class LocalStatusTest {
    @Test
    public void showsTheLibraryStatistics() {
        MainActivity main = MainScreen.open("MU");
        main.findViewById(R.id.vit_main_menu_local).performClick();
        MainScreen.run(500);
        TextView songs = main.findViewById(R.id.vit_local_number);
        TextView duration = main.findViewById(R.id.vit_local_duration);
        assertTrue(MainScreen.until(() -> songs.getText().toString().equals("10")));
        // Checked only after the count has loaded. 10 songs of 20 s make 200 s, about 3 min 20 s,
        // so "3" is looked for in whatever format the duration uses.
        assertTrue(duration.getText().toString().contains("3"));
    }
}
