/*
 * Tests storage screens against StandIn through DeviceScreens. Shares are added in VitSmbActivity
 * either by scanning or by typing an address; a wrong password is refused with code 301 before the
 * right one is accepted. The share list then disables a share, and the main screen opens a typed
 * share down to a track. USB drives are moved between the used and hidden lists. Data disk
 * formatting is checked both in the dialog that asks for a code and on the main screen's data disk
 * page, where start and stop are toggled. Results are read back from StandIn or from the screen.
 */
package com.melvinix.orbiter.vit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.activities.MainScreen;
import com.melvinix.orbiter.application.fragments.VitSdbFormatFragment;
import com.melvinix.orbiter.vit.activity.VitSmbActivity;
import com.melvinix.orbiter.vit.info.InfoDevices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** Network shares, USB drives, the data disk. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final DeviceScreens s = new DeviceScreens();

    /** Add a share (scan, a wrong password refused, log in, apply), then it is listed and can be disabled. */
    @Test
    public void networkShare() throws Exception {
        s.player();
        VitSmbActivity add = Robolectric.buildActivity(VitSmbActivity.class).setup().get();
        View screen = add.getWindow().getDecorView();
        ((View) Phone.waitForText(screen, "Music", 8000).getParent()).performClick();
        // The wrong password comes first, and the screen must show the refusal message formatted
        // with 301 as its argument.
        logIn(add, "wrong");
        String refused = add.getString(R.string.samba_error_msg_301, "301");
        assertEquals(refused, Phone.waitForText(screen, refused, 8000).getText().toString());
        logIn(add, "orbiter1");
        // After a good login the scan's second step shows its info block, and apply then finishes
        // the activity.
        assertEquals(View.VISIBLE, add.findViewById(R.id.vit_smb_scan2_info).getVisibility());
        add.findViewById(R.id.vit_smb_scan2_apply).performClick();
        Phone.idle(1000);
        assertTrue(add.isFinishing());

        s.show(new VitSmbFragment());
        // clickIn climbs from the text showing // to the row's edit button and clicks it.
        s.clickIn("//", R.id.vit_smb_edit);
        s.click(R.id.vit_dialog_smb_connect);
        s.sees(s.activity.getString(R.string.vit_smb_disabled));
        // StandIn's used list is expected to show state 0 for the disabled share.
        assertTrue(DeviceScreens.ask("samba_manage=used_list").contains("\"state\":0"));
    }

    /** A share added by typing its address (an empty address refused) is listed, and opens on its track. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void shareByAddress() throws Exception {
        s.player();
        VitSmbActivity add = Robolectric.buildActivity(VitSmbActivity.class).setup().get();
        View screen = add.getWindow().getDecorView();
        Phone.waitForText(screen, "Add a share by its address", 8000).performClick();
        TextView address = add.findViewById(R.id.vit_smb_scan1_input_ip);
        // Connecting with an empty address must set the empty-address error on the field.
        add.findViewById(R.id.vit_smb_scan1_connect).performClick();
        assertEquals(add.getString(R.string.vit_smb_scan_input_ip_empty), String.valueOf(address.getError()));
        // StandIn.IP2 is the second address at which the share is served.
        address.setText(StandIn.IP2);
        ((TextView) add.findViewById(R.id.vit_smb_scan1_input_share)).setText("Music");
        logIn(add, "orbiter1");
        View folder = Phone.waitForText(screen, "Data Disk", 8000);
        while (folder.findViewById(R.id.vit_smb_scan_dir_btn0) == null) folder = (View) folder.getParent();
        folder.findViewById(R.id.vit_smb_scan_dir_btn0).performClick();
        add.findViewById(R.id.vit_smb_scan2_apply).performClick();
        Phone.idle(1000);
        assertTrue(add.isFinishing());

        // MainScreen.open starts MainActivity for an SL1 player; the share is listed by address,
        // share name and folder path.
        MainActivity main = MainScreen.open(InfoDevices.SL1);
        main.findViewById(R.id.vit_main_menu_smb).performClick();
        View page = main.getWindow().getDecorView();
        ((View) Phone.waitForText(page, "//" + StandIn.IP2 + "/Music/Data Disk", 10000).getParent()).performClick();
        // Opening the share is expected to show the track Dawn.
        assertNotNull(Phone.waitForText(page, "Dawn", 10000));
    }

    /**
     * Chooses the user login, fills in the user music and the given password, connects and idles 1
     * s so the reply can reach the screen.
     */
    private static void logIn(VitSmbActivity add, String password) {
        ((RadioGroup) add.findViewById(R.id.vit_smb_scan1_login)).check(R.id.vit_smb_scan1_login_user);
        ((TextView) add.findViewById(R.id.vit_smb_scan1_username)).setText("music");
        ((TextView) add.findViewById(R.id.vit_smb_scan1_password)).setText(password);
        add.findViewById(R.id.vit_smb_scan1_connect).performClick();
        Phone.idle(1000);
    }

    /** A hidden drive is enabled for the library, a used one is disabled. */
    @Test
    public void usbDrives() throws Exception {
        s.player();
        s.show(new VitUsbFragment());
        // Showing the hidden drives first makes BACKUP's row reachable.
        s.sees(s.activity.getString(R.string.vit_usb_disable_show)).performClick();
        s.clickIn("BACKUP", R.id.vit_usb_edit);
        s.clickIn("USB-STICK", R.id.vit_usb_edit);
        // Both rows have been toggled; yes confirms whichever dialog is now shown.
        s.click(R.id.vit_dialog_usb_edit_yes);
        String drives = DeviceScreens.ask("usb_manage=mount_list");
        // In the mount list, names before disable_list are in use and names after it are hidden.
        // So BACKUP must now come before it and USB-STICK after it.
        assertTrue(drives, drives.indexOf("BACKUP") < drives.indexOf("disable_list")
                && drives.indexOf("USB-STICK") > drives.indexOf("disable_list"));
    }

    /** Formatting takes the typed code; a wrong code cannot be confirmed. */
    @Test
    public void formatDataDiskWithTheCode() throws Exception {
        // sdb_code 0 and a 1 s format let the format finish within the wait of sees (up to 80
        // rounds).
        s.player("sdb_code=0", "sdb_format_ms=1000");
        s.show(new VitSdbFormatFragment());
        s.click(R.id.vit_sdb_btn);
        TextView code = s.dialog().findViewById(R.id.vit_sdb_format_code);
        // The code is filled in after the dialog opens, so the test idles before reading it.
        Phone.idle(1000);
        assertFalse(code.getText().toString().isEmpty());
        // The code with an extra 9 must leave confirm disabled; only the exact code enables it.
        s.type(R.id.vit_sdb_format_code_edit, code.getText() + "9");
        assertFalse(s.dialog().findViewById(R.id.vit_sdb_format_sure).isEnabled());
        s.type(R.id.vit_sdb_format_code_edit, code.getText().toString());
        s.click(R.id.vit_sdb_format_sure);
        // The in-progress text shows first, then the success text once StandIn's format time has
        // passed.
        s.sees(s.activity.getString(R.string.vit_sdb_format_ing));
        s.sees(s.activity.getString(R.string.vit_sdb_format_success));
    }

    /** The data disk screen of the main screen formats a disk that needs it, and stops the format. */
    @Test
    public void formatAndCancelOnTheDataDiskScreen() throws Exception {
        // sdb_code 1 and a 60 s format keep the format running while start and stop are pressed.
        s.player("sdb_code=1", "sdb_format_ms=60000");
        MainActivity main = MainScreen.open(InfoDevices.SL1);
        View entry = main.findViewById(R.id.vit_main_menu_sdb);
        // Waits for the data disk menu entry to become visible before clicking it.
        assertTrue(MainScreen.until(() -> entry.getVisibility() == View.VISIBLE));
        entry.performClick();
        MainScreen.run(500);
        TextView btn = main.findViewById(R.id.vit_sdb_btn);
        String start = main.getString(R.string.vit_sdb_btn_start);
        String stop = main.getString(R.string.vit_sdb_btn_stop);
        assertTrue(MainScreen.until(() -> start.contentEquals(btn.getText())));
        btn.performClick();
        // Start turns the button into stop; after 1.5 s of running, stop must turn it back to
        // start.
        assertTrue(MainScreen.until(() -> stop.contentEquals(btn.getText())));
        MainScreen.run(1500);
        btn.performClick();
        assertTrue(MainScreen.until(() -> start.contentEquals(btn.getText())));
        // a stop pressed at once after a start, before the player's next status, also cancels it
        btn.performClick();
        // Up to 500 rounds of a looper idle and a 10 ms sleep (about 5 s) wait for the label to
        // read stop, so the next press comes as early as possible.
        for (int i = 0; i < 500 && !stop.contentEquals(btn.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        btn.performClick();
        assertTrue(MainScreen.until(() -> start.contentEquals(btn.getText())));
        // After both cancels StandIn still reports sdb_code 1, so no format completed.
        assertTrue(DeviceScreens.ask("storage_manage=sdb").contains("\"sdb_code\":1"));
    }
}
