/*
 * Opens MainActivity as an M1 and waits for the refusal dialog. It checks the dialog cannot be
 * cancelled, and that its button clears the saved device and starts VitDevicesActivity.
 */
package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.find.VitDevicesActivity;
import com.melvinix.orbiter.vit.tools.ToolSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A first-hardware M1 that the player reports unlicensed is refused; the only way on is the device list. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    @Test
    public void unlicensedPlayerIsRefused() {
        MainActivity main = MainScreen.open("M1");
        // The dialog is recognised by its message view, not only by being the latest one shown.
        assertTrue(MainScreen.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.vit_dialog_message) != null));
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(refusal).isCancelable());

        refusal.findViewById(R.id.vit_dialog_error_btn).performClick();
        MainScreen.run(300);
        // A null saved device shows that the button made the app forget the player before it left.
        assertNull(ToolSave.getInfoDevice());
        assertEquals(VitDevicesActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
