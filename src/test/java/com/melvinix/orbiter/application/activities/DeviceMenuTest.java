package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoDevices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J50: an H02 player decides the menu: the entries it lists show, and its selected entry opens first. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMenuTest {
    @Test
    public void playerListsTheMenu() {
        MainActivity main = MainScreen.open(InfoDevices.H02);
        View audioIn = main.findViewById(R.id.vit_main_menu_audio_in);
        assertTrue(MainScreen.until(() -> audioIn.getVisibility() == View.VISIBLE));
        assertTrue(MainScreen.until(() -> main.getSupportFragmentManager().findFragmentByTag("LOCAL_SDB") != null));
    }
}
