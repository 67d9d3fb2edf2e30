/*
 * Start-up step: reads an optional "device" parcel from the intent and picks the main activity
 * class for it, passing null when the parcel is absent. It then asks ConnectionManager to connect
 * a profile, starts that activity and finishes itself.
 */
package com.melvinix.orbiter.application.activities;

import android.content.Intent;
import android.os.Bundle;

import com.melvinix.orbiter.mpdservice.ConnectionManager;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.VitBaseActivity;
import com.melvinix.orbiter.vit.info.InfoDevices;

public class TranActivity extends VitBaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        L.d("=== TranActivity onCreate ===");
        InfoDevices infoDevices = (InfoDevices) getIntent().getParcelableExtra("device");
        if (infoDevices != null) {
            toMain(infoDevices);
        } else {
            toMain(null);
        }
    }

    private void toMain(InfoDevices infoDevices) {
        Class mainClass = getMainClass(infoDevices);
        ConnectionManager.getInstance(this).connectProfile(null, this);
        startActivity(new Intent(this, mainClass));
        finish();
    }
}
