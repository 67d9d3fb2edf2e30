/*
 * A callback that passes a clicked view along with a progress time.
 */
package com.melvinix.orbiter.application.views;

import android.view.View;

public interface VitLyricViewListener {

    void onViewClick(View v, int progressTime);
}
