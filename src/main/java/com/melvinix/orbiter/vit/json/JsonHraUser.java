/*
 * Adds the subscription flag to the fields of JsonHraBase; it is false when the reply lacks it.
 */
package com.melvinix.orbiter.vit.json;

/**
 * Streaming account state.
 */
public class JsonHraUser extends JsonHraBase {
    private boolean subscription;

    public boolean isSubscription() {
        return subscription;
    }
}
