/*
 * Checks the library search on the main screen: the search field runs a query, the result tabs
 * switch between tracks, albums and artists, and a tab with no match shows the empty label. A new
 * query typed into the same field reruns the search. Each check waits up to 10 seconds, and
 * assertNotNull fails if the text never appears.
 */
package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A library search lists the matching tracks, albums and artists; a tab with no hit shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void searchesTracksAlbumsArtists() {
        MainActivity main = MainScreen.open("MU");
        View root = main.getWindow().getDecorView();
        EditText edit = MainScreen.search(main, "light");
        assertNotNull(Phone.waitForText(root, "Streetlights", 10000));
        assertTrue(MainScreen.tap(root, main.getString(R.string.vit_file_search_albums)));
        assertNotNull(Phone.waitForText(root, "Northern Lights", 10000));
        assertTrue(MainScreen.tap(root, main.getString(R.string.vit_file_search_artists)));
        // No artist matches "light", so the artists tab should show the app's empty-state string
        // instead of any rows.
        assertNotNull(Phone.waitForText(root, main.getString(R.string.vit_label_empty), 10000));
        edit.setText("hart");
        // The search runs on the keyboard's search action; setting the text alone does not start
        // it.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(Phone.waitForText(root, "Lena Hart", 10000));
    }
}
