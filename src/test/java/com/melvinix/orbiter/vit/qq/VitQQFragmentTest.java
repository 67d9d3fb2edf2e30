package com.melvinix.orbiter.vit.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.orbiter.Phone;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.activities.MainScreen;
import com.melvinix.orbiter.vit.StreamingPhone;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQHomeNew;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.fragment.VitQQFragment;
import com.melvinix.orbiter.vit.qq.fragment.VitQQSingerDetailFragment;
import com.melvinix.orbiter.vit.qq.fragment.VitQQSingerTrackFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** QQ Music shows the player's recommendations and a tapped song plays on the player (its singer's songs in either order), also from a playlist once every home tab has loaded; the path popup goes back along a path. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class VitQQFragmentTest {
    @Test
    public void recommendedSongPlaysOnThePlayer() throws Exception {
        MainActivity main = openQQ();
        View root = main.getWindow().getDecorView();
        View row = StreamingPhone.tap(root, "River Lanterns");
        assertEquals("http://online.stream.example/qqmusic?song_id=9101", StreamingPhone.playing());
        // its singer's songs come most popular first, then, as sorted, newest release first
        row.findViewById(R.id.vit_menu).performClick();
        Phone.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.vit_menu_singer).performClick();
        // the Albums tab tapped while the singer's songs are on their way: back on Songs, the header names the singer
        VitQQSingerTrackFragment songs = null;
        for (int i = 0; i < 100000 && (songs == null || !ReflectionHelpers.<Boolean>getField(songs, "isCallData")); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            songs = find(main.getSupportFragmentManager(), VitQQSingerTrackFragment.class);
        }
        View singer = find(main.getSupportFragmentManager(), VitQQSingerDetailFragment.class).getView();
        ((TabLayout) singer.findViewById(R.id.vit_tab)).getTabAt(1).select();
        assertNotNull(Phone.waitForText(singer, "2 albums", 15000));
        ((TabLayout) singer.findViewById(R.id.vit_tab)).getTabAt(0).select();
        assertNotNull(Phone.waitForText(singer, "3 tracks", 5000));
        assertEquals("Mei Lin", ((TextView) singer.findViewById(R.id.vit_title)).getText().toString());
        assertTrue(MainScreen.until(() -> before(root, "River Lanterns", "Spring Moon")));
        main.findViewById(R.id.vit_sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vit_text0).performClick();
        assertTrue(MainScreen.until(() -> before(root, "Spring Moon", "River Lanterns")));
    }

    /** The fragment of the class among the activity's fragments and their pages. */
    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether the first song shows above the second. */
    private static boolean before(View root, String first, String second) {
        TextView a = Phone.waitForText(root, first, 0), b = Phone.waitForText(root, second, 0);
        return a != null && b != null && a.getLocationOnScreen()[1] < b.getLocationOnScreen()[1];
    }

    @Test
    public void eachHomeTabOpensItsOwnPageThenAPlaylistPlays() throws Exception {
        MainActivity main = openQQ();
        Fragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof VitQQFragment) home = f;
        TabLayout tabs = home.getView().findViewById(R.id.vit_tab);
        Set<Class<?>> pages = new HashSet<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            Phone.idle(300);
            pages.add(home.getChildFragmentManager().findFragmentByTag("f" + i).getClass());
        }
        assertEquals(tabs.getTabCount(), pages.size());
        View root = main.getWindow().getDecorView();
        StreamingPhone.tap(root, "Quiet Evenings");
        StreamingPhone.tap(root, "Tea House Blues");
        assertEquals("http://online.stream.example/qqmusic?song_id=9104", StreamingPhone.playing());
        String song = MainScreen.mpd("currentsong");
        for (String tag : new String[] {"Title: Tea House Blues", "Artist: Chen Bo", "Album: Northbound"}) assertTrue(song.contains(tag));
    }

    @Test
    public void pathPopupGoesBackToAnAreaOfNewReleases() throws Exception {
        MainActivity main = openQQ();
        View root = main.getWindow().getDecorView();
        Fragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof VitQQFragment) home = f;
        ((TabLayout) home.getView().findViewById(R.id.vit_tab)).getTabAt(1).select();
        ((View) Phone.waitForText(root, "Hong Kong and Taiwan", 15000).getParent()).findViewById(R.id.vit_tidal_home_item_btn).performClick();
        // the album's row, not the player's header, which shows the album of the song that the last test played
        StreamingPhone.tap(main.findViewById(R.id.fragment_container), "Northbound");
        StreamingPhone.tap(root, "New Releases / Hong Kong and Taiwan / Northbound");
        StreamingPhone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Hong Kong and Taiwan");
        Phone.idle(500);
        assertNotNull(Phone.waitForText(root, "New Releases / Hong Kong and Taiwan", 5000));
        assertNull(Phone.waitForText(root, "Hong Kong and Taiwan / Northbound", 0));
    }

    @Test
    public void accountPageShowsTheSignedInUser() throws Exception {
        MainActivity main = openQQ();
        main.findViewById(R.id.vit_main_user).performClick();
        assertNotNull(Phone.waitForText(main.getWindow().getDecorView(), "tester", 15000));
    }

    /** A newer list of the newest songs, one song longer, gives each song the trace id and section that its play sends. */
    @Test
    public void longerNewestSongsCarryTheirTraceId() {
        AdapterQQHomeNew adapter = new AdapterQQHomeNew(null);
        adapter.setDataTrack(newest("t1", new InfoQQSong()));
        InfoQQSong added = new InfoQQSong();
        adapter.setDataTrack(newest("t2", new InfoQQSong(), added));
        assertEquals("t2", added.getPlayTraceId());
        assertEquals(EnumQQType.NEW_TRACK, added.getVitParentType());
    }

    /** The newest songs' response with this trace id and songs. */
    private static JsonQQ newest(String traceId, InfoQQSong... songs) {
        JsonQQ json = new JsonQQ();
        json.setTraceId(traceId);
        json.setVitType(EnumQQType.NEW_TRACK);
        json.setSonglist(new ArrayList<>(Arrays.asList(songs)));
        return json;
    }

    /** New releases shown with three areas, then two, then four: the list shows the head and each area by its name, each time. */
    @Test
    public void newReleasesShowEachAreaWhenTheirCountChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        AdapterQQHomeNew adapter = new AdapterQQHomeNew(null);
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        for (int count : new int[] {3, 2, 4}) {
            ArrayList<JsonQQ> areas = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                JsonQQ area = new JsonQQ();
                area.setTitle("Area " + count + i);
                areas.add(area);
            }
            adapter.setData(areas);
            Phone.idle(100);
            assertEquals(count + 1, recycler.getChildCount());
            for (int i = 0; i < count; i++) assertNotNull(Phone.waitForText(recycler.getChildAt(i + 1), "Area " + count + i, 0));
        }
    }

    /** QQ Music's home on the player signed in to it, once its recommendations show. */
    private static MainActivity openQQ() throws Exception {
        StreamingPhone.signIn("qqmusic");
        MainActivity main = StreamingPhone.openMain();
        main.findViewById(R.id.vit_main_menu_qq).performClick();
        assertNotNull(Phone.waitForText(main.getWindow().getDecorView(), "River Lanterns", 15000));
        return main;
    }
}
