package com.melvinix.orbiter.vit.json;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.app_base.R;

/**
 * Shown path of a file or folder of the player (mpd_manage=file_details).
 */
public class JsonFileDetails extends JsonBase {
    private int status;
    private String showPath;
    private String showParent;
    private String beforePath;

    public int getStatus() {
        return status;
    }

    public String getShowPath() {
        return showPath;
    }

    /**
     * The shown parent, with the built-in disk named in the app's language.
     */
    public String getShowParent(Context context) {
        if (!TextUtils.isEmpty(showParent) && showParent.startsWith("Data Disk")) {
            return showParent.replaceFirst("Data Disk", context.getString(R.string.vit_menu_sdb));
        }
        return showParent;
    }

    public String getBeforePath() {
        return beforePath;
    }
}
