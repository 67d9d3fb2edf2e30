package com.melvinix.orbiter.vit.sony;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.StreamingPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Config;

/** J26: Sony Select shows the recommended albums; a free track of an album plays on the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
@Config(qualifiers = "w400dp-h2400dp")
public class VitSonyFragmentTest {
    @Test
    public void freeTrackOfARecommendedAlbumPlays() throws Exception {
        StreamingPhone.signIn("sonyselect");
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_sony).performClick();
        View root = main.getWindow().getDecorView();
        StreamingPhone.tap(root, "Moonlight Sessions");
        StreamingPhone.tap(root, "Night Ferry");
        assertEquals("http://online.stream.example/sonyselect?track_id=S-TR-011", StreamingPhone.playing());
    }
}
