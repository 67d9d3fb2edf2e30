package com.melvinix.orbiter.vit.streaming;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J31: the player's own Qobuz client, logging in, opening a new release and playing one of its tracks. */
@RunWith(RobolectricTestRunner.class)
public class QobuzJobTest {
    @Test
    public void logsInBrowsesAndPlays() throws Exception {
        Activity a = Player.open(MainActivity.class).get();
        a.findViewById(R.id.vit_main_menu_qobuz).performClick();
        ((EditText) Player.view(a, R.id.vit_qobuz_login_name)).setText("listener");
        ((EditText) Player.view(a, R.id.vit_qobuz_login_password)).setText("secret");
        a.findViewById(R.id.vit_qobuz_login_btn).performClick();
        Player.tap(a, "Coastal Roads");
        Player.tap(a, "Tide");
        assertTrue(Player.playing("Title: Tide"));
    }
}
