package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J28: Amazon Music through Airable: once the player is logged in, the drawer entry lists the index and opens its pages. */
@RunWith(RobolectricTestRunner.class)
public class AirableAmazonTest {
    @Test
    public void browsesTheCatalogue() {
        MainActivity main = MainScreen.open("MU");
        MainScreen.get("/standin/login?service=amazon&user=listener");
        main.findViewById(R.id.vit_main_menu_amazon).performClick();
        View root = main.getWindow().getDecorView();
        assertNotNull(Phone.waitForText(root, "Amazon Playlists", 10000));
        Phone.waitForText(root, "Recommended", 1000).performClick();
        assertNotNull(Phone.waitForText(root, "Coastal Roads", 10000));
    }
}
