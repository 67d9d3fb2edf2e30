package com.melvinix.orbiter.vit.qq;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.StreamingPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J24: QQ Music shows the player's recommendations and a tapped song plays on the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class VitQQFragmentTest {
    @Test
    public void recommendedSongPlaysOnThePlayer() throws Exception {
        StreamingPhone.signIn("qqmusic");
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_qq).performClick();
        View root = main.getWindow().getDecorView();
        StreamingPhone.tap(root, "River Lanterns");
        assertEquals("http://online.stream.example/qqmusic?song_id=9101", StreamingPhone.playing());
    }
}
