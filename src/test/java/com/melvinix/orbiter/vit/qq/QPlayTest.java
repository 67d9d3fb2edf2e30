/*
 * Two drawer checks for QPlay under Robolectric. One clicks the QPlay entry on the main screen and
 * reads the activity it asks to start; the other saves QPLAY as a shown service for
 * 02:00:00:00:00:02, opens an H02 and waits for the entry to show.
 */
package com.melvinix.orbiter.vit.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.activities.MainScreen;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.EnumStreaming;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.Collections;
import java.util.HashSet;
import com.melvinix.orbiter.vit.StreamingPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** QPlay on a phone without QQ Music opens QQ Music's page in the app store. */
@RunWith(RobolectricTestRunner.class)
public class QPlayTest {
    @Test
    public void withoutQQMusicTheStorePageOpens() {
        MainActivity main = StreamingPhone.openMain();
        // Earlier starts are cleared, so the next started activity read below is the one from the
        // QPlay click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.vit_main_menu_qplay).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The intent's data is compared whole with the store link.
        assertEquals("market://details?id=com.tencent.qqmusic", next.getDataString());
    }

    @Test
    public void anH02ListsQPlayInItsDrawer() {
        // The user picked QPlay among the services the player's menu offers.
        ToolSave.setMenuShow(RuntimeEnvironment.getApplication(), "02:00:00:00:00:02",
                new HashSet<>(Collections.singletonList(EnumStreaming.QPLAY.name())));
        MainActivity main = MainScreen.open(InfoDevices.H02);
        assertTrue(MainScreen.until(main.findViewById(R.id.vit_main_menu_qplay)::isShown));
    }
}
