/*
 * Drives the app's TIDAL section, reached through its Airable menu entry, on Robolectric, and
 * checks the stream URL that the player ends up playing. The first test signs in the way a user
 * would: it follows the login page the app hands to another activity and then restarts the
 * activity. The second test starts already signed in through StreamingPhone.signIn and finds its
 * track through search filtered by a type tab.
 */
package com.melvinix.orbiter.vit.tidal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.activities.MainScreen;
import com.melvinix.orbiter.vit.StreamingPhone;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TIDAL through Airable, signing in on the login page the app opens, browsing a tab and playing a track; searching by type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class TidalTest {
    @Test
    public void signsInBrowsesAndPlays() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_tidal_airable).performClick();
        View root = main.getWindow().getDecorView();
        StreamingPhone.tap(root, "Login");
        Phone.idle(1000);
        // The Login tap starts another activity rather than showing a view in the app, so the
        // login page's address is the data of the intent that was started.
        String page = shadowOf(main).getNextStartedActivity().getDataString();
        // Appending &user=listener and reading the whole body makes the sign-in request complete
        // as that user; the page's content is not checked.
        try (InputStream in = new URL(page + "&user=listener").openStream()) {
            in.readAllBytes();
        }
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Stopping and starting the activity stands in for the user coming back from that other
        // activity, so the section can notice the new sign-in before the home page is browsed.
        host.callActivityOnStop(main);
        host.callActivityOnStart(main);
        StreamingPhone.tap(root, "Coastal Roads");
        StreamingPhone.tap(root, "Lighthouse");
        // TIDAL tracks are queued by their own Airable URL, so the expected value is the tapped
        // track's catalogue URL.
        assertEquals("http://0000000001.airable.io/tidal/track/702", StreamingPhone.playing());
    }

    @Test
    public void searchesByTypeAndPlays() throws Exception {
        StreamingPhone.signIn("tidal");
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_tidal_airable).performClick();
        View root = main.getWindow().getDecorView();
        // on the home page, not in the player's header, which shows the album that the last test played
        Phone.waitForText(main.findViewById(R.id.fragment_container), "Coastal Roads", 10000);
        MainScreen.run(1000);
        main.findViewById(R.id.vit_main_search).performClick();
        MainScreen.run(500);
        EditText edit = main.findViewById(R.id.vit_main_search_edit);
        edit.setText("night");
        // The query is submitted through the keyboard's search action, as typing and pressing
        // search does, not through a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainScreen.run(1000);
        ((TabLayout) main.findViewById(R.id.vit_qobuz_search_tab)).getTabAt(3).select();
        // The album is picked from the results of the chosen type tab, then its track is tapped to
        // play it.
        StreamingPhone.tap(root, "Late Night Drive");
        StreamingPhone.tap(root, "Paper Boats");
        assertEquals("http://0000000001.airable.io/tidal/track/704", StreamingPhone.playing());
    }
}
