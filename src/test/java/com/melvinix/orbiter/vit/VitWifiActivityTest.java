/*
 * Drives VitWifiActivity under Robolectric with the phone's Wi-Fi state set through Phone.wifi,
 * and runs the main looper's clock forward so the page's delayed work can run. One test expects
 * the page to stay open while Wi-Fi is off and to finish once it is back on. The other taps the
 * language label, picks an entry in the popup list and reads the stored language index back
 * through ToolLanguage.
 */
package com.melvinix.orbiter.vit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.vit.tools.ToolLanguage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The page waits while there is no Wi-Fi and closes once the phone has it again. */
@RunWith(RobolectricTestRunner.class)
public class VitWifiActivityTest {
    @Test
    public void closesWhenWifiIsBack() {
        Context app = RuntimeEnvironment.getApplication();
        // Wi-Fi is turned off before the activity is built, so the page starts without Wi-Fi.
        Phone.wifi(app, false);
        ActivityController<VitWifiActivity> c = Robolectric.buildActivity(VitWifiActivity.class).setup();
        // Running the looper for 2.5 s lets any delayed checks the page posted run; the page must
        // still be open because Wi-Fi is still off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(c.get().isFinishing());
        Phone.wifi(app, true);
        // A second 2.5 s window gives the page time to see Wi-Fi again and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(c.get().isFinishing());
    }

    /** The page's language switch opens the list, and the language picked there is kept. */
    @Test
    public void switchesLanguage() {
        Context app = RuntimeEnvironment.getApplication();
        Phone.wifi(app, false);
        VitWifiActivity page = Robolectric.buildActivity(VitWifiActivity.class).setup().get();
        StreamingPhone.tap(page.getWindow().getDecorView(), "English");
        // The language list is a PopupWindow that Robolectric records on the application, and its
        // content view holds the entries.
        View list = shadowOf((Application) app).getLatestPopupWindow().getContentView();
        StreamingPhone.tap(list, "Deutsch");
        // Picking Deutsch is expected to store language index 1.
        assertEquals(1, ToolLanguage.getLanguageCheck(app));
    }
}
