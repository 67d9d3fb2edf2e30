/*
 * Checks where SplashActivity sends the user. On first start a consent dialog appears. Accepting
 * it clears the first-open flag, opens the device list and finishes the splash; cancelling
 * finishes it but leaves the flag set, so the dialog shows again. Once consent is given, a start
 * with no Wi-Fi opens the Wi-Fi screen and keeps the splash alive; a later start with Wi-Fi and a
 * saved device opens reconnection in launcher mode.
 */
package com.melvinix.orbiter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.VitWifiActivity;
import com.melvinix.orbiter.vit.find.VitDevicesActivity;
import com.melvinix.orbiter.vit.find.VitReconnectActivity;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The consent on first start, then the launch goes where the phone's state says. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The application context used by both ToolSave and Phone.wifi, so flags and network state are
     * read from the same place the activity reads them.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPhone() {
        // Wiping MMKV resets the first-open flag and any saved device, so each test starts as a
        // fresh install whatever ran before it.
        MMKV.defaultMMKV().clearAll();
    }

    /**
     * Class name of the next activity the splash asked to start, or null if it started none; each
     * call takes that intent off the shadow's queue.
     */
    private String next(ActivityController<SplashActivity> c) {
        Intent intent = shadowOf(c.get()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void consentOnceThenDeviceList() {
        Phone.wifi(app, true);
        // setup() runs create, start and resume, so the consent dialog is already showing when the
        // test looks for it.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.vit_dialog_splash_ok).performClick();
        assertFalse(ToolSave.isFirstOpen(app));
        assertEquals(VitDevicesActivity.class.getName(), next(c));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void cancelClosesAndAsksAgain() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.vit_dialog_splash_cancel).performClick();
        assertTrue(c.get().isFinishing());
        assertTrue(ToolSave.isFirstOpen(app));
    }

    @Test
    public void noNetworkWaitsThenSavedDeviceReconnects() {
        // Marks consent as already given, so no dialog stands between the launch and the network
        // check.
        ToolSave.changeFirstOpen(app);
        Phone.wifi(app, false);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(VitWifiActivity.class.getName(), next(c));
        // With no network the splash stays open, so it can route again once Wi-Fi returns.
        assertFalse(c.get().isFinishing());

        Phone.wifi(app, true);
        InfoDevices device = new InfoDevices();
        device.setIp("127.0.0.2");
        ToolSave.putInfoDevice(device, true);
        // Stopping and starting re-runs the launch check, now with Wi-Fi on and a saved device
        // present.
        c.stop().start();
        Intent intent = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(VitReconnectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("RECONNECT_MODE_LAUNCHER", intent.getStringExtra("RECONNECT_MODE_KEY"));
    }
}
