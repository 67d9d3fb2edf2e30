/*
 * Request body for a play call. It carries a trace id, either one song id or several ids joined by
 * commas, and a "_from" tag; it does not extend JsonQQBase.
 */
package com.melvinix.orbiter.vit.qq.info;

//播放歌曲Json包
public class JsonQQPlay {
    private String traceId;//标记头
    private String song_id;//歌曲ID
    /**
     * Used instead of song_id when several songs are sent; ids are separated by commas with no
     * brackets.
     */
    private String song_ids;//歌曲ID（逗号分隔）
    private String _from;//未知含义，留痕用

    public String getSong_ids() {
        return song_ids;
    }

    public void setSong_ids(String song_ids) {
        this.song_ids = song_ids;
    }

    public String getSong_id() {
        return song_id;
    }

    public void setSong_id(String song_id) {
        this.song_id = song_id;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String get_from() {
        return _from;
    }

    public void set_from(String _from) {
        this._from = _from;
    }
}
