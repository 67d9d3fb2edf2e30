/*
 * Sorts a list of MPDFileEntry in place with one of three comparators nested in MPDFileEntry. Each
 * method is a thin wrapper over Collections.sort, which is stable, so entries the comparator
 * treats as equal keep their order.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;

import java.util.Collections;
import java.util.List;

/**
 * 播放列表排序
 */
public class MPDSortHelper {
    public static void sortFileListNumeric(List<MPDFileEntry> fileList) {
        Collections.sort(fileList,new MPDFileEntry.MPDFileIndexComparator());
    }

    public static void sortPlaylistMultiple(List<MPDFileEntry> fileList) {
        Collections.sort(fileList,new MPDFileEntry.PlaylistMultipleComparator());
    }

    public static void sortPlaylistIndex(List<MPDFileEntry> fileList) {
        Collections.sort(fileList,new MPDFileEntry.PlaylistIndexComparator());
    }
}
