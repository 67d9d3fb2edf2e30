/*
 * Playlist list reply whose private Data class holds the results list.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoHraPlaylist;

import java.util.ArrayList;
import java.util.List;

public class JsonHraPlaylist extends JsonHraBase {
    private Data data;

    /**
     * Returns a fresh Data when none was set; it is not stored, so each such call gets a new
     * object.
     */
    public Data getData() {
        if(null==data){return new Data();}
        else {return data;}
    }

    /**
     * Never null: an absent data gives a new empty list here, and an absent results list gives one
     * inside Data.getResults.
     */
    public List<InfoHraPlaylist> getList(){
        if(null == data){
            return new ArrayList<>();
        }else {
            return data.getResults();
        }
    }

    public void setData(Data data) {
        this.data = data;
    }

    private static class Data {
        private List<InfoHraPlaylist> results;

        public List<InfoHraPlaylist> getResults() {
            if(null==results){
                return new ArrayList<>();
            }else {return results;}
        }

        public void setResults(List<InfoHraPlaylist> results) {
            this.results = results;
        }
    }
}
