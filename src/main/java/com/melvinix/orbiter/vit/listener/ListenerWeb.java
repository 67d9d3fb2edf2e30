/*
 * Single callback delivering a response string on success.
 */
package com.melvinix.orbiter.vit.listener;

public interface ListenerWeb {

    void onSucceed(String response);

}
