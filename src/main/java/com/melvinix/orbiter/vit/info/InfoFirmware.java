/*
 * Carries one firmware update's version string, size text and release notes in eleven languages,
 * and getMessage picks the notes for an integer language code. Fields are filled only through the
 * setters, and getMessage reads them through the matching getters.
 */
package com.melvinix.orbiter.vit.info;

import android.text.TextUtils;

public class InfoFirmware {

    private String thunder_version;
    private String size;
    private String message_en;
    private String message_de;
    private String message_zh_cn;
    private String message_zh_tw;
    private String message_ja;
    private String message_nl;
    private String message_ko;
    private String message_es;
    private String message_fr;
    private String message_it;
    private String message_pl;

    public String getThunder_version() {
        return thunder_version;
    }

    public void setThunder_version(String thunder_version) {
        this.thunder_version = thunder_version;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    // Falls back to the English message when the requested language has none
    public String getMessage(int language) {
        // English is preloaded so that codes with no case, including 0 and any value outside 1 to
        // 10, return it directly.
        String message = getMessage_en();
        String localized = null;
        // The codes are not alphabetical: 2 selects Traditional Chinese and 3 Simplified Chinese.
        switch (language) {
            case 1:
                localized = getMessage_de();
                break;
            case 2:
                localized = getMessage_zh_tw();
                break;
            case 3:
                localized = getMessage_zh_cn();
                break;
            case 4:
                localized = getMessage_ja();
                break;
            case 5:
                localized = getMessage_nl();
                break;
            case 6:
                localized = getMessage_ko();
                break;
            case 7:
                localized = getMessage_es();
                break;
            case 8:
                localized = getMessage_fr();
                break;
            case 9:
                localized = getMessage_it();
                break;
            case 10:
                localized = getMessage_pl();
                break;
        }

        // An empty localized string also counts as missing, e.g. code 3 with message_zh_cn set to
        // "" returns message_en, which may itself be null.
        if (!TextUtils.isEmpty(localized)) message = localized;

        return message;
    }

    public String getMessage_en() {
        return message_en;
    }

    public void setMessage_en(String message_en) {
        this.message_en = message_en;
    }

    public String getMessage_de() {
        return message_de;
    }

    public void setMessage_de(String message_de) {
        this.message_de = message_de;
    }

    public String getMessage_zh_cn() {
        return message_zh_cn;
    }

    public void setMessage_zh_cn(String message_zh_cn) {
        this.message_zh_cn = message_zh_cn;
    }

    public String getMessage_zh_tw() {
        return message_zh_tw;
    }

    public void setMessage_zh_tw(String message_zh_tw) {
        this.message_zh_tw = message_zh_tw;
    }

    public String getMessage_ja() {
        return message_ja;
    }

    public void setMessage_ja(String message_ja) {
        this.message_ja = message_ja;
    }

    public String getMessage_nl() {
        return message_nl;
    }

    public void setMessage_nl(String message_nl) {
        this.message_nl = message_nl;
    }

    public String getMessage_ko() {
        return message_ko;
    }

    public void setMessage_ko(String message_ko) {
        this.message_ko = message_ko;
    }

    public String getMessage_es() {
        return message_es;
    }

    public void setMessage_es(String message_es) {
        this.message_es = message_es;
    }

    public String getMessage_fr() {
        return message_fr;
    }

    public void setMessage_fr(String message_fr) {
        this.message_fr = message_fr;
    }

    public String getMessage_it() {
        return message_it;
    }

    public void setMessage_it(String message_it) {
        this.message_it = message_it;
    }

    public String getMessage_pl() {
        return message_pl;
    }

    public void setMessage_pl(String message_pl) {
        this.message_pl = message_pl;
    }
}
