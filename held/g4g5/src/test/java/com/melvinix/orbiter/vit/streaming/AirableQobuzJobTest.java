package com.melvinix.orbiter.vit.streaming;

import static org.junit.Assert.assertTrue;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J30: Qobuz through Airable, signing in on the service's page, browsing a tab and playing a track. */
@RunWith(RobolectricTestRunner.class)
public class AirableQobuzJobTest {
    @Test
    public void signsInBrowsesAndPlays() throws Exception {
        ActivityController<MainActivity> app = Player.open(MainActivity.class);
        app.get().findViewById(R.id.vit_main_menu_qobuz_airable).performClick();
        Player.view(app.get(), R.id.vit_qobuz_login_btn).performClick();
        Player.signIn(app);
        Player.tap(app.get(), "Coastal Roads");
        Player.tap(app.get(), "Lighthouse");
        assertTrue(Player.playing("Title: Lighthouse"));
    }
}
