/*
 * Playlist details reply carrying an InfoHraMyPlaylistDetails and its track list.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoHraMyPlaylistDetails;
import com.melvinix.orbiter.vit.info.InfoHraTrack;

import java.util.ArrayList;
import java.util.List;

public class JsonHraMyPlaylistDetails extends JsonHraBase {
    private InfoHraMyPlaylistDetails data;

    /**
     * Unlike the other wrappers, this creates and stores data when missing and stamps the given id
     * on it on every call, so after one call getList reads that object's getTracks instead of
     * returning a new empty list.
     */
    public InfoHraMyPlaylistDetails getData(String id) {
        if (null == data) {
            data = new InfoHraMyPlaylistDetails();
        }
        data.setId(id);
        return data;
    }

    public List<InfoHraTrack> getList(){
        if(null == data){
            return new ArrayList<>();
        }else {
            return data.getTracks();
        }
    }

    public void setData(InfoHraMyPlaylistDetails data) {
        this.data = data;
    }
}
