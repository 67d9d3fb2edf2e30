/*
 * Wraps a header title; getTitle substitutes a fixed default string when the stored title is null
 * or empty.
 */
package com.melvinix.orbiter.vit.tunein.info;

import android.text.TextUtils;

public class InfoHeader {
    private String Title;

    public String getTitle() {
        if (TextUtils.isEmpty(Title)) {
            return "TuneIn";
        } else {
            return Title;
        }
    }

    public void setTitle(String title) {
        Title = title;
    }
}
