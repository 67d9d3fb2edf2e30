/*
 * Playlist details reply whose data holds a results list that is reduced to its first entry.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoHraPlaylistDetails;

import java.util.ArrayList;
import java.util.List;

public class JsonHraPlaylistDetails extends JsonHraBase {
    private Data data;

    /**
     * Unlike getDetails, this returns the raw field and can return null.
     */
    public JsonHraPlaylistDetails.Data getData() {
        return data;
    }

    /**
     * Returns results.get(0), or a new empty InfoHraPlaylistDetails when data is missing or the
     * list is empty; entries after the first are ignored. The isEmpty call cannot hit null because
     * getResults swaps a null list for an empty one.
     */
    public InfoHraPlaylistDetails getDetails(){
        if(null == data){
            return new InfoHraPlaylistDetails();
        }else {
            List<InfoHraPlaylistDetails> list = data.getResults();
            if(list.isEmpty()){
                return new InfoHraPlaylistDetails();
            }else {
                return list.get(0);
            }
        }
    }

    public void setData(JsonHraPlaylistDetails.Data data) {
        this.data = data;
    }

    private static class Data {
        private List<InfoHraPlaylistDetails> results;

        public List<InfoHraPlaylistDetails> getResults() {
            if(null == results){
                return new ArrayList<>();
            }else {
                return results;
            }
        }

        public void setResults(List<InfoHraPlaylistDetails> results) {
            this.results = results;
        }
    }
}
