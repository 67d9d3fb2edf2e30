/*
 * The user's favourite tracks wrapped as a track container of type MY_TRACK. getTracks returns
 * results as they are, stamping no parent id, or an empty list when none were set.
 */
package com.melvinix.orbiter.vit.info;

import com.melvinix.orbiter.vit.tools.EnumHraTrackType;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏曲目详情
 */

public class InfoHraMyTrackDetails extends InfoHraTrackParent{

    private List<InfoHraTrack> results;//曲目列表

    @Override
    public EnumHraTrackType getType() {
        return EnumHraTrackType.MY_TRACK;
    }

    public void setResults(List<InfoHraTrack> results) {
        this.results = results;
    }

    @Override
    public List<InfoHraTrack> getTracks() {
        if(null==results)return new ArrayList<>();
        return results;
    }

}
