/*
 * Checks each renderer screen against StandIn through DeviceScreens, which saves StandIn as the
 * phone's player and hosts the fragment. The renameAndDisable helper waits for the enabled state,
 * renames the service through the name dialog and disables it through the status dialog. It then
 * asks the player for the service's state and expects status 1 and the new name. Five services
 * reuse the helper with their own view ids and query. The Roon test disables the volume control
 * first and then the service, checking each at the player.
 */
package com.melvinix.orbiter.vit.fragment;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.melvinix.orbiter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The renderer services on the player: state, rename, enable/disable, Roon's volume control. */
@RunWith(RobolectricTestRunner.class)
public class RenderersTest {
    /**
     * All the tests share this one DeviceScreens, and its activity field is set by show.
     */
    private final DeviceScreens s = new DeviceScreens();

    /** Renames the service and disables it; the screen and the player both show the change. */
    private void renameAndDisable(Fragment screen, int nameEdit, int statusEdit, String name, String query) throws Exception {
        s.player();
        s.show(screen);
        s.sees(s.activity.getString(R.string.vit_dlna_enabled));
        // The name button opens a dialog; its text box is filled directly and then confirmed.
        s.click(nameEdit);
        ((EditText) s.dialog().findViewById(R.id.vit_dialog_settings_name)).setText(name);
        s.click(R.id.vit_dialog_settings_name_ok);
        s.sees(name);
        // disable returns only once the screen shows the disabled text, so the query below runs
        // after that change.
        disable(statusEdit);
        String state = DeviceScreens.ask(query);
        // A disabled service is expected to report status 1 together with its new name.
        assertTrue(state, state.contains("\"status\":1") && state.contains(name));
    }

    /**
     * Opens a status dialog, checks the disable radio button, confirms and waits for the disabled
     * text. The same dialog ids serve every renderer and the Roon volume row.
     */
    private void disable(int edit) {
        s.click(edit);
        ((RadioGroup) s.dialog().findViewById(R.id.vit_dialog_dlna_radio)).check(R.id.vit_dialog_dlna_radio_disable);
        s.click(R.id.vit_dialog_dlna_ok);
        s.sees(s.activity.getString(R.string.vit_dlna_disabled));
    }

    @Test
    public void tidalConnect() throws Exception {
        renameAndDisable(new VitTidalConnectFragment(), R.id.vit_spotify_name_edit, R.id.vit_spotify_status_edit,
                "Tidal Room", "apps_manage=tidal-connect");
    }

    @Test
    public void qobuzConnect() throws Exception {
        renameAndDisable(new VitQobuzConnectFragment(), R.id.vit_spotify_name_edit, R.id.vit_spotify_status_edit,
                "Qobuz Room", "apps_manage=qobuz-connect");
    }

    @Test
    public void spotifyConnect() throws Exception {
        renameAndDisable(new VitSpotifyConnectFragment(), R.id.vit_spotify_name_edit, R.id.vit_spotify_status_edit,
                "Spotify Room", "apps_manage=spotify-connect");
    }

    @Test
    public void airPlay() throws Exception {
        renameAndDisable(new VitAirPlay2Fragment(), R.id.vit_airplay2_name_edit, R.id.vit_airplay2_status_edit,
                "AirPlay Room", "apps_manage=shairport-sync");
    }

    @Test
    public void dlna() throws Exception {
        // DLNA's state is read through dlna_manage rather than apps_manage.
        renameAndDisable(new VitDlnaFragment(), R.id.vit_dlna_name_edit, R.id.vit_dlna_status_edit,
                "DLNA Room", "dlna_manage=info");
    }

    /** Roon Ready: the software volume control and the service itself turn off. */
    @Test
    public void roonReady() throws Exception {
        s.player();
        s.show(new VitRonnBridgeFragment());
        s.sees(s.activity.getString(R.string.vit_dlna_enabled));
        disable(R.id.vit_roon_volume_edit);
        // Disabling the volume row is expected to leave software at 1 in Roon's state.
        assertTrue(DeviceScreens.ask("apps_manage=roon-ready").contains("\"software\":1"));
        disable(R.id.vit_roon_status_edit);
        assertTrue(DeviceScreens.ask("apps_manage=roon-ready").contains("\"status\":1"));
    }
}
