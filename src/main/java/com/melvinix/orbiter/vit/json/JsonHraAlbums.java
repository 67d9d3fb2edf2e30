/*
 * Album list reply whose data object holds the album results.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoHraAlbum;
import com.melvinix.orbiter.vit.info.InfoHraAlbumsData;

import java.util.ArrayList;
import java.util.List;

public class JsonHraAlbums extends JsonHraBase {
    private InfoHraAlbumsData data;

    public InfoHraAlbumsData getData() {
        if(null == data){
            return new InfoHraAlbumsData();
        }else {return data;}
    }

    public List<InfoHraAlbum> getList(){
        // Checks the raw field rather than calling getData, returning a new empty list when data
        // is absent; otherwise the list comes straight from InfoHraAlbumsData.getResults.
        if(null == data){
            return new ArrayList<>();
        }else {
            return data.getResults();
        }
    }

    public void setData(InfoHraAlbumsData data) {
        this.data = data;
    }
}
