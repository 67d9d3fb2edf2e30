/*
 * Drives the MPD client against the mpd on StandIn.IP at port 6600. Commands are sent through
 * MPDQueryHandler and MPDCommandHandler, while a listener registered with
 * MPDStateMonitoringHandler collects every status and track into lists. waitFor idles the phone in
 * 50 ms steps so those callbacks get delivered, then checks the newest list entries. The finally
 * block unregisters the listener and stops and clears mpd.
 */
package com.melvinix.orbiter.mpdservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.MPDResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDCommandHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * The MPD client against the stand-in's real mpd: commands change the queue and playback, and the
 * server's idle reports bring the new track and status to a listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class MPDClientTest {
    /**
     * These lists are filled by the listener callbacks and read in waitFor on the same thread
     * while it idles, so they are not locked.
     */
    private final List<MPDCurrentStatus> statuses = new ArrayList<>();
    private final List<MPDTrack> tracks = new ArrayList<>();
    private final List<MPDFileEntry> queue = new ArrayList<>();

    @Test
    public void queueAndPlayerFollowTheServer() throws Exception {
        StandIn.start();
        // Sets the server's address, a null second argument and port 6600 before connect, which
        // uses them.
        MPDInterface.mInstance.setServerParameters(StandIn.IP, null, 6600);
        MPDInterface.mInstance.connect();
        MPDStatusChangeHandler listener = new MPDStatusChangeHandler() {
            @Override
            protected void onNewStatusReady(MPDCurrentStatus status) {
                statuses.add(status);
            }

            @Override
            protected void onNewTrackReady(MPDTrack track) {
                tracks.add(track);
            }
        };
        MPDStateMonitoringHandler.getHandler().registerStatusListener(listener);
        try {
            MPDQueryHandler.playDir("usb/USB-STICK/Lena Hart - Evening Songs", null);
            // This directory holds three tracks, with "Streetlights" playing first, so the wait
            // ends once that track is seen playing.
            waitFor(() -> !tracks.isEmpty() && "Streetlights".equals(last(tracks).getVisibleTitle())
                    && last(statuses).getPlaybackState() == MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING);
            assertEquals(3, last(statuses).getPlaylistLength());
            assertEquals("44.1KHz", last(statuses).getSamplerateStr());

            // Adds the file right after the current track at index 0, so the queue grows to 4 with
            // "Lighthouse" at index 1.
            MPDQueryHandler.queueAddNextUrl("Data Disk/Marco Vento/Coastal Roads/02 Lighthouse.flac");
            MPDQueryHandler.getCurrentPlaylist(new MPDResponseFileList() {
                @Override
                public void handleTracks(List<MPDFileEntry> list, int start, int count, int total, String path) {
                    queue.addAll(list);
                }
            });
            // The callback runs later, so the list stays empty until the reply has been handled.
            waitFor(() -> !queue.isEmpty());
            assertEquals(4, queue.size());
            assertEquals("Lighthouse", ((MPDTrack) queue.get(1)).getVisibleTitle());

            // Moving from index 0 to the next track makes "Lighthouse", at index 1, the current
            // song.
            MPDCommandHandler.nextSong();
            // the new track and the status with its index come as two messages, in either order
            waitFor(() -> "Lighthouse".equals(last(tracks).getVisibleTitle()) && last(statuses).getCurrentSongIndex() == 1);
            assertEquals(1, last(statuses).getCurrentSongIndex());

            MPDCommandHandler.togglePause();
            waitFor(() -> last(statuses).getPlaybackState() == MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PAUSING);
        } finally {
            MPDStateMonitoringHandler.getHandler().unregisterStatusListener(listener);
            MPDInterface.mInstance.sendCommand("stop");
            MPDInterface.mInstance.sendCommand("clear");
        }
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list; waitFor catches that as "nothing received
     * yet".
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds from the first call; each round idles 50 ms before testing
        // the condition.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Phone.idle(50);
            try {
                if (condition.getAsBoolean()) return;
            } catch (IndexOutOfBoundsException notYet) {
                // nothing received yet
            }
        }
        // After the deadline the condition is tested once more; with a list still empty this
        // throws and is not caught.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
