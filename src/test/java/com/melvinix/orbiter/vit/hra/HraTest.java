/*
 * Runs the HighResAudio flows under Robolectric on a tall h3000dp screen against the player at
 * StandIn.IP. StreamingPhone opens the main screen, fetches pages and taps by text, and requests
 * to /standin/set turn the player's subscription flag on or off between steps.
 * playlistSavedThenBack turns the flag off and logs out at its end.
 */
package com.melvinix.orbiter.vit.hra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.StreamingPhone;
import com.melvinix.orbiter.vit.fragment.hra.VitHraMyPlaylistCreateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** HighResAudio, refusing a wrong password, logging in without a subscription (the offer shows, also on the page opened
 *  again), then as a member opening an album on the home page and playing it from one of its tracks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HraTest {
    @Test
    public void logsInBrowsesAndPlays() throws Exception {
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_hra).performClick();
        View root = main.getWindow().getDecorView();
        // Waits up to 10000 for the login page before filling its fields.
        Phone.waitForText(root, "Log in to HRA", 10000);
        ((EditText) main.findViewById(R.id.vit_hra_login_name)).setText("listener");
        EditText password = main.findViewById(R.id.vit_hra_login_password);
        password.setText("secret");
        main.findViewById(R.id.vit_hra_login_btn).performClick();
        // "secret" is refused; the same field then gets "orbiter", and the subscription offer that
        // follows shows the login went through.
        assertNotNull(Phone.waitForText(root, "Wrong user name or password", 10000));
        password.setText("orbiter");
        main.findViewById(R.id.vit_hra_login_btn).performClick();
        assertNotNull(Phone.waitForText(root, "No subscription", 10000));
        // reopen() loads the HRA page again, so the offer showing a second time means it belongs
        // to the page, not only to the login.
        reopen(main);
        assertNotNull(Phone.waitForText(root, "No subscription", 10000));
        // With the flag on, the reopened page is the home page, where an album and then its track
        // are tapped by title and the played URL is compared whole.
        StreamingPhone.page("http://" + StandIn.IP + "/standin/set?hra.subscription=true");
        reopen(main);
        StreamingPhone.tap(root, "Coastal Roads");
        StreamingPhone.tap(root, "Lighthouse");
        assertEquals("http://stream.hra.example/track/hra-t5", StreamingPhone.playing());
    }

    /** A new playlist saved, then the page left by back before the player answers: the playlist is made all the same. */
    @Test
    public void playlistSavedThenBack() throws Exception {
        StreamingPhone.openMain();
        StreamingPhone.signIn("hra");
        StreamingPhone.page("http://" + StandIn.IP + "/standin/set?hra.subscription=true");
        // A bare AppCompatActivity with the app theme hosts the create page alone.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, VitHraMyPlaylistCreateFragment.newInstance(null, null, null))
                .addToBackStack(VitHraMyPlaylistCreateFragment.BACK_STACK).commit();
        // Runs the commit now so the page's fields exist before findViewById.
        activity.getSupportFragmentManager().executePendingTransactions();
        ((EditText) activity.findViewById(R.id.vit_hra_my_playlist_create_title)).setText("Road Trip");
        activity.findViewById(R.id.vit_hra_my_playlist_create_ok).performClick();
        // Back is pressed straight after OK, before the player answers; after Phone.idle(2000) the
        // player's my_playlist reply must still hold "Road Trip".
        activity.getSupportFragmentManager().popBackStackImmediate();
        Phone.idle(2000);
        assertTrue(StreamingPhone.page("http://" + StandIn.IP + "/cgi/app.cgi?hra_manage=my_playlist").contains("Road Trip"));
        // Turns the subscription flag off and logs out of HRA on the player.
        StreamingPhone.page("http://" + StandIn.IP + "/standin/set?hra.subscription=false");
        StreamingPhone.page("http://" + StandIn.IP + "/cgi/app.cgi?hra_manage=user_logout");
    }

    /** Opens Radio from the drawer, then HighResAudio again. */
    private static void reopen(MainActivity main) {
        // Going to Radio and back makes the HRA page open again instead of staying as it was.
        main.findViewById(R.id.vit_main_menu_radio).performClick();
        Phone.idle(1000);
        main.findViewById(R.id.vit_main_menu_hra).performClick();
    }
}
