/*
 * Drives the Qobuz-through-Airable screens of MainActivity against StandIn. Each test logs the
 * player in with MainScreen.signedIn and taps rows by the text they show. It then checks the
 * result on the player, either through its MPD status or through an HTTP browse reply. The menu
 * helper finds a row's menu button by climbing up from a matching text view, and it returns that
 * text view so the caller can keep watching the same row afterwards.
 */
package com.melvinix.orbiter.application.activities;

import static com.melvinix.orbiter.application.activities.MainScreen.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Qobuz through Airable: once the player is logged in, the drawer entry shows the index tabs, an album and its tracks. */
@RunWith(RobolectricTestRunner.class)
public class AirableQobuzTest {
    @Test
    public void browsesTheCatalogue() {
        MainActivity main = MainScreen.signedIn("airable_qobuz", R.id.vit_main_menu_qobuz_airable);
        View root = main.getWindow().getDecorView();
        assertNotNull(Phone.waitForText(root, "Qobuz Playlists", 10000));
        assertTrue(tap(root, "Coastal Roads"));
        assertTrue(tap(root, "Harbour"));
        assertTrue(MainScreen.mpdStatus("state: play"));
    }

    /** A track's menu adds it to the favourites, the favourites tab lists it, and its menu there removes it. */
    @Test
    public void favouritesATrackFromItsMenu() {
        MainActivity main = MainScreen.signedIn("airable_qobuz", R.id.vit_main_menu_qobuz_airable);
        View root = main.getWindow().getDecorView();
        assertTrue(tap(root, "Coastal Roads"));
        menu(root, "Lighthouse");
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add to favourites"));
        // One second of looper time lets the add reach the player before the drawer entry is
        // clicked again to reload the screen.
        MainScreen.run(1000);
        main.findViewById(R.id.vit_main_menu_qobuz_airable).performClick();
        assertTrue(tap(root, "My Qobuz"));
        assertTrue(tap(root, "All"));
        TextView row = menu(root, "Lighthouse");
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove from favourites"));
        // The row's view may be reused for another item instead of being hidden, so either a
        // hidden row or a changed title counts as removed.
        assertTrue(MainScreen.until(() -> !row.isShown() || !"Lighthouse".contentEquals(row.getText())));
        // Besides the screen, the player's own favourites browse reply must stop containing the
        // track.
        assertTrue(MainScreen.until(() -> !MainScreen.get("/python/airable_qobuz/browse?url=https://0000000001.airable.io/qobuz/playlist/favorites").contains("track/702")));
    }

    /** Opens the menu of the shown list row with this title; returns its title. */
    private static TextView menu(View root, String title) {
        // Up to 100 passes with 100 ms of looper time between them, about 10 s in all, because
        // rows show only after the player's reply is laid out.
        for (int i = 0; i < 100; i++) {
            for (TextView t : Phone.texts(root)) {
                View row = t;
                while (row.findViewById(R.id.vit_item_tidal_menu) == null && row.getParent() instanceof View) row = (View) row.getParent();
                if (t.isShown() && title.contentEquals(t.getText()) && row.findViewById(R.id.vit_item_tidal_menu) != null) {
                    row.findViewById(R.id.vit_item_tidal_menu).performClick();
                    MainScreen.run(500);
                    return t;
                }
            }
            MainScreen.run(100);
        }
        // Reached only when no shown row carried this title and a menu button within those 100
        // passes.
        throw new AssertionError("no row " + title);
    }
}
