/*
 * Unwraps an album details reply nested as data.results into an InfoHraAlbumDetails.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoHraAlbumDetails;

public class JsonHraAlbumDetails extends JsonHraBase {
    private Data data;

    /**
     * Each level substitutes a fresh empty object when its field is missing, so getAlbumDetails
     * never returns null; the substitutes are not stored back, so edits to them are lost.
     */
    public Data getData() {
        if(null == data){
            return new Data();
        }else {return data;}
    }

    public InfoHraAlbumDetails getAlbumDetails(){
        return this.getData().getResults();
    }

    public void setData(Data data) {
        this.data = data;
    }

    private static class Data {
        private InfoHraAlbumDetails results;

        public InfoHraAlbumDetails getResults() {
            if(null==results){
                return new InfoHraAlbumDetails();
            }else {return results;}

        }

        public void setResults(InfoHraAlbumDetails results) {
            this.results = results;
        }
    }
}
