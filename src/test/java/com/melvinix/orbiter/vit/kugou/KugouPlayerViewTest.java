/*
 * Checks the Kugou player view on an OdmTruStream device: Kugou is opened from the drawer, a track
 * tapped by title plays, and the header opens the player view. The favourite button is pressed
 * there, and liked() polls the player's liked-song page until it reports the track liked.
 */
package com.melvinix.orbiter.vit.kugou;

import static com.melvinix.orbiter.application.activities.MainScreen.until;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.activities.MainScreen;
import com.melvinix.orbiter.vit.StreamingPhone;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.EnumStreaming;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** The playing Kugou track shows its quality and is favourited from the player view (an H01 player; an H02 hides the quality row). */
@RunWith(RobolectricTestRunner.class)
public class KugouPlayerViewTest {
    @Test
    public void favouritesThePlayingTrack() throws Exception {
        StreamingPhone.signIn("kugou");
        // Saved before MainScreen.open, so the drawer is built with Kugou among the services
        // shown.
        ToolSave.setMenuShow(RuntimeEnvironment.getApplication(), "02:00:00:00:00:02",
                new HashSet<>(Collections.singletonList(EnumStreaming.KUGOU.name())));
        MainActivity main = MainScreen.open(InfoDevices.OdmTruStream);
        View entry = main.findViewById(R.id.vit_main_menu_kugou);
        assertTrue(until(entry::isShown));
        entry.performClick();
        StreamingPhone.tap(main.getWindow().getDecorView(), "Night Ferry");
        assertTrue(StreamingPhone.playing().contains("kugouhifi://track/k106"));
        main.findViewById(R.id.vit_music_layout_header).performClick();

        View quality = main.findViewById(R.id.vit_music_message_qq);
        assertTrue(until(quality::isShown));
        View favourite = main.findViewById(R.id.vit_music_favorite_radio);
        // The button must be both shown and enabled before it is clicked.
        assertTrue(until(() -> favourite.isShown() && favourite.isEnabled()));
        favourite.performClick();
        // Passes only once the reply holds "liked":true and the button is selected.
        assertTrue(until(() -> liked().contains("\"liked\":true") && favourite.isSelected()));
    }

    /**
     * Any read failure gives an empty string, so until() keeps polling instead of the test
     * throwing.
     */
    private static String liked() {
        try (InputStream in = new URL("http://" + StandIn.IP + "/python/kugouhifi/liked/song/k106").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
