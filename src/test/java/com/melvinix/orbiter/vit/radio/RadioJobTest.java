package com.melvinix.orbiter.vit.radio;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.StreamingPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J33: internet radio, from the menu through the genre directory to a playing station. */
@RunWith(RobolectricTestRunner.class)
public class RadioJobTest {
    @Test
    public void browsesGenresAndPlaysAStation() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_radio).performClick();
        View root = main.getWindow().getDecorView();
        StreamingPhone.tap(root, "Jazz");
        StreamingPhone.tap(root, "Smooth Jazz");
        StreamingPhone.tap(root, "Harbour Jazz FM");
        assertEquals("http://radio.stream.example/station/9001", StreamingPhone.playing());
    }
}
