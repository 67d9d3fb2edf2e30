/*
 * Holds radio browsing state: the station being played, the entries at the current level and a
 * layer number. Its getters derive ids, names and paths mainly from the playing station,
 * preferring its second-level value when that is non-empty and otherwise the first. When no
 * station is set they fall back to the first list entry, and they return "" when neither is
 * available. The class is Serializable and Cloneable, and clone is shallow, so a clone shares the
 * station object and the list.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.os.Parcel;
import android.text.TextUtils;

import com.melvinix.orbiter.vit.info.InfoRadioBase;
import com.melvinix.orbiter.vit.info.InfoRadioStation;

import java.io.Serializable;
import java.util.ArrayList;

public class RadioList implements Serializable, Cloneable {
    /**
     * When set, this takes priority over the list in getAllIds, getName and getCurId.
     */
    public InfoRadioStation radioStationPlaying;
    /**
     * Only the first element is consulted by the getters.
     */
    public ArrayList<InfoRadioBase> infoRadioBases = new ArrayList<>();
    /**
     * Read only by getParentPath: layer 1 returns just the first translated name, and other layers
     * join both names.
     */
    int layer;

    public RadioList() {
    }

    public RadioList(Parcel in) {
    }

    @Override
    public String toString() {
        return "RadioList{" +
                ", radioStationPlaying=" + radioStationPlaying +
                ", infoRadioBases=" + infoRadioBases +
                ", layer=" + layer +
                '}';
    }

    // 获取上级ids
    public String getParentIds() {
        if (infoRadioBases.size() > 0) {
            return infoRadioBases.get(0).getParentids();
        }
        return "";
    }

    // 获取当前所有层级的ids
    public String getAllIds() {
        // For a station with id1 "a" and id2 "b" this returns "a/b", or "a" if id2 is empty. For a
        // first entry with parentids "p" and id "c" it returns "p/c", and a null first entry gives
        // "".
        if (radioStationPlaying != null) {
            if (!TextUtils.isEmpty(radioStationPlaying.getId2())) {
                return radioStationPlaying.getId1() + "/" + radioStationPlaying.getId2();
            } else {
                return radioStationPlaying.getId1();
            }
        } else if (infoRadioBases.size() > 0) {
            final InfoRadioBase infoRadioBase = infoRadioBases.get(0);

            if (infoRadioBase == null) {
                return "";
            }

            if (TextUtils.isEmpty(infoRadioBase.getParentids())) {
                return infoRadioBases.get(0).getId();
            } else {
                return infoRadioBase.getParentids() + "/" + infoRadioBases.get(0).getId();
            }
        }
        return "";
    }

    // 获取 parent层级 path
    public String getParentPath() {
        // The station is consulted only when the list is non-empty and the first entry's parent
        // names are null. An empty but non-null parentNames is returned as it is.
        if (infoRadioBases.size() > 0) {

            final InfoRadioBase infoRadioBase = infoRadioBases.get(0);

            final String parentNames = infoRadioBase.getParentNames();
            if (parentNames != null) {
                return parentNames;
            } else if (radioStationPlaying != null) {
                if (layer == 1) {
                    return radioStationPlaying.getNameTrans1();
                } else {
                    if (!TextUtils.isEmpty(radioStationPlaying.getNameTrans2())) {
                        return radioStationPlaying.getNameTrans1() + "/" + radioStationPlaying.getNameTrans2();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 获取当前播放的 radio 名称
     */
    public String getName() {
        // Prefers the station's second-level name, then its first. Without a station it uses the
        // first list entry's name.
        if (radioStationPlaying != null) {
            if (!TextUtils.isEmpty(radioStationPlaying.getName2())) {
                return radioStationPlaying.getName2();
            } else {
                return radioStationPlaying.getName1();
            }
        } else if (infoRadioBases.size() > 0) {
            return infoRadioBases.get(0).getName();
        }
        return "";
    }


    /**
     * Returns only the deepest id, unlike getAllIds, which returns the joined path. For example
     * id1 "a" and id2 "b" give "b".
     */
    public String getCurId() {
        if (radioStationPlaying != null) {
            if (!TextUtils.isEmpty(radioStationPlaying.getId2())) {
                return radioStationPlaying.getId2();
            } else {
                return radioStationPlaying.getId1();
            }
        } else if (infoRadioBases.size() > 0) {
            return infoRadioBases.get(0).getId();
        }
        return "";
    }

    // 当前是否有子项
    public boolean isHasChild() {
        // Reflects only the first entry's child flag; an empty list gives false.
        if (infoRadioBases.size() > 0) {
            return infoRadioBases.get(0).isHaschildren();
        }
        return false;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public ArrayList<InfoRadioBase> getInfoRadioBases() {
        // A null field yields a fresh empty list that is not stored, so adding to it does not
        // change this object.
        return infoRadioBases == null ? new ArrayList<>() : infoRadioBases;
    }

    public void setInfoRadioBases(ArrayList<InfoRadioBase> infoRadioBases) {
        this.infoRadioBases = infoRadioBases;
    }

    public InfoRadioStation getRadioStationPlaying() {
        return radioStationPlaying;
    }

    public void setRadioStationPlaying(InfoRadioStation radioStationPlaying) {
        this.radioStationPlaying = radioStationPlaying;
    }

    @Override
    public RadioList clone() throws CloneNotSupportedException {
        // Object.clone copies the field references, so changes to the list through the clone also
        // show in the original.
        return (RadioList) super.clone();
    }
}
