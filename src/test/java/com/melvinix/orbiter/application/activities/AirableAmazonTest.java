package com.melvinix.orbiter.application.activities;

import static com.melvinix.orbiter.application.activities.MainScreen.tap;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melvinix.app_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J28: Amazon Music through Airable: once the player is logged in, the drawer entry lists the index, and a tapped track plays. */
@RunWith(RobolectricTestRunner.class)
public class AirableAmazonTest {
    @Test
    public void browsesAndPlays() {
        MainActivity main = MainScreen.open("MU");
        MainScreen.get("/standin/login?service=amazon&user=listener");
        main.findViewById(R.id.vit_main_menu_amazon).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(tap(root, "Recommended"));
        assertTrue(tap(root, "Coastal Roads"));
        assertTrue(tap(root, "Harbour"));
        assertTrue(MainScreen.mpdStatus("state: play"));
    }
}
