package com.melvinix.orbiter.vit.tunein;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.StreamingPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J27: TuneIn's home lists the stations; the play button of one plays it on the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class VitTuneinFragmentTest {
    @Test
    public void stationFromHomePlays() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_tunein).performClick();
        View row = StreamingPhone.tap(main.getWindow().getDecorView(), "Harbour Jazz Radio");
        row.findViewById(R.id.vit_item_tunein_station_play).performClick();
        assertEquals("http://online.stream.example/tunein?guideid=s31001", StreamingPhone.playing());
    }
}
