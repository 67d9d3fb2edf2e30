package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.vit.find.VitDevicesActivity;
import com.melvinix.orbiter.vit.tools.ToolSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** J08: the drawer's player name lists the other players (picking one restarts on it); "discover" forgets this one and opens the device list. */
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
    }

    @Test
    public void pickingTheSecondPlayerRestartsOnIt() {
        // The second player answers probes sent to its address, from its Wi-Fi address (no broadcast comparison).
        StandIn.startSecond("ap=1", "ap_ip=" + StandIn.IP2);
        System.setProperty("orbiter.broadcast", StandIn.IP2);
        MainActivity main = MainScreen.open("MU");
        main.findViewById(R.id.vit_main_menu_others).performClick();
        Dialog others = ShadowDialog.getLatestDialog();
        String second = "Orbiter Player " + StandIn.IP2.substring(StandIn.IP2.lastIndexOf('.') + 1);
        View row = Phone.waitForText(others.getWindow().getDecorView(), second, 20000);
        assertNotNull(row);

        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        assertEquals(StandIn.IP2, ToolSave.getInfoDevice().getIp());
        assertEquals(TranActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
