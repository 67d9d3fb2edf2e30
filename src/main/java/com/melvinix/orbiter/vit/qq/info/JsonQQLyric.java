package com.melvinix.orbiter.vit.qq.info;

/**
 * Reply of /custom/get/lyric: the song's lyric as LRC text.
 */
public class JsonQQLyric extends JsonQQBase {
    private String song_lyric;

    public String getSong_lyric() {
        return song_lyric;
    }
}
