package com.melvinix.orbiter.vit.tunein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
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

    /** J27 login: the account page opens the player's login page in the web view; its code logs in; log out again. */
    @Test
    public void logInOnTheWebPageAndOut() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_tunein).performClick();
        Phone.idle(500);
        main.findViewById(R.id.vit_main_user).performClick();
        StreamingPhone.tap(main.getWindow().getDecorView(), main.getString(R.string.vit_tunein_login_in));
        Phone.idle(500);
        WebView web = main.findViewById(R.id.vit_tidal_login_web);
        StreamingPhone.follow(web, StreamingPhone.page(shadowOf(web).getLastLoadedUrl() + "&user=tester"));
        assertNotNull(Phone.waitForText(main.getWindow().getDecorView(), "tester@tunein.example", 15000));
        main.findViewById(R.id.vit_tunein_user_btn).performClick();
        assertNotNull(Phone.waitForText(main.getWindow().getDecorView(), main.getString(R.string.vit_tunein_login_in), 15000));
    }
}
