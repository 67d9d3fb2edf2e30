/*
 * Wraps the account response: a login flag, quality, login and subscribe URLs, and the nested
 * result. Its account details are exposed through delegating getters that return null when the
 * result is missing.
 */
package com.melvinix.orbiter.vit.info.tidal;

import com.melvinix.orbiter.vit.json.JsonHraBase;

public class JsonTidalAccount extends JsonHraBase
{
    private boolean login;
    private String quality;
    private String login_url;
    private String subscribe;
    private InfoTidalAccountResult result;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getLogin_url() {
        return login_url;
    }

    public void setLogin_url(String login_url) {
        this.login_url = login_url;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public InfoTidalAccountResult getResult() {
        return result;
    }

    public void setResult(InfoTidalAccountResult result) {
        this.result = result;
    }

    /**
     * Null when result is missing; otherwise whatever title the result's account user gives.
     */
    public String getAccountTitle() {
        if (result != null) {
            return result.getAccountTitle();
        }
        return null;
    }

    /**
     * Null when result is missing, and also null from the result when it has no account; true or
     * false only when an account exists.
     */
    public Boolean isAccountSubscribed() {
        if (result != null) {
            return result.isAccountSubscribed();
        }
        return null;
    }
}
