package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.index_bar.EntityWrapper;
import com.melvinix.orbiter.index_bar.IndexBarLayout;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The album grid is indexed by first letter; the letter bar jumps to a section, an album opens its tracks. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    @Test
    public void letterBarJumpsAndAlbumOpens() {
        MainActivity main = MainScreen.open("MU");
        main.findViewById(R.id.vit_main_menu_album).performClick();
        MainScreen.run(500);
        IndexBarLayout albums = main.findViewById(R.id.vit_file_label);
        List<String> rows = new ArrayList<>();
        MainScreen.until(() -> {
            rows.clear();
            for (EntityWrapper<VitAlbum> e : albums.getItems()) rows.add(e.getData() == null ? e.getIndex() : e.getData().getPath());
            return rows.size() == 6;
        });
        assertEquals("[C, Coastal Roads, E, Evening Songs, N, Northern Lights]", rows.toString());

        // the bar lists C, E, N: a touch on its lower third jumps to N
        View bar = albums.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 5 / 6f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, bar.getHeight() * 5 / 6f, 0));
        TextView album = Phone.waitForText(albums, "Northern Lights", 10000);
        assertNotNull(album);
        ((View) album.getParent()).performClick();
        // the album's page: its head and its three tracks
        MainScreen.run(500);
        RecyclerView tracks = main.findViewById(R.id.vit_files_recycler);
        assertTrue(MainScreen.until(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() == 4));
        // the head's Album tab shows the album's details
        assertTrue(MainScreen.tap(tracks, "Album"));
        assertNotNull(Phone.waitForText(tracks, "2019", 5000));
    }
}
