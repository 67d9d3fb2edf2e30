package com.melvinix.orbiter.vit.json.amazon;

import com.google.gson.annotations.SerializedName;

/**
 * Logged-in Amazon Music user. explicitHide is null when the service does not say.
 */
public class InfoAmazonUser {
    private String email;
    @SerializedName("explicit_hide")
    private Boolean explicitHide;

    public String getEmail() {
        return email;
    }

    public Boolean getExplicitHide() {
        return explicitHide;
    }
}
