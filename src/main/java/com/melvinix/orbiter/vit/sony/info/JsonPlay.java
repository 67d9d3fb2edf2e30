/*
 * Builds the play payload: a list of InfoTrackPlay wrappers made from tracks, plus the id of the
 * track to start with. The constructors differ in whether they take one track or many, whether
 * they copy album data from a resource onto each track first, and whether they keep only tracks
 * flagged multiple.
 */
package com.melvinix.orbiter.vit.sony.info;

import java.util.ArrayList;
import java.util.List;

public class JsonPlay {
    private List<InfoTrackPlay> trackList;
    private String trackId;

    /**
     * A single track is both the whole list and the start track.
     */
    public JsonPlay(InfoTrack track) {
        List<InfoTrackPlay> list = new ArrayList<>();
        list.add(new InfoTrackPlay(track));
        setTrackList(list);
        setTrackId(track.getId());
    }

    public JsonPlay(List<InfoTrack> infoList, String defaultId) {
        List<InfoTrackPlay> playList = new ArrayList<>();
        for (InfoTrack info : infoList) {
            playList.add(new InfoTrackPlay(info));
        }
        setTrackList(playList);
        setTrackId(defaultId);
    }

    /**
     * Overwrites the album of every passed track with a new one built from the resource, so the
     * caller's tracks are changed; the album is set before each track is wrapped.
     */
    public JsonPlay(InfoResource resource, List<InfoTrack> infoList, String defaultId) {
        List<InfoTrackPlay> playList = new ArrayList<>();
        for (InfoTrack info : infoList) {
            InfoTrack infoAlbum = new InfoTrack();
            infoAlbum.setName(resource.getName());
            infoAlbum.setReleaseTime(resource.getReleaseTime());
            infoAlbum.setIcons(resource.getIcons());
            infoAlbum.setLabelList(resource.getLabelList());
            info.setAlbum(infoAlbum);
            playList.add(new InfoTrackPlay(info));
        }
        setTrackList(playList);
        setTrackId(defaultId);
    }

    /**
     * Keeps only tracks whose multiple flag is true and leaves trackId null; the resulting list
     * may be empty.
     */
    public JsonPlay(List<InfoTrack> infoList) {
        List<InfoTrackPlay> playList = new ArrayList<>();
        for (InfoTrack info : infoList) {
            if(!info.getMultiple()) {
                continue;
            }
            playList.add(new InfoTrackPlay(info));
        }
        setTrackList(playList);
    }

    /**
     * Like the filtered constructor above, but first gives each kept track an album from the
     * resource, without its label list.
     */
    public JsonPlay(InfoResource resource, List<InfoTrack> infoList) {
        List<InfoTrackPlay> playList = new ArrayList<>();
        for (InfoTrack info : infoList) {
            if(!info.getMultiple()) {
                continue;
            }
            InfoTrack infoAlbum = new InfoTrack();
            infoAlbum.setName(resource.getName());
            infoAlbum.setReleaseTime(resource.getReleaseTime());
            infoAlbum.setIcons(resource.getIcons());
            info.setAlbum(infoAlbum);
            playList.add(new InfoTrackPlay(info));
        }
        setTrackList(playList);
    }

    public List<InfoTrackPlay> getTrackList() {
        return trackList == null ? new ArrayList<>() : trackList;
    }

    public void setTrackList(List<InfoTrackPlay> trackList) {
        this.trackList = trackList;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
