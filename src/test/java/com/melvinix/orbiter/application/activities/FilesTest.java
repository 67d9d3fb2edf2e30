package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15: the data disk lists the player's folders; a folder opens and a track plays from it. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Test
    public void browseAndPlay() {
        MainActivity main = MainScreen.open("MU");
        main.findViewById(R.id.vit_main_menu_sdb).performClick();
        MainScreen.run(500);
        TextView artist = Phone.waitForText(main.getWindow().getDecorView(), "Marco Vento", 10000);
        assertNotNull(artist);
        ((View) artist.getParent()).performClick();
        TextView album = Phone.waitForText(main.getWindow().getDecorView(), "Coastal Roads", 10000);
        assertNotNull(album);
        ((View) album.getParent()).performClick();
        TextView track = Phone.waitForText(main.getWindow().getDecorView(), "Lighthouse", 10000);
        assertNotNull(track);
        ((View) track.getParent()).performClick();
        assertTrue(MainScreen.until(() -> MainScreen.mpd("currentsong").contains("Lighthouse")));
    }
}
