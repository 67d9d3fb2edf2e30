/*
 * Models an app version check: the installed versionName and versionCode sit beside an android
 * block holding the latest and minimum version codes as strings, an update URL and per-language
 * release notes. isHint, isForce and getVersionMessage each return a neutral value (false or an
 * empty string) when the android block is absent; otherwise they delegate to it, passing
 * versionCode as the installed code to compare against.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolLanguage;

public class JsonAppVersions extends JsonBase {
    private String versionName;
    /**
     * Installed build number that the android block's version code strings are compared against.
     */
    private long versionCode;
    private InfoAppVersions android;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public InfoAppVersions getAndroid() {
        return android;
    }

    public void setAndroid(InfoAppVersions data) {
        android = data;
    }

    public boolean isHint(){
        InfoAppVersions android = getAndroid();
        if(null == android){
            return false;
        }else {
            return android.isHint(versionCode);
        }
    }

    public boolean isForce(){
        InfoAppVersions android = getAndroid();
        if(null == android){
            return false;
        }else {
            return android.isForce(versionCode);
        }
    }

    /**
     * With no android block or no notes this returns an empty string rather than null, but a
     * translation missing inside the notes still comes back as null.
     */
    public String getVersionMessage(){
        InfoAppVersions android = getAndroid();
        if(null == android){
            return "";
        }

        InfoAppVersions.InfoAppNotes notes = android.getRelease_notes();
        if(null == notes){
            return "";
        }

        // 3: simplified Chinese; everything else falls back to English
        int lang = ToolLanguage.getLanguageCheck();
        if(3 == lang){
            return notes.getZh_cn();
        }else {
            return notes.getEn();
        }
    }

    /**
     * Version policy block; its version codes arrive as strings and become numbers only through
     * Tool.getLong at comparison time.
     */
    public static class InfoAppVersions {
        private String latest_version;
        private String latest_version_code;
        private String minimum_version;
        private String minimum_version_code;
        private String update_url;
        private InfoAppNotes release_notes;

        /**
         * Offers an update when either the latest or the minimum code is above the installed code:
         * with installed 10, latest "12" and minimum "8" this gives true, while isForce gives
         * false because 8 is not above 10.
         */
        public boolean isHint(long code){
            return  Tool.getLong(getLatest_version_code()) > code
                    || Tool.getLong(getMinimum_version_code()) > code;
        }

        /**
         * Forces the update only when the installed code is below the minimum; a code equal to the
         * minimum is not forced.
         */
        public boolean isForce(long code){
            return  Tool.getLong(getMinimum_version_code()) > code;
        }

        public String getLatest_version() {
            return latest_version;
        }

        public void setLatest_version(String latest_version) {
            this.latest_version = latest_version;
        }

        public String getLatest_version_code() {
            return latest_version_code;
        }

        public void setLatest_version_code(String latest_version_code) {
            this.latest_version_code = latest_version_code;
        }

        public String getMinimum_version() {
            return minimum_version;
        }

        public void setMinimum_version(String minimum_version) {
            this.minimum_version = minimum_version;
        }

        public String getMinimum_version_code() {
            return minimum_version_code;
        }

        public void setMinimum_version_code(String minimum_version_code) {
            this.minimum_version_code = minimum_version_code;
        }

        public String getUpdate_url() {
            return update_url;
        }

        public void setUpdate_url(String update_url) {
            this.update_url = update_url;
        }

        public InfoAppNotes getRelease_notes() {
            return release_notes;
        }

        public void setRelease_notes(InfoAppNotes release_notes) {
            this.release_notes = release_notes;
        }

        public static class InfoAppNotes {

            private String zh_cn;
            private String zh_tw;
            private String en;

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getZh_cn() {
                return zh_cn;
            }

            public void setZh_cn(String zh_cn) {
                this.zh_cn = zh_cn;
            }

            public String getZh_tw() {
                return zh_tw;
            }

            public void setZh_tw(String zh_tw) {
                this.zh_tw = zh_tw;
            }
        }
    }
}
