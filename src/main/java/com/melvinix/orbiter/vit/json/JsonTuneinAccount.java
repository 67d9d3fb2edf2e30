/*
 * Holds a TuneIn login flag and login URL along with JsonError's fields; the flag is false and the
 * URL null until they are set.
 */
package com.melvinix.orbiter.vit.json;

public class JsonTuneinAccount extends JsonError {
    private boolean islogin;
    private String login_url;

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public String getLogin_url() {
        return login_url;
    }

    public void setLogin_url(String login_url) {
        this.login_url = login_url;
    }
}
