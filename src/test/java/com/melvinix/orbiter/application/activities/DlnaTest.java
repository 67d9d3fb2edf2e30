/*
 * Renames the DLNA renderer through its edit dialog, then leaves the screen and opens it again.
 * The new name must still show, so it has to be read back from the player and not kept from the
 * edit. Main looper time is run between the clicks so each fragment and dialog is in place before
 * it is used.
 */
package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.melvinix.app_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The DLNA renderer shows the player's name and state; a new name is kept by the player. */
@RunWith(RobolectricTestRunner.class)
public class DlnaTest {
    @Test
    public void renameIsKeptByThePlayer() {
        MainActivity main = MainScreen.open("MU");
        main.findViewById(R.id.vit_main_menu_dlna).performClick();
        MainScreen.run(500);
        TextView name = main.findViewById(R.id.vit_dlna_name);
        // A non-empty name means the player's current name has loaded, so the edit dialog opens on
        // a ready screen.
        assertTrue(MainScreen.until(() -> name.getText().length() > 0));

        main.findViewById(R.id.vit_dlna_name_edit).performClick();
        MainScreen.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.vit_dialog_settings_name)).setText("Den");
        dialog.findViewById(R.id.vit_dialog_settings_name_ok).performClick();
        // The dialog closes only once OK has been accepted.
        assertTrue(MainScreen.until(() -> !dialog.isShowing()));

        // opened again, the name comes from the player
        main.findViewById(R.id.vit_main_menu_airplay).performClick();
        MainScreen.run(500);
        // Opening DLNA again after AirPlay makes the screen load the name again, so a fresh
        // TextView is looked up.
        main.findViewById(R.id.vit_main_menu_dlna).performClick();
        MainScreen.run(500);
        TextView again = main.findViewById(R.id.vit_dlna_name);
        assertTrue(MainScreen.until(() -> again.getText().toString().equals("Den")));
    }
}
