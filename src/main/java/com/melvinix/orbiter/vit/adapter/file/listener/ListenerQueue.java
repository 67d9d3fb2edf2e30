/*
 * Queue row events: taps with a title, plus play and open-path requests with view and URI.
 */
package com.melvinix.orbiter.vit.adapter.file.listener;

import android.view.View;

public interface ListenerQueue {

    void itemClick(int layoutPosition, String title);
    void musicPlay(View view, int layoutPosition, String uri);
    void openPath(View view, int layoutPosition, String uri);
}
