package com.melvinix.orbiter.vit.json;

/**
 * Answer of apps_manage=shairport-sync: status 0 is on, message the advertised name.
 */
public class JsonAirplayStatus extends JsonBase {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
