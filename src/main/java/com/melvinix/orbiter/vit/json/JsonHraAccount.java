/*
 * Account reply that adds a user name and a subscription flag to JsonHraBase.
 */
package com.melvinix.orbiter.vit.json;

import android.text.TextUtils;

public class JsonHraAccount extends JsonHraBase {
    protected String user;
    protected String username;

    protected boolean subscription;

    public String getUsername() {
        // Falls back to the user field when username is null or empty, so a reply carrying only
        // user still yields a name.
        if(TextUtils.isEmpty(username)){
            return user;
        }else {
            return username;
        }
    }

    public void setUsername(String userName) {
        this.username = userName;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }
}
