/*
 * Holds a login response's status flag and login URL on top of JsonHraBase's shared fields.
 */
package com.melvinix.orbiter.vit.tunein.info;

import com.melvinix.orbiter.vit.json.JsonHraBase;

public class JsonLogin extends JsonHraBase {
    /**
     * Starts as true, so it stays true unless it is set to false.
     */
    private boolean islogin=true;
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
