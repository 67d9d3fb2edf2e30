/*
 * An immutable value built by the caller rather than parsed: the constructor fixes id, name and
 * owner id, and only getters follow.
 */
package com.melvinix.orbiter.vit.info.qobuz;

/**
 * A user's playlist reduced to id, name and owner.
 */
public class InfoQobuzPlaylistLite {
    private final String id;
    private final String name;
    /**
     * Because the fields are final, a renamed playlist needs a new instance.
     */
    private final String ownerId;

    public InfoQobuzPlaylistLite(String id, String name, String ownerId) {
        this.id = id;
        this.name = name;
        this.ownerId = ownerId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOwnerId() {
        return ownerId;
    }
}
