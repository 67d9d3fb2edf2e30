/*
 * Holds the outcome of one library query for the code that asked for it. Callers build it with one
 * of three constructors, then fill whichever lists and counts apply through the setters. The path
 * constructor leaves the error code at 0, and the error constructor leaves every list null. size()
 * and isEmpty() count only the four entry lists, so a caller can test for an empty result without
 * knowing which kind of entry was filled.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Result of one library query: the entries, tracks, albums or artists it found, the counts of a
 * folder, the path it was asked for, and an error code with message when it failed (0 = none).
 */
public class VitFilesData {
    private int errorCode;
    private String errorMsg;
    private String path;
    private String imagePath;
    private int position;
    private boolean childMultiple;
    private boolean notMore;
    /**
     * Starts at -1, unlike allSubFiles, so a count that was never set can be told apart from a
     * folder that has none; getSumFile and getSumDir read these same two fields.
     */
    private int subFiles = -1;
    private int subfolder = -1;
    private int allSubFiles;
    private ArrayList<MPDFileEntry> list;
    private ArrayList<MPDFileEntry> listSkip;
    private ArrayList<MPDTrack> listTrack;
    private List<VitAlbum> listAlbum;
    private List<VitArtist> listArtist;
    /**
     * Both maps iterate in the order their keys were put, which a LinkedHashMap keeps; size()
     * counts neither of them.
     */
    private LinkedHashMap<String, ArrayList<MPDTrack>> allListTrack;
    private LinkedHashMap<String, ArrayList<String>> allListCue;

    public VitFilesData() {
    }

    public VitFilesData(String path) {
        this.path = path;
    }

    /**
     * Lists stay null here, so an error result has size() 0 and isEmpty() true.
     */
    public VitFilesData(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {return errorCode;}
    public void setErrorCode(int errorCode) {this.errorCode = errorCode;}
    public String getErrorMsg() {return errorMsg;}
    public String getPath() {return path;}
    public void setPath(String path) {this.path = path;}
    public String getImagePath() {return imagePath;}
    public void setImagePath(String imagePath) {this.imagePath = imagePath;}

    /**
     * The list position a child listing belongs to, for multiple selection.
     */
    public int getPosition() {return position;}
    public void setPosition(int position) {this.position = position;}
    public boolean isChildMultiple() {return childMultiple;}
    public void setChildMultiple(boolean childMultiple) {this.childMultiple = childMultiple;}

    /**
     * True when a windowed query returned less than its window, so no further page exists.
     */
    public boolean isNotMore() {return notMore;}
    public void setNotMore(boolean notMore) {this.notMore = notMore;}

    public int getSubFiles() {return subFiles;}
    public void setSubFiles(int subFiles) {this.subFiles = subFiles;}
    public int getSubfolder() {return subfolder;}
    public void setSubfolder(int subfolder) {this.subfolder = subfolder;}
    public int getAllSubFiles() {return allSubFiles;}
    public void setAllSubFiles(int allSubFiles) {this.allSubFiles = allSubFiles;}
    /**
     * These return the raw fields, so -1 still means the count was never set.
     */
    public int getSumDir() {return subfolder;}
    public int getSumFile() {return subFiles;}

    public ArrayList<MPDFileEntry> getList() {return list;}
    public void setList(ArrayList<MPDFileEntry> list) {this.list = list;}
    public void setListSkip(ArrayList<MPDFileEntry> listSkip) {this.listSkip = listSkip;}
    public ArrayList<MPDTrack> getListTrack() {return listTrack;}
    public void setListTrack(ArrayList<MPDTrack> listTrack) {this.listTrack = listTrack;}
    public List<VitAlbum> getListAlbum() {return listAlbum;}
    public void setListAlbum(List<VitAlbum> listAlbum) {this.listAlbum = listAlbum;}
    public List<VitArtist> getListArtist() {return listArtist;}
    public void setListArtist(List<VitArtist> listArtist) {this.listArtist = listArtist;}
    public LinkedHashMap<String, ArrayList<MPDTrack>> getAllListTrack() {return allListTrack;}
    public void setAllListTrack(LinkedHashMap<String, ArrayList<MPDTrack>> allListTrack) {this.allListTrack = allListTrack;}
    public LinkedHashMap<String, ArrayList<String>> getAllListCue() {return allListCue;}
    public void setAllListCue(LinkedHashMap<String, ArrayList<String>> allListCue) {this.allListCue = allListCue;}

    /**
     * The number of entries the query found, whatever their kind.
     */
    public int size() {
        // Each null list adds nothing, and listSkip is never counted. Example: list with 3
        // entries, listTrack with 2, and album and artist lists null gives 0 + 3 + 2 = 5.
        int size = 0;
        if (list != null) size += list.size();
        if (listTrack != null) size += listTrack.size();
        if (listAlbum != null) size += listAlbum.size();
        if (listArtist != null) size += listArtist.size();
        return size;
    }

    public boolean isEmpty() {
        // True both when no list was set and when every list that was set is empty.
        return 0 == size();
    }
}
