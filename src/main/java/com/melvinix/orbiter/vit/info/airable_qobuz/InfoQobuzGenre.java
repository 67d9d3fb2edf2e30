/*
 * A genre entry whose id and name can also be set by the app, plus a selection flag that the genre
 * filter toggles; select starts out false.
 */
package com.melvinix.orbiter.vit.info.airable_qobuz;

/**
 * A genre of the Airable Qobuz genre filter; select is app-side.
 */
public class InfoQobuzGenre {
    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
