/*
 * Checks the update prompt. The player's app_version is set before MainActivity opens, and the
 * shown dialogs are searched for the one holding the go button. Clicking it must start an activity
 * whose data is the market link for this package.
 */
package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.melvinix.app_base.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** When the player reports a newer app version, the main screen prompts and its button opens the store. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @After
    public void noUpdate() {
        // Resets the version the player reports after each test, so a later main screen opens
        // without the prompt.
        StandIn.set(StandIn.IP, "app_version", "");
    }

    @Test
    public void newVersionPromptOpensTheStore() {
        StandIn.start();
        StandIn.set(StandIn.IP, "app_version", "2.0.0");
        MainActivity main = MainScreen.open("MU");
        View go = null;
        // Several dialogs may have been shown; only one still showing with the go button counts,
        // and the last such one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.vit_dialog_reboot_go) != null) go = d.findViewById(R.id.vit_dialog_reboot_go);
        }
        assertNotNull(go);

        go.performClick();
        assertEquals("market://details?id=" + main.getPackageName(),
                String.valueOf(shadowOf(main).getNextStartedActivity().getData()));
    }
}
