package com.melvinix.orbiter.application.activities;

import static com.melvinix.orbiter.application.activities.MainScreen.mpd;
import static com.melvinix.orbiter.application.activities.MainScreen.mpdStatus;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.melvinix.app_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12: the player's volume buttons and the phone's volume keys set the player's volume in steps of 5. */
@RunWith(RobolectricTestRunner.class)
public class VolumeTest {
    @Test
    public void buttonsAndKeysStepTheVolume() {
        mpd("clear", "add \"Data Disk/Marco Vento/Coastal Roads\"", "setvol 40", "play");
        MainActivity main = MainScreen.open("MU");
        assertTrue(mpdStatus("state: play"));

        main.findViewById(R.id.vit_music_layout_header).performClick();
        main.findViewById(R.id.vit_music_volume_up).performClick();
        assertTrue(mpdStatus("volume: 45"));
        main.findViewById(R.id.vit_music_volume_down).performClick();
        assertTrue(mpdStatus("volume: 40"));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(mpdStatus("volume: 35"));
    }
}
