package com.melvinix.orbiter.vit.sony;

import static org.junit.Assert.assertEquals;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.StreamingPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J26: Sony Select's home lists the free tracks; a tap plays one on the player (the user is no member). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class VitSonyFragmentTest {
    @Test
    public void freeTrackFromHomePlays() throws Exception {
        StreamingPhone.signIn("sonyselect");
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_sony).performClick();
        StreamingPhone.tap(main.getWindow().getDecorView(), "Overture: Dawn");
        assertEquals("http://online.stream.example/sonyselect?track_id=S-TR-021", StreamingPhone.playing());
    }
}
