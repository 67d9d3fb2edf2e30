package com.melvinix.orbiter.application.activities;

import static com.melvinix.orbiter.application.activities.MainScreen.tap;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melvinix.app_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Amazon Music through Airable: once the player is logged in, the drawer entry lists the index, and a tapped track plays; thumbs on a prime track. */
@RunWith(RobolectricTestRunner.class)
public class AirableAmazonTest {
    @Test
    public void browsesAndPlays() {
        MainActivity main = MainScreen.signedIn("amazon", R.id.vit_main_menu_amazon);
        View root = main.getWindow().getDecorView();
        assertTrue(tap(root, "Recommended"));
        assertTrue(tap(root, "Coastal Roads"));
        assertTrue(tap(root, "Harbour"));
        assertTrue(MainScreen.mpdStatus("state: play"));
    }

    /** A prime station's track shows its thumbs in the player view, and a thumb up is kept on the player for that track. */
    @Test
    public void thumbsUpAPrimeTrack() {
        MainActivity main = MainScreen.signedIn("amazon", R.id.vit_main_menu_amazon);
        View root = main.getWindow().getDecorView();
        assertTrue(tap(root, "Stations"));
        assertTrue(tap(root, "Prime Evening Station"));
        main.findViewById(R.id.vit_music_layout_header).performClick();
        View up = main.findViewById(R.id.vit_music_thumbs_up);
        assertTrue(MainScreen.until(up::isShown));
        up.performClick();
        assertTrue(MainScreen.until(() -> MainScreen.get("/python/airable_amazon/check_station_like?track_id=703").contains("\"like\"")));
    }
}
