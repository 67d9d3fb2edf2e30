package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** Side channel: when the player says Roon Ready or Qobuz Connect plays, the player view shows that app's track. */
@RunWith(RobolectricTestRunner.class)
public class SideChannelTest {
    @After
    public void mpdPlays() {
        StandIn.set(StandIn.IP, "playapp", "0");
        StandIn.set(StandIn.IP, "side_title", "Roon Stream");
    }

    @Test
    public void playerViewFollowsRoonThenQobuzConnect() {
        View music = MainScreen.open("MU").findViewById(R.id.vit_main_music);
        StandIn.set(StandIn.IP, "playapp", "3");
        MainScreen.mpd("setvol 41"); // a mixer change makes the app read the status again
        assertNotNull(Phone.waitForText(music, "Roon Stream", 15000));

        StandIn.set(StandIn.IP, "side_title", "Qobuz Stream");
        StandIn.set(StandIn.IP, "playapp", "6");
        MainScreen.mpd("setvol 42");
        assertNotNull(Phone.waitForText(music, "Qobuz Stream", 15000));
    }
}
