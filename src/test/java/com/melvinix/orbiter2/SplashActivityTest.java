package com.melvinix.orbiter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.VitWifiActivity;
import com.melvinix.orbiter.vit.find.VitDevicesActivity;
import com.melvinix.orbiter.vit.tools.ToolSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J01: the consent dialog on first launch, and where OK leads. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent launchAndTap(int buttonId) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        Phone.idle(0);
        if (buttonId == R.id.vit_dialog_splash_cancel) assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void cancelLeavesAndAsksAgainThenOkRoutesByWifi() {
        Phone.wifi(ApplicationProvider.getApplicationContext(), false);
        assertEquals(null, launchAndTap(R.id.vit_dialog_splash_cancel));
        assertTrue(ToolSave.isFirstOpen(ApplicationProvider.getApplicationContext()));

        Intent next = launchAndTap(R.id.vit_dialog_splash_ok);
        assertFalse(ToolSave.isFirstOpen(ApplicationProvider.getApplicationContext()));
        assertEquals(VitWifiActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void okWithWifiAndNoSavedPlayerOpensTheDeviceList() {
        Phone.wifi(ApplicationProvider.getApplicationContext(), true);
        Intent next = launchAndTap(R.id.vit_dialog_splash_ok);
        assertEquals(VitDevicesActivity.class.getName(), next.getComponent().getClassName());
    }
}
