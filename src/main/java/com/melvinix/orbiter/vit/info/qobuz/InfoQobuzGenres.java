/*
 * Genre id and name read from JSON; either is null when its key is absent.
 */
package com.melvinix.orbiter.vit.info.qobuz;

/**
 * A Qobuz genre.
 */
public class InfoQobuzGenres {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
