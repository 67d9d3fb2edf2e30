package com.melvinix.orbiter.vit.qq;

import static com.melvinix.orbiter.application.activities.MainScreen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.StreamingPhone;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

/** In the player view the playing QQ track is favourited, its lyric shows and its quality changes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class QQPlayerViewTest {
    @Test
    public void favouriteLyricAndQuality() throws Exception {
        StreamingPhone.signIn("qqmusic");
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_qq).performClick();
        StreamingPhone.tap(main.getWindow().getDecorView(), "River Lanterns");
        assertTrue(StreamingPhone.playing().endsWith("song_id=9101"));
        // The header click opens the player view; the favourite, quality and lyric controls are
        // looked up only after it.
        main.findViewById(R.id.vit_music_layout_header).performClick();

        View favourite = main.findViewById(R.id.vit_music_favorite_radio);
        assertTrue(until(() -> favourite.isShown() && favourite.isEnabled()));
        favourite.performClick();
        assertTrue(until(() -> get("/python/qqmusic/custom/get/song/info/batch?song_id=9101").contains("\"hot\":\"1\"")));

        View quality = main.findViewById(R.id.vit_music_message_qq);
        assertTrue(until(quality::isShown));
        quality.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In the dialog opened for this track the SQ option must be hidden (GONE), not just
        // disabled.
        assertEquals(View.GONE, dialog.findViewById(R.id.vit_qq_quality_sq).getVisibility());
        dialog.findViewById(R.id.vit_qq_quality_standard).performClick();
        assertTrue(until(() -> "STANDARD".equals(get("/standin/get?qqmusic.quality"))));

        main.findViewById(R.id.vit_music_lyric).performClick();
        // The list is fetched once, so until watches this same object filling up; a view that
        // swapped in a new list would never pass.
        List<?> lines = ReflectionHelpers.getField(main.findViewById(R.id.vit_lyric_view), "mLines");
        assertTrue(until(() -> lines.contains("Lights drift down the water")));
    }

    private static String get(String path) {
        // Builds the address from StandIn.IP and the path, then reads the whole body as UTF-8.
        try (InputStream in = new URL("http://" + StandIn.IP + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure gives an empty string, so a check inside until just fails this round and
            // is tried again instead of throwing.
            return "";
        }
    }
}
