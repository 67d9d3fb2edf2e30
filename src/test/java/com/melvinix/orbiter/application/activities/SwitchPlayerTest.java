package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.find.VitDevicesActivity;
import com.melvinix.orbiter.vit.tools.ToolSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J08: the drawer's player name opens the other players; "discover" forgets this one and opens the device list. */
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
}
