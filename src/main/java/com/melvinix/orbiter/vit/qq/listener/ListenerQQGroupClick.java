package com.melvinix.orbiter.vit.qq.listener;

import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;

/**
 * qq分组列表的点击监听器
 */
public interface ListenerQQGroupClick {
    /**
     * 头部点击回调
     *
     * @param position 显示位置
     * @param qq       item对象
     */
    void onHeadClick(int position, JsonQQ qq);

    /**
     * item点击监听器
     *
     * @param position  对应JsonQQ的位置
     * @param childPosition 组内item的位置
     * @param song      对应歌曲数据
     * @param type      点击类型
     */
    void onItemClick(int position, int childPosition, InfoQQSong song, int type);
}
