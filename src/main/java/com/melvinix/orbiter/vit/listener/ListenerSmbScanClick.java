/*
 * Single callback reporting a scanned share's position, name and directory.
 */
package com.melvinix.orbiter.vit.listener;

public interface ListenerSmbScanClick {

    void shareClick(int position, String name, String dir);

}
