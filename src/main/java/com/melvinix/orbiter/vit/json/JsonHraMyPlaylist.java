/*
 * User playlist reply whose data object itself holds a field named data containing the
 * HraMyPlaylistEntity list.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.HraMyPlaylistEntity;

import java.util.ArrayList;
import java.util.List;

public class JsonHraMyPlaylist extends JsonHraBase {

    private HraMyPlaylist data;

    public HraMyPlaylist getData() {
        if(null==data){return new HraMyPlaylist();}
        else {return data;}
    }

    /**
     * Never null: a missing outer data and a missing inner list each give a new empty list.
     */
    public List<HraMyPlaylistEntity> getList(){
        if(null == data){
            return new ArrayList<>();
        }else {
            return data.getResults();
        }
    }

    public void setData(HraMyPlaylist data) {
        this.data = data;
    }

    private static class HraMyPlaylist {
        private List<HraMyPlaylistEntity> data;

        /**
         * Despite its name this getter reads the inner data field; the class has no results field.
         */
        public List<HraMyPlaylistEntity> getResults() {
            if(null==data){
                return new ArrayList<>();
            }else {return data;}
        }

        public void setData(List<HraMyPlaylistEntity> data) {
            this.data = data;
        }
    }
}
