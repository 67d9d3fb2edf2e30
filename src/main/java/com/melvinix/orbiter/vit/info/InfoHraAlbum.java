/*
 * Holds one album entry from an album list and turns two raw fields into display text.
 * getReleaseDate(Context) rewrites the timestamp's date part into a day order that depends on the
 * app language, and getTags maps a short code to a sample-rate label. InfoHraAlbumsData carries a
 * list of these.
 */
package com.melvinix.orbiter.vit.info;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.orbiter.vit.tools.EnumLanguage;
import com.melvinix.orbiter.vit.tools.ToolLanguage;

/**
 * HRA专辑
 */

public class InfoHraAlbum {
    private String id;
    private String title;
    private String artist;
    private String releaseDate;
    private String tags;
    private String cover;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Cuts at the first 't' or 'T' only when it is past index 0. For example,
     * "2018-08-10T10:50:00Z" becomes "2018-08-10". For Chinese, Japanese, Korean and Spanish this
     * gives "2018/08/10"; for any other language it is reversed to "10/08/2018". An empty value
     * gives "". A value without a usable 'T', or one whose date part does not split into exactly
     * three pieces, is returned unchanged.
     */
    public String getReleaseDate(Context context) {
        if(TextUtils.isEmpty(releaseDate))return "";
        int index = releaseDate.toLowerCase().indexOf("t");
        //例如，2018-08-10T10:50:00Z
        if(index>0){
            String str = releaseDate.substring(0,index);
            EnumLanguage languageEnum = ToolLanguage.getLanguageType(context);
            switch (languageEnum){
                case SIMPLIFIED_CHINESE:
                case TRADITIONAL_CHINESE:
                case JAPANESE:
                case KOREA:
                case ESPANOL:
                    return str.replaceAll("-","/");
                default:
                    String[] tempArr = str.split("-");
                    if(3==tempArr.length)return tempArr[2] + "/"+tempArr[1]+"/"+tempArr[0];
                    break;
            }
        }
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Returns a label, not the raw code: only the exact codes below match, and null or unknown
     * codes give "". Every label is padded with leading spaces to eight characters (e.g. "
     * 48kHz" and "176.4kHz") so that labels line up when right-aligned.
     */
    public String getTags() {
        if(TextUtils.equals("fl441",tags))return " 44.1kHz";
        if(TextUtils.equals("fl48",tags)||TextUtils.equals("fl48m",tags))return   "   48kHz";
        if(TextUtils.equals("fl882",tags)||TextUtils.equals("fl88m",tags))return  " 88.2kHz";
        if(TextUtils.equals("fl96",tags)||TextUtils.equals("fl96m",tags))return      "   96kHz";
        if(TextUtils.equals("fl176",tags))return                                                             "176.4kHz";
        if(TextUtils.equals("fl192",tags)||TextUtils.equals("fl19m",tags))return  "  192kHz";
        if(TextUtils.equals("fl352",tags))return                                                            "352.8kHz";
        return "";
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
