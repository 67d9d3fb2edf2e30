/*
 * Lyric search hit with song, singer and album details, the full lyric, a hit excerpt, and a
 * show-all flag the caller toggles. init converts the text fields in place into HTML, with
 * keywords marked in a given color. Until init runs, the getters return the raw text.
 */
package com.melvinix.orbiter.vit.qq.info;

import android.text.TextUtils;

public class InfoQQLyric {
    private String singer_name;
    private String song_mid;
    private String song_name;
    private String song_id;
    private String album_id;
    private String album_name;
    private String lyric;
    private String hit_lyric;
    private boolean isShowAll;


    /**
     * Replaces each <em> tag with a font tag carrying keywordColor, so with color #ff0000,
     * <em>love</em> becomes <font color="#ff0000">love</font>. Because replaceAll takes a regex,
     * the pattern "\\\\n" matches a literal backslash followed by n in the text, not a real
     * newline. Any exception is caught and dropped, which can leave fields only partly converted,
     * for example when the color string contains a $ sign that replaceAll reads as a group
     * reference.
     */
    public void init(String keywordColor) {
        try {
            if (!TextUtils.isEmpty(song_name)) {
                song_name=song_name.replaceAll("<em>", "<font color=\""+keywordColor+"\">").replaceAll("</em>", "</font>");
            }
            if (!TextUtils.isEmpty(lyric)) {
                lyric = lyric.replaceAll("\\\\n", "<br/>")
                        .replaceAll("<em>", "<font color=\""+keywordColor+"\">")
                        .replaceAll("</em>", "</font>");
            }
            // Without a hit line, show the first three lines of the lyric
            if (TextUtils.isEmpty(hit_lyric) && !TextUtils.isEmpty(lyric)) {
                // Looks for the third <br/>; each search starts 5 characters on, the length of
                // "<br/>", to skip the tag just found. For a<br/>b<br/>c<br/>d the excerpt is
                // a<br/>b<br/>c. With fewer than three tags, the whole lyric is used.
                int endIndex = lyric.indexOf("<br/>");
                if (endIndex >= 0) {
                    endIndex = lyric.indexOf("<br/>", endIndex + 5);
                    if (endIndex >= 0) {
                        endIndex = lyric.indexOf("<br/>", endIndex + 5);
                    }
                    hit_lyric = endIndex >= 0 ? lyric.substring(0, endIndex) : lyric;
                } else {
                    hit_lyric = lyric;
                }
            }
            // A hit line from JSON gets the same newline and keyword conversion. An excerpt cut
            // from lyric is already converted, so this pass leaves it unchanged.
            if (!TextUtils.isEmpty(hit_lyric)) {
                hit_lyric = hit_lyric.replaceAll("\\\\n", "<br/>")
                        .replaceAll("<em>", "<font color=\""+keywordColor+"\">")
                        .replaceAll("</em>", "</font>");
            }
        }catch (Exception e){

        }
    }


    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getSinger_name() {
        return singer_name;
    }

    /**
     * Returns "singer - album", such as "A - B". If either part is empty, it returns singer_name
     * alone, which may itself be null or empty.
     */
    public String getSingerTitles() {
        if (TextUtils.isEmpty(this.singer_name)||TextUtils.isEmpty(this.album_name))return this.singer_name;
        return this.singer_name+" - "+this.album_name;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public String getSong_id() {
        return song_id;
    }

    public void setSong_id(String song_id) {
        this.song_id = song_id;
    }

    public String getSong_mid() {
        return song_mid;
    }

    public void setSong_mid(String song_mid) {
        this.song_mid = song_mid;
    }

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getHit_lyric() {
        return hit_lyric;
    }

    public void setHit_lyric(String hit_lyric) {
        this.hit_lyric = hit_lyric;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }
}
