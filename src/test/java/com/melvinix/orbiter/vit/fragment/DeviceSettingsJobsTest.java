package com.melvinix.orbiter.vit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.PopupWindow;

import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.find.VitReconnectActivity;
import com.melvinix.orbiter.vit.fragment.time.VitTimeFragment;
import com.melvinix.orbiter.vit.tools.ToolSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** J43-J49: the player's settings screens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobsTest {
    private final DeviceScreens s = new DeviceScreens();

    /** J43: the general tab renames the player; the saved player takes the name. */
    @Test
    public void renameThePlayer() throws Exception {
        s.player("name=Orbiter Player");
        s.show(new VitSettingsFragment());
        s.sees("Orbiter Player");
        s.click(R.id.vit_settings_general_name_edit);
        s.type(R.id.vit_dialog_settings_name, "Living Room");
        s.click(R.id.vit_dialog_settings_name_ok);
        s.sees("Living Room");
        assertEquals("Living Room", ToolSave.getInfoDevice().getName());
        assertTrue(DeviceScreens.ask("device_manage=general").contains("Living Room"));
    }

    /** J44: a static address the player cannot be reached at is tested, and the old one comes back. */
    @Test
    public void staticAddressThatFailsIsRestored() throws Exception {
        s.player();
        s.show(new VitNetworkFragment());
        s.sees(StandIn.IP);
        s.click(R.id.vit_network_type);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.vit_popup_network_text).performClick();
        s.type(R.id.vit_network_ip, "127.0.9.9");
        s.click(R.id.vit_network_btn);
        Phone.idle(5000);
        String network = DeviceScreens.ask("network=all");
        assertTrue(network, network.contains("\"type\":true") && !network.contains("127.0.9.9"));
        assertEquals(StandIn.IP, ToolSave.getInfoDevice().getIp());
    }

    /** J45: manual time, then a new date is set on the player. */
    @Test
    public void setTheDateByHand() throws Exception {
        s.player();
        s.show(new VitTimeFragment());
        s.click(R.id.vit_time_manual);
        s.click(R.id.vit_time_date_image);
        DatePickerDialog picker = (DatePickerDialog) s.dialog();
        picker.updateDate(2030, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.sees(s.activity.getString(R.string.vit_time_date_success));
        assertTrue(DeviceScreens.ask("time_manage=get_status").contains("2030-01-02"));
    }

    /** J49: a new firmware is downloaded and installed, and the reboot brings it up. */
    @Test
    public void upgradeTheFirmware() throws Exception {
        s.player("firmware_new=MU-1.12.00001", "upgrade=");
        s.show(new VitFirmwareFragment());
        s.sees(s.activity.getString(R.string.vit_firmware_ready));
        s.click(R.id.vit_spotify_connect_restart_btn);
        s.sees(s.activity.getString(R.string.vit_firmware_installed));
        s.click(R.id.vit_spotify_connect_restart_btn);
        s.click(R.id.vit_dialog_firmware_reboot_ok);
        Phone.idle(500);
        assertEquals(VitReconnectActivity.class.getName(),
                shadowOf(s.activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DeviceScreens.ask("device_manage=about").contains("MU-1.12.00001"));
    }
}
