package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.find.VitDevicesActivity;
import com.melvinix.orbiter.vit.tools.ToolSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** The drawer's player name lists the other players (picking one restarts on it); "discover" forgets this one and opens the device list. */
@RunWith(RobolectricTestRunner.class)
public class SwitchPlayerTest {
    @Test
    public void discoverOpensTheDeviceList() {
        MainActivity main = MainScreen.open("MU");
        main.findViewById(R.id.vit_main_menu_others).performClick();
        MainScreen.run(300);
        Dialog others = ShadowDialog.getLatestDialog();

        others.findViewById(R.id.vit_popup_others_discover).performClick();
        MainScreen.run(300);
        assertNull(ToolSave.getInfoDevice());
        assertEquals(VitDevicesActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The popup closed through the button, so the player search it started ends (port 8888 is the device list's now).
        assertTrue(MainScreen.until(() -> !main.isShowOtherDevice && main.socket == null));
    }

    @Test
    public void pickingTheSecondPlayerRestartsOnIt() {
        // The second player answers probes sent to its address, from its Wi-Fi address (no broadcast comparison).
        StandIn.startSecond("ap=1", "ap_ip=" + StandIn.IP2);
        System.setProperty("orbiter.broadcast", StandIn.IP2);
        MainActivity main = MainScreen.open("MU");
        main.findViewById(R.id.vit_main_menu_others).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.vit_popup_others_recycler);
        assertTrue(MainScreen.until(() -> {
            // The popup is as wide as the drawer's player name; lay its list out as a shown screen would.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() > 1;
        }));
        View row = list.getChildAt(1);
        assertEquals("Orbiter Player " + StandIn.IP2.substring(StandIn.IP2.lastIndexOf('.') + 1),
                ((TextView) row.findViewById(R.id.vit_list_menu_others_name)).getText().toString());

        row.performClick(); // an MU of this firmware asks the player its region first (Sony Select)
        assertTrue(MainScreen.until(() -> StandIn.IP2.equals(ToolSave.getInfoDevice().getIp())));
        assertEquals(TranActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
