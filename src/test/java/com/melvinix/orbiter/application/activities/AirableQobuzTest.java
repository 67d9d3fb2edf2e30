package com.melvinix.orbiter.application.activities;

import static com.melvinix.orbiter.application.activities.MainScreen.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J30: Qobuz through Airable: once the player is logged in, the drawer entry shows the index tabs, an album and its tracks. */
@RunWith(RobolectricTestRunner.class)
public class AirableQobuzTest {
    @Test
    public void browsesTheCatalogue() {
        MainActivity main = MainScreen.open("MU");
        MainScreen.get("/standin/login?service=airable_qobuz&user=listener");
        main.findViewById(R.id.vit_main_menu_qobuz_airable).performClick();
        View root = main.getWindow().getDecorView();
        assertNotNull(Phone.waitForText(root, "Qobuz Playlists", 10000));
        assertTrue(tap(root, "Coastal Roads"));
        assertTrue(tap(root, "Harbour"));
        assertTrue(MainScreen.mpdStatus("state: play"));
    }
}
