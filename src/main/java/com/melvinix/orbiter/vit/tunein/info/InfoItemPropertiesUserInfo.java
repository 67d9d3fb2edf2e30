/*
 * Carries an account's username, email, subscription status and expiry text as plain strings, with
 * isActive as the only derived check.
 */
package com.melvinix.orbiter.vit.tunein.info;

public class InfoItemPropertiesUserInfo {
    private String Username;
    private String Email;
    private String SubscriptionStatus;
    private String SubscriptionExpiresOn;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getSubscriptionStatus() {
        return SubscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        SubscriptionStatus = subscriptionStatus;
    }

    public String getSubscriptionExpiresOn() {
        return SubscriptionExpiresOn;
    }

    public void setSubscriptionExpiresOn(String subscriptionExpiresOn) {
        SubscriptionExpiresOn = subscriptionExpiresOn;
    }

    public boolean isActive() {
        // True only when the status equals "Active" ignoring case, so "ACTIVE" counts. A null
        // status or any other value, such as "Expired", gives false, and the expiry string is
        // never consulted.
        return "Active".equalsIgnoreCase(getSubscriptionStatus());
    }
}
