/*
 * Follows the same pattern as SonyCallback but fixes the Type to the InfoFollowFavorite class.
 * Both disconnects and not-logged-in replies are reduced to onError with a code and message, using
 * the header's numeric code. onError does nothing unless a subclass overrides it.
 */
package com.melvinix.orbiter.vit.http.callback;

import com.melvinix.orbiter.vit.sony.info.InfoFollowFavorite;
import com.melvinix.orbiter.vit.sony.info.InfoSonyHead;
import com.melvinix.orbiter.vit.sony.info.JsonSony;

import java.lang.reflect.Type;

public abstract class SonyFavoriteCallback implements AppBaseCallback<InfoFollowFavorite> {

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {

    }

    @Override
    public Type getType() {
        return InfoFollowFavorite.class;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onDisconnect(final int errorCode, final String errorMsg, final String host) {
        onError(errorCode, errorMsg);
    }

    public void onNotLogin(JsonSony sony) {
        InfoSonyHead head = sony.getHeader();
        onError(head.getCodeInt(), head.getMsg());
    }
}
