/*
 * Generic reply extending JsonBase with vit_status, vit_message, a username and a subscription
 * flag, all protected so subclasses can read them directly.
 */
package com.melvinix.orbiter.vit.json;

public class JsonHraRespons extends JsonBase {

    protected int vit_status;
    protected String vit_message;
    protected String username;

    protected boolean subscription;

    public int getVit_status() {
        return vit_status;
    }

    public void setVit_status(int vit_status) {
        this.vit_status = vit_status;
    }

    public String getVit_message() {
        return vit_message;
    }

    public void setVit_message(String vit_message) {
        this.vit_message = vit_message;
    }

    /**
     * Returns username as stored, with no fallback to another field.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }
}
