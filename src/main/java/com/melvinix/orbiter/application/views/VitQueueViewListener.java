/*
 * Callbacks a queue view uses to report clicks and multi-select changes.
 */
package com.melvinix.orbiter.application.views;

import android.view.View;

/**
 * 播放列表相关事件回调
 */
public interface VitQueueViewListener {
    void onViewClick(View view, int id);

    /**
     * 多选状态变化回调
     *
     * @param multipleSel 多选
     */
    void multipleChange(boolean multipleSel);
}
