/*
 * Holds one ranking: a type string and its list of entries. When no list is set, getCategoryList
 * returns a new empty list that is not stored, so items added to it are lost.
 */
package com.melvinix.orbiter.vit.sony.info;

import java.util.ArrayList;
import java.util.List;

public class InfoRanking {
    private String rankingType;
    private List<InfoRankingItem> categoryList;

    public String getRankingType() {
        return rankingType;
    }

    public void setRankingType(String rankingType) {
        this.rankingType = rankingType;
    }

    public List<InfoRankingItem> getCategoryList() {
        return null == categoryList ? new ArrayList<>() : categoryList;
    }

    public void setCategoryList(List<InfoRankingItem> categoryList) {
        this.categoryList = categoryList;
    }
}
