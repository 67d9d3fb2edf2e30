package com.melvinix.orbiter.vit.streaming;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melvinix.orbiter.application.activities.MainCarActivity;
import com.melvinix.orbiter.vit.tools.EnumStreaming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J52: the tablet layout, opening a streaming service from its home page and playing from it. */
@RunWith(RobolectricTestRunner.class)
public class CarJobTest {
    @Test
    public void opensRadioFromTheHomePage() throws Exception {
        Activity a = Player.open(MainCarActivity.class).get();
        Player.tap(a, a.getString(EnumStreaming.RADIO.getTitle()));
        Player.tap(a, "Classical");
        Player.tap(a, "Aurora Classical");
        assertTrue(Player.playing("radio.stream.example/station/9003"));
    }
}
