/*
 * Wraps a list of genres nested under a data object, as data.results, and never gives callers
 * null.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoHraGenre;

import java.util.ArrayList;
import java.util.List;

public class JsonQobuzDiscover extends JsonHraBase {
    public static class InfoHraGenresData {
        private List<InfoHraGenre> results;

        public List<InfoHraGenre> getResults() {
            // Gives a new empty list when results is missing. That list is not stored, so adding
            // to it changes nothing here.
            return results == null ? new ArrayList<>() : results;
        }

        public void setResults(List<InfoHraGenre> results) {
            this.results = results;
        }
    }

    private InfoHraGenresData data;

    public InfoHraGenresData getData() {
        return data == null ? new InfoHraGenresData() : data;
    }

    /**
     * Gives an empty list when data is null. Otherwise it gives the results list, which is also
     * empty if results is null.
     */
    public List<InfoHraGenre> getList() {
        return data == null ? new ArrayList<>() : data.getResults();
    }

    public void setData(InfoHraGenresData data) {
        this.data = data;
    }
}
