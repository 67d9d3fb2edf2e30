package com.melvinix.orbiter.vit.info.qobuz;

/**
 * An id with its name (artist, genre, label, performer, composer, user).
 */
public class InfoQobuzIDAndName {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
