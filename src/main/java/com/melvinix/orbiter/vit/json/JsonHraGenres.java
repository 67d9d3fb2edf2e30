/*
 * Genre list reply whose data object holds a results list of InfoHraGenre.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoHraGenre;

import java.util.ArrayList;
import java.util.List;

public class JsonHraGenres extends JsonHraBase {
    private InfoHraGenresData data;

    public InfoHraGenresData getData() {
        if(null == data){
            return new InfoHraGenresData();
        }else {
            return data;
        }
    }

    public List<InfoHraGenre> getList(){
        // Both this check and InfoHraGenresData.getResults fall back to a new empty list, so
        // getList never returns null.
        if(null == data){
            return new ArrayList<>();
        }else {
            return data.getResults();
        }
    }

    public void setData(InfoHraGenresData data) {
        this.data = data;
    }

    /**
     * Public so callers of getData can reach results; like the outer getData, its getter hands
     * back a fresh object on null instead of storing one.
     */
    public static class InfoHraGenresData {
        private List<InfoHraGenre> results;

        public List<InfoHraGenre> getResults() {
            if(null == results){
                return new ArrayList<>();
            }else {
                return results;
            }
        }

        public void setResults(List<InfoHraGenre> results) {
            this.results = results;
        }
    }
}
