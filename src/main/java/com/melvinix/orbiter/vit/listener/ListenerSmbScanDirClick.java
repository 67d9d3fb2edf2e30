/*
 * Callbacks for deleting, adding or moving a directory, each given position, name and path.
 */
package com.melvinix.orbiter.vit.listener;

public interface ListenerSmbScanDirClick {

    void delete(int position, String name, String dir);

    void add(int position, String name, String dir);

    void move(int position, String name, String dir);

}
