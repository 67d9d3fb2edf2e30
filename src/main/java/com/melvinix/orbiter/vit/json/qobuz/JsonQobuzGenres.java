/*
 * Wraps a genre reply whose items sit under a genres object and returns them through getList.
 */
package com.melvinix.orbiter.vit.json.qobuz;

import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzGenres;
import com.melvinix.orbiter.vit.json.JsonHraBase;

import java.util.ArrayList;
import java.util.List;

public class JsonQobuzGenres extends JsonHraBase {
    private Genres genres;

    public List<InfoQobuzGenres> getList() {
        return getGenres().getItems();
    }

    public JsonQobuzGenres() {
    }

    public Genres getGenres() {
        // Missing genres give an unstored empty holder, whose getItems then returns a fresh empty
        // list, so getList never returns null.
        return genres == null ? new Genres() : genres;
    }

    public void setGenres(Genres genres) {
        this.genres = genres;
    }

    private static class Genres {
        private List<InfoQobuzGenres> items;

        public List<InfoQobuzGenres> getItems() {
            return items == null ? new ArrayList<>() : items;
        }

        public void setItems(List<InfoQobuzGenres> items) {
            this.items = items;
        }
    }
}
