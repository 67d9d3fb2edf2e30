package com.melvinix.orbiter.vit.tunein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.StreamingPhone;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandIn;

/** TuneIn: play a station from home; log in on the web page (in the app or the phone's browser) and out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class VitTuneinFragmentTest {
    /** The home lists the stations; the play button of one plays it on the player. */
    @Test
    public void stationFromHomePlays() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_tunein).performClick();
        View row = StreamingPhone.tap(main.getWindow().getDecorView(), "Harbour Jazz Radio");
        row.findViewById(R.id.vit_item_tunein_station_play).performClick();
        assertEquals("http://online.stream.example/tunein?guideid=s31001", StreamingPhone.playing());
    }

    /** Login: the account page opens the player's login page in the web view; its code logs in; log out again. */
    @Test
    public void logInOnTheWebPageAndOut() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        WebView web = loginPage(main);
        StreamingPhone.follow(web, StreamingPhone.page(shadowOf(web).getLastLoadedUrl() + "&user=tester"));
        assertNotNull(Phone.waitForText(main.getWindow().getDecorView(), "tester@tunein.example", 15000));
        main.findViewById(R.id.vit_tunein_user_btn).performClick();
        assertNotNull(Phone.waitForText(main.getWindow().getDecorView(), main.getString(R.string.vit_tunein_login_in), 15000));
    }

    /** Browser login: the page's Facebook sign-in opens it in the phone's browser; the code comes back through the app's WebSocket server. */
    @Test
    public void logInInTheBrowser() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        WebView web = loginPage(main);
        StreamingPhone.follow(web, StreamingPhone.page(shadowOf(web).getLastLoadedUrl()));
        String browser = shadowOf(main).getNextStartedActivity().getData().toString();
        StreamingPhone.page(browser + "&user=tester");
        assertNotNull(Phone.waitForText(main.getWindow().getDecorView(), "tester@tunein.example", 15000));
    }

    /** Follow: a station followed on its details page is listed in the Favorites tab; unfollowed, it leaves it. */
    @Test
    public void followAndUnfollow() throws Exception {
        StreamingPhone.signIn("tunein");
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_tunein).performClick();
        StreamingPhone.tap(main.getWindow().getDecorView(), "Morning Classics");
        Phone.idle(1000);
        View follow = main.findViewById(R.id.vit_tunein_details_favorite);
        follow.performClick();
        Phone.idle(1000);
        assertTrue(follow.isSelected());
        assertNotNull(favorites("Morning Classics"));
        follow.performClick();
        Phone.idle(1000);
        assertNull(favorites("Morning Classics"));
    }

    /** Pulling the Local Radio tab down reloads it: its one station shows once, not twice. */
    @Test
    public void pullDownReloadsStationTab() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_tunein).performClick();
        Phone.idle(1000);
        ((ViewPager) page(main).findViewById(R.id.vit_qobuz_pager)).setCurrentItem(1, false);
        pullDown(Phone.waitForText(page(main), "Valley Local FM", 15000));
        int shown = 0;
        for (TextView t : Phone.texts(page(main))) if (t.isShown() && t.getText().toString().equals("Valley Local FM")) shown++;
        assertEquals(1, shown);
    }

    /** Favorites fails while signed out; signed in, a pull-down loads it and the failure goes. */
    @Test
    public void pullDownAfterSignInHidesFailure() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        StandIn.set(StandIn.IP, "login.tunein", "");
        main.findViewById(R.id.vit_main_menu_tunein).performClick();
        Phone.idle(1000);
        ((ViewPager) page(main).findViewById(R.id.vit_qobuz_pager)).setCurrentItem(9, false);
        View failed = Phone.waitForText(page(main), "not logged in", 15000);
        assertNotNull(failed);
        StreamingPhone.signIn("tunein");
        pullDown(failed);
        assertNull(Phone.waitForText(page(main), "not logged in", 0));
    }

    /** Pulls down the list of the tab that shows this view, as a finger does, and lets its reply arrive. */
    private static void pullDown(View inTab) {
        View v = inTab;
        while (v.findViewById(R.id.vit_tidal_refresh) == null) v = (View) v.getParent();
        ((RefreshLayout) v.findViewById(R.id.vit_tidal_refresh)).autoRefresh();
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Phone.idle(50);
        }
    }

    /** The text on TuneIn's Favorites tab, opened anew, or null. */
    private static View favorites(String text) throws Exception {
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_tunein).performClick();
        Phone.idle(1000);
        ((ViewPager) page(main).findViewById(R.id.vit_qobuz_pager)).setCurrentItem(9, false);
        Phone.idle(1500);
        return Phone.waitForText(page(main), text, 3000);
    }

    private static View page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /** Opens TuneIn's account page and its login page in the web view. */
    private static WebView loginPage(MainActivity main) {
        StandIn.set(StandIn.IP, "login.tunein", "");
        main.findViewById(R.id.vit_main_menu_tunein).performClick();
        Phone.idle(500);
        main.findViewById(R.id.vit_main_user).performClick();
        StreamingPhone.tap(main.getWindow().getDecorView(), main.getString(R.string.vit_tunein_login_in));
        Phone.idle(500);
        return main.findViewById(R.id.vit_tidal_login_web);
    }
}
