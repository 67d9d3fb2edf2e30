/*
 * Holds one optional play-access record; the getter returns whatever the setter last stored, or
 * null.
 */
package com.melvinix.orbiter.vit.qq.info;

public class InfoQQAction {
    private InfoQQPlayAccess playAccess;

    public InfoQQPlayAccess getPlayAccess() {
        return playAccess;
    }

    public void setPlayAccess(InfoQQPlayAccess playAccess) {
        this.playAccess = playAccess;
    }
}
