package com.melvinix.orbiter.application.adapters.listener;

import android.view.View;

/**
 * 文件播放列表的点击监听
 */
public interface ListenerMusicPlaylist {

    /**
     * Carries the same index and file path as musicPlay and openPath, but without the clicked
     * view.
     */
    void itemClick(int index, String filePath);

    /**
     * 播放按钮点击事件
     *
     * @param view      点击的按钮
     * @param index     播放序号
     * @param filePath  播放路径
     */
    void musicPlay(View view, int index, String filePath);

    /**
     * 打开路径点击事件
     *
     * @param view      点击的按钮
     * @param index     播放序号
     * @param filePath  文件路径
     */
    void openPath(View view, int index, String filePath);

}
