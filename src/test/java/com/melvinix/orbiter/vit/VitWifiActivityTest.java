package com.melvinix.orbiter.vit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.melvinix.orbiter.Phone;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J02: the page waits while there is no Wi-Fi and closes once the phone has it again. */
@RunWith(RobolectricTestRunner.class)
public class VitWifiActivityTest {
    @Test
    public void closesWhenWifiIsBack() {
        Context app = RuntimeEnvironment.getApplication();
        Phone.wifi(app, false);
        ActivityController<VitWifiActivity> c = Robolectric.buildActivity(VitWifiActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(c.get().isFinishing());
        Phone.wifi(app, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(c.get().isFinishing());
    }
}
