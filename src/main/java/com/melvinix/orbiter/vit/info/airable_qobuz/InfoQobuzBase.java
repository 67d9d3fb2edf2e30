/*
 * Shared base for Qobuz items parsed as JSON through JsonHraBase, holding an id path list, a title
 * and a url. Its id helpers treat the last entry of the list as the item's own id, while isPlaying
 * matches against any entry.
 */
package com.melvinix.orbiter.vit.info.airable_qobuz;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.orbiter.vit.json.JsonHraBase;

import java.util.ArrayList;
import java.util.List;

public class InfoQobuzBase extends JsonHraBase {
    private List<String> id;
    private Object title;
    private int titleInt;
    private String url;

    /**
     * Returns a fresh empty list when no ids were set, so callers never see null, but anything
     * added to that list is not stored.
     */
    public List<String> getId() {
        if (null == id) {
            return new ArrayList<>();
        }
        return id;
    }

    /**
     * Scans from the end and skips null or empty entries. For ["a","b",""] it returns "b", while
     * getIdStr returns "".
     */
    public String getIdLast() {
        if (null != id) {
            for (int index = (id.size() - 1); index >= 0; index--) {
                String idStr = id.get(index);
                if (!TextUtils.isEmpty(idStr)) {
                    return idStr;
                }
            }
        }
        return null;
    }

    public void setId(List<String> id) {
        this.id = id;
    }

    public String getIdStr() {
        List<String> ids = getId();
        int size = ids.size();
        if (size > 0) {
            return ids.get(size - 1);
        }
        return null;
    }

    public String getTitle() {
        // title is kept as an Object, so a non-string value yields null here rather than a cast
        // failure.
        if (null != title && title instanceof String){
            return (String) title;
        }
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleInt(Context context) {
        return getTitle();
    }

    public void setTitleInt(int titleInt) {
        this.titleInt = titleInt;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True when idStr equals any entry of the id list, not only the last one; empty or null input
     * gives false.
     */
    public boolean isPlaying(String idStr) {
        if (TextUtils.isEmpty(idStr)) {
            return false;
        }
        List<String> ids = getId();
        return ids.contains(idStr);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
