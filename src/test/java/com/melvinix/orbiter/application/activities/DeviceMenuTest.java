/*
 * Opens MainActivity for the H02 model and checks that the screen follows what the player reports.
 * The Audio in entry must become visible, and the LOCAL_SDB fragment must be added as the screen
 * that opens first. Choosing an input in the Audio in dialog must then change the input mode the
 * player reports over HTTP.
 */
package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.vit.info.InfoDevices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An H02 player decides the menu: the entries it lists show, and its selected entry opens first. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMenuTest {
    @Test
    public void playerListsTheMenu() {
        MainActivity main = MainScreen.open(InfoDevices.H02);
        View audioIn = main.findViewById(R.id.vit_main_menu_audio_in);
        // Polled with until, giving the entry up to about 10 s of looper time to turn visible.
        assertTrue(MainScreen.until(() -> audioIn.getVisibility() == View.VISIBLE));
        assertTrue(MainScreen.until(() -> main.getSupportFragmentManager().findFragmentByTag("LOCAL_SDB") != null));
    }

    /** The drawer's Audio in offers the player's inputs; the chosen one is what the player then uses. */
    @Test
    public void audioInChoosesTheInput() {
        MainActivity main = MainScreen.open(InfoDevices.H02);
        View audioIn = main.findViewById(R.id.vit_main_menu_audio_in);
        assertTrue(MainScreen.until(() -> audioIn.getVisibility() == View.VISIBLE));
        audioIn.performClick();
        assertTrue(MainScreen.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        View external = Phone.waitForText(list, "External USB", 5000);
        // performItemClick takes the row view and its adapter position, as a real tap on the list
        // would deliver them.
        list.performItemClick(external, list.getPositionForView(external), 0);
        // The path starts with a colon, so get builds the URL as host:9055/…, a port other than
        // the default 80 used by the other requests.
        assertTrue(MainScreen.until(() -> MainScreen.get(":9055/vitos/api/audio/xmos/inputmode").contains("ExternalUSB")));
    }
}
