package com.melvinix.orbiter.vit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.find.VitReconnectActivity;
import com.melvinix.orbiter.vit.tools.ToolSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** The player's settings screens (the time screen is tested in application/activities/TimeTest). */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    private final DeviceScreens s = new DeviceScreens();

    /** The general tab renames the player; the saved player takes the name. */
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

    /** The DAC tab turns the volume control on at the player, and "default" sets it back. */
    @Test
    public void dacOptionAndDefault() throws Exception {
        s.player();
        View dac = tab(s.show(new VitSettingsFragment()), 2, VitSettingsDacFragment.class);
        dac.findViewById(R.id.vit_settings_dac_31).performClick();
        pick(0);
        assertTrue(DeviceScreens.ask("device_manage=dac").contains("\"volume_control\":\"1\""));
        dac.findViewById(R.id.vit_settings_default).performClick();
        Phone.idle(1000);
        assertTrue(DeviceScreens.ask("device_manage=dac").contains("\"volume_control\":\"0\""));
    }

    /** On an H10, the DAC page left before the player answers which DAC is in use takes the late answer quietly. */
    @Test
    public void h10DacPageLeftBeforeTheAnswer() throws Exception {
        s.player("model=H10");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        VitSettingsDacFragment dac = new VitSettingsDacFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dac).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(dac).commitNow();
        Phone.idle(1000);
        assertFalse(dac.isAdded());
        StandIn.set(StandIn.IP, "model", "MU");
    }

    /** The USB tab sets the sample rate of the USB output at the player. */
    @Test
    public void usbOption() throws Exception {
        s.player();
        View usb = tab(s.show(new VitSettingsFragment()), 3, VitSettingsUsbFragment.class);
        usb.findViewById(R.id.vit_settings_dac_21).performClick();
        pick(1);
        assertTrue(DeviceScreens.ask("device_manage=usb").contains("\"sample_rate\":\""
                + s.activity.getResources().getStringArray(R.array.vit_settings_usb_21_list_submit)[1] + "\""));
    }

    /** The account tab shows the HRA account the player is logged in with, subscribed once the player has a subscription. */
    @Test
    public void accountShowsLogin() throws Exception {
        s.player("login.hra=listener");
        tab(s.show(new VitSettingsFragment()), 1, VitSettingsAccountFragment.class);
        assertEquals(R.id.vit_setting_account_hra_status, s.sees(s.activity.getString(R.string.vit_hra_user_not_subscription)).getId());
        StandIn.set(StandIn.IP, "hra.subscription", "true");
        tab(s.show(new VitSettingsFragment()), 1, VitSettingsAccountFragment.class);
        assertEquals(R.id.vit_setting_account_hra_status, s.sees(s.activity.getString(R.string.vit_hra_user_subscription)).getId());
        s.sees("listener");
    }

    /** On a firmware with the player's own Qobuz client, its signed-out account says so on both lines. */
    @Test
    public void qobuzAccountSignedOut() throws Exception {
        s.player("version=MU-1.0.5000");
        tab(s.show(new VitSettingsFragment()), 1, VitSettingsAccountFragment.class);
        View qobuz = s.root().findViewById(R.id.vit_settings_account_qobuz_layout);
        String notIn = s.activity.getString(R.string.vit_qobuz_account_not_login);
        assertEquals(R.id.vit_setting_account_qobuz_status, Phone.waitForText(qobuz, notIn, 10000).getId());
        assertEquals(notIn, ((TextView) qobuz.findViewById(R.id.vit_setting_account_qobuz_account)).getText().toString());
    }

    /** The account tab names the QQ Music and TIDAL accounts (TIDAL with its quality), and the QQ Music menu offers to sign out. */
    @Test
    public void qqAccountMenu() throws Exception {
        s.player("login.qqmusic=lin.qq", "login.tidal=tina.tidal");
        tab(s.show(new VitSettingsFragment()), 1, VitSettingsAccountFragment.class);
        s.sees("lin.qq");
        s.sees("tina.tidal");
        assertEquals(R.id.vit_setting_account_qobuz_quality, s.sees(s.activity.getString(R.string.vit_tidal_account_streaming_hifi)).getId());
        assertEquals(s.activity.getColor(R.color.vItemText), ((TextView) s.root().findViewById(R.id.vit_setting_account_qq_status)).getCurrentTextColor());
        s.clickIn(s.activity.getString(R.string.vit_menu_qq), R.id.vit_setting_account_qq_menu);
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(s.activity.getString(R.string.vit_qq_logout),
                ((TextView) popup.getContentView().findViewById(R.id.vit_popup_settings_account_btn0)).getText().toString());
    }

    /** Selects the tab (of an MU: general, account, DAC, USB); returns the view of its page of this class. */
    private static View tab(VitSettingsFragment settings, int index, Class<?> page) {
        ((TabLayout) settings.getView().findViewById(R.id.vit_settings_tab)).getTabAt(index).select();
        Phone.idle(1000);
        for (Fragment f : settings.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + page);
    }

    /** Picks an entry of the settings popup. */
    private static void pick(int index) {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.vit_popup_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        list.getChildAt(index).performClick();
        Phone.idle(1000);
    }

    /** A static address the player cannot be reached at is tested, and the old one comes back. */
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

    /** A new firmware is downloaded and installed, and the reboot brings it up. */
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
