package com.melvinix.orbiter.vit.info.qobuz;

import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tools.EnumQobuzTrackType;

import java.util.List;

/**
 * Parent of a Qobuz track list (album, playlist, favorites, search): its id, its type and its
 * tracks. showInfo and searchStr are app-side.
 */
public abstract class InfoQobuzTrackParent extends JsonHraBase {
    private String id;
    private transient boolean showInfo;
    private transient String searchStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isShowInfo() {
        return showInfo;
    }

    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public abstract EnumQobuzTrackType getType();

    public abstract List<InfoQobuzTrack> getTrackList();
}
