/*
 * Callback whose result Type is the constant InfoSonyBody class rather than one read from
 * generics. No failure path here sends a broadcast: disconnects, non-member replies and
 * not-logged-in replies all end in onError with a code and message. The header's numeric code is
 * used as that code, and onError is empty until a subclass overrides it.
 */
package com.melvinix.orbiter.vit.http.callback;

import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.InfoSonyHead;
import com.melvinix.orbiter.vit.sony.info.JsonSony;

import java.lang.reflect.Type;

public abstract class SonyCallback implements AppBaseCallback<InfoSonyBody> {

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
        return InfoSonyBody.class;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onDisconnect(final int errorCode, final String errorMsg, final String host) {
        onError(errorCode, errorMsg);
    }

    public void onNotMember(JsonSony sony) {
        InfoSonyHead head = sony.getHeader();
        onError(head.getCodeInt(), head.getMsg());
    }

    public void onNotLogin(JsonSony sony) {
        InfoSonyHead head = sony.getHeader();
        onError(head.getCodeInt(), head.getMsg());
    }
}
