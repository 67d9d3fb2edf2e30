/*
 * Search reply nested as data.results.album, unwrapped to a list of InfoHraAlbum.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoHraAlbum;

import java.util.ArrayList;
import java.util.List;

public class JsonHraSearch extends JsonHraBase {

    private JsonHraSearchData data;

    /**
     * Never null: getData, getResults and getAlbum each substitute a fresh empty object or list
     * when their field is missing, so a reply with no data at all gives an empty list. The
     * substitutes are not stored, so adding to a returned fallback list changes nothing in this
     * object.
     */
    public List<InfoHraAlbum> getAlbumList(){
        return getData().getResults().getAlbum();
    }

    public JsonHraSearchData getData() {
        if(null == data){
            return new JsonHraSearchData();
        }else {
            return data;
        }
    }

    public void setData(JsonHraSearchData data) {
        this.data = data;
    }

    public static class JsonHraSearchData {
        private JsonHraSearchResults results;

        public JsonHraSearchResults getResults() {
            if(null == results){
                return new JsonHraSearchResults();
            }else {
                return results;
            }
        }

        public void setResults(JsonHraSearchResults results) {
            this.results = results;
        }

        public static class JsonHraSearchResults {
            private List<InfoHraAlbum> album;

            public List<InfoHraAlbum> getAlbum() {
                if(null == album){
                    return new ArrayList<>();
                }else {
                    return album;
                }
            }

            public void setAlbum(List<InfoHraAlbum> album) {
                this.album = album;
            }
        }
    }
}
