/*
 * Exercises MainCarActivity, opened after MainActivity has saved the player as the chosen device
 * and been finished. The first test loads an album into the queue and stops it, then expects the
 * new activity to resume playing. Both tests select the second tab, tap the USB tile and wait for
 * the LOCAL_USB fragment. The second test does this after recreate().
 */
package com.melvinix.orbiter.application.activities;

import static com.melvinix.orbiter.application.activities.MainScreen.mpd;
import static com.melvinix.orbiter.application.activities.MainScreen.mpdStatus;
import static com.melvinix.orbiter.application.activities.MainScreen.until;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tablet layout resumes the player's queue on start, and its Storage tile opens the same screen as the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainCarTest {
    @Test
    public void resumesAndOpensStorage() {
        // Only the saved device and the started StandIn are needed, so this MainActivity is
        // finished at once.
        MainScreen.open("MU").finish();
        // The queue is sent stopped, so a play state afterwards shows the new activity started it.
        mpd("clear", "add \"usb/USB-STICK/Lena Hart - Evening Songs\"", "stop");
        MainCarActivity car = Robolectric.buildActivity(MainCarActivity.class).setup().get();
        assertTrue(mpdStatus("state: play"));

        ((TabLayout) car.findViewById(R.id.vit_tab)).getTabAt(1).select();
        View usb = Phone.waitForText(car.getWindow().getDecorView(), car.getString(R.string.vit_menu_usb), 5000);
        assertNotNull(usb);
        ((View) usb.getParent()).performClick();
        assertTrue(until(() -> car.getSupportFragmentManager().findFragmentByTag("LOCAL_USB") != null));
    }

    @Test
    public void storageTileWorksAfterRotation() {
        MainScreen.open("MU").finish();
        // recreate() destroys and rebuilds the activity as a configuration change would, so the
        // tile must still open its screen after a rebuild.
        MainCarActivity car = Robolectric.buildActivity(MainCarActivity.class).setup().recreate().get();
        ((TabLayout) car.findViewById(R.id.vit_tab)).getTabAt(1).select();
        View usb = Phone.waitForText(car.getWindow().getDecorView(), car.getString(R.string.vit_menu_usb), 5000);
        assertNotNull(usb);
        ((View) usb.getParent()).performClick();
        assertTrue(until(() -> car.getSupportFragmentManager().findFragmentByTag("LOCAL_USB") != null));
    }
}
