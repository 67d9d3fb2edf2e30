package com.melvinix.orbiter.vit.qq.listener;

import com.melvinix.orbiter.vit.qq.info.JsonQQ;

/**
 * qq扫码登陆后的监听器
 */
public interface ListenerLogin {
    /**
     * 扫码登录
     */
    void loginQQ();

    /**
     * 扫码登录成功后
     *
     * @param json
     */
    void loginSuccess(JsonQQ json);
}
