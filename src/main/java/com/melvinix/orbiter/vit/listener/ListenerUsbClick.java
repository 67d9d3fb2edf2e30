/*
 * Callbacks for browsing a USB entry or editing it, the edit also passing a directory flag and the
 * clicked view.
 */
package com.melvinix.orbiter.vit.listener;

import android.view.View;

import com.melvinix.orbiter.vit.info.InfoUsb;

public interface ListenerUsbClick {

    void browse(int pos, InfoUsb info);

    void edit(int pos, boolean isDir, InfoUsb info, View view);

}
