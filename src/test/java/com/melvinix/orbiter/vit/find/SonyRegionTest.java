/*
 * Opens the device list against a StandIn player that reports is_cn as true. The test taps the
 * player's row and checks that the saved player is marked as in China and that Sony is among its
 * streaming services. After each test is_cn is set back to false.
 */
package com.melvinix.orbiter.vit.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.tools.EnumStreaming;
import com.melvinix.orbiter.vit.tools.ToolSave;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

/** Opening a player asks it for its region (python/sonyselect/ip/info); in mainland China Sony Select is offered. */
@RunWith(RobolectricTestRunner.class)
public class SonyRegionTest {
    /**
     * JUnit runs this even when the test fails, so a true is_cn is not left behind.
     */
    @After
    public void leaveChina() {
        StandIn.set(StandIn.IP, "is_cn", "false");
    }

    @Test
    public void playerInChinaOffersSony() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<VitDevicesActivity> c = VitDevicesActivityTest.open(app, "name", "Shanghai Room", "model", "MU",
                "is_cn", "true", "ap", "1", "ap_ip", StandIn.IP, "ap_broadcast", "127.255.255.255");
        TextView name = Phone.waitForText(c.get().getWindow().getDecorView(), "Shanghai Room", 20000);
        ((View) name.getParent().getParent()).performClick();
        assertEquals(MainActivity.class.getName(), VitDevicesActivityTest.nextStarted(c.get()).getComponent().getClassName());
        // ToolSave.getInfoDevice reads back the player that the tap saved, including the region
        // taken from the player.
        assertTrue(ToolSave.getInfoDevice(app).isCN());
        assertTrue(ToolSave.getInfoDevice(app).getStreamingShow().contains(EnumStreaming.SONY));
    }
}
