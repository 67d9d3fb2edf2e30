package com.melvinix.orbiter.vit.qq.listener;

import com.melvinix.orbiter.vit.qq.info.InfoQQSong;

public interface ListenerQQItemClick {
    /**
     * Same as ListenerQQGroupClick.onItemClick without the head position; keep the order position,
     * song, type.
     */
    void onItemClick(int position,InfoQQSong song,int type);
}
