/*
 * Callbacks for home data loading: one when a request completes, one to prompt login with a
 * message.
 */
package com.melvinix.orbiter.vit.qq.listener;

public interface ListenerHome {
    /**
     * 请求数据完成后
     */
    void dataFinish();

    /**
     * 请求数据的时候显示登录
     *
     * @param msg
     */
    void needLogin(String msg);
}
