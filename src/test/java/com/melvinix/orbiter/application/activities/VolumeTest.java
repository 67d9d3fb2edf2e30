/*
 * Checks volume control during playback. The on-screen up and down buttons and the phone's
 * volume-down key each move the mpd volume by 5 from a known start of 40. Choosing the first radio
 * entry in the audio dialog must then show up in the player's general device settings as in_use 1.
 */
package com.melvinix.orbiter.application.activities;

import static com.melvinix.orbiter.application.activities.MainScreen.mpd;
import static com.melvinix.orbiter.application.activities.MainScreen.mpdStatus;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.melvinix.app_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** The volume buttons and the phone's volume keys step the player's volume by 5; the audio dialog picks the output. */
@RunWith(RobolectricTestRunner.class)
public class VolumeTest {
    @Test
    public void buttonsAndKeysStepTheVolume() {
        // "setvol 40" sets a known starting volume, so the expected values go 45 after up, 40
        // after down, then 35 after the key.
        mpd("clear", "add \"Data Disk/Marco Vento/Coastal Roads\"", "setvol 40", "play");
        StandIn.set(StandIn.IP, "in_use", "m1");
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

        main.showAudioDialog();
        Dialog audio = ShadowDialog.getLatestDialog();
        audio.findViewById(R.id.vit_settings_audio_radio1).performClick();
        audio.findViewById(R.id.vit_settings_audio_close).performClick();
        // Polls the player's settings page until the chosen output is reported there as in_use 1.
        assertTrue(MainScreen.until(() -> MainScreen.http("device_manage=general").contains("\"in_use\":1")));
    }
}
