/*
 * Holds a sort menu made of a URL with a placeholder and a JSON object of sort keys and titles,
 * and turns them into selectable items. getList walks the values object, reads each title, and
 * pairs every key with a URL from getUrlKey(String), which swaps the placeholder in the inherited
 * URL for that key. getUrlKey() instead pulls out the query parameter text that comes before the
 * placeholder. The nested InfoQobuzContentSortValues gives the same kind of item for a fixed set
 * of Gson-mapped sort fields, and each of its getters yields null when its field was absent.
 */
package com.melvinix.orbiter.vit.info.tidal;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.melvinix.app_base.R;

import java.util.ArrayList;

public class InfoAirableSort extends InfoAirableBase
{
    /**
     * Placeholder text that both getUrlKey overloads look for in the inherited URL; when it is
     * empty they fall back to "s=" and to null.
     */
    private String replace;
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private String current;
    /**
     * Maps each sort key to a title; each value is either a plain string or an object whose
     * "title" member holds the text.
     */
    private JsonObject values;

    /**
     * Gson target whose field names, or SerializedName keys, match the sort options; each getter
     * turns a present field into an item whose URL is that key and whose title is the field's
     * text.
     */
    public static class InfoQobuzContentSortValues {
        private String alphabetical;
        @SerializedName("-alphabetical")
        private String alphabeticalDesc;
        @SerializedName("-added")
        private String added;
        @SerializedName("-created")
        private String created;
        @SerializedName("-size")
        private String size;
        @SerializedName("-released")
        private String released;
        @SerializedName("default")
        private String defaultTitle;
        private String artist;

        public InfoAirableItem getDefault() {
            // A field missing from the JSON stays null, so no item is offered for that option.
            if (defaultTitle == null) {
                return null;
            }
            InfoAirableItem item = new InfoAirableItem();
            item.setUrl("default");
            item.setTitleInt(R.string.vit_qobuz_sort_default);
            item.setTitle(defaultTitle);
            return item;
        }

        public InfoAirableItem getAlphabetical() {
            if (alphabetical == null) {
                return null;
            }
            InfoAirableItem item = new InfoAirableItem();
            item.setUrl("alphabetical");
            item.setTitleInt(R.string.vit_qobuz_sort_alphabetical);
            item.setTitle(alphabetical);
            return item;
        }

        public InfoAirableItem getAlphabetical2() {
            if (alphabeticalDesc == null) {
                return null;
            }
            InfoAirableItem item = new InfoAirableItem();
            // The URL keeps the leading minus of the JSON key, which keeps it apart from the plain
            // "alphabetical" option.
            item.setUrl("-alphabetical");
            item.setTitleInt(R.string.vit_qobuz_sort_alphabetical2);
            item.setTitle(alphabeticalDesc);
            return item;
        }

        public InfoAirableItem getAdded() {
            if (added == null) {
                return null;
            }
            InfoAirableItem item = new InfoAirableItem();
            item.setUrl("-added");
            item.setTitleInt(R.string.vit_qobuz_sort_added);
            item.setTitle(added);
            return item;
        }

        public InfoAirableItem getCreated() {
            if (created == null) {
                return null;
            }
            InfoAirableItem item = new InfoAirableItem();
            item.setUrl("-created");
            item.setTitleInt(R.string.vit_qobuz_sort_created);
            item.setTitle(created);
            return item;
        }

        public InfoAirableItem getSize() {
            if (size == null) {
                return null;
            }
            InfoAirableItem item = new InfoAirableItem();
            item.setUrl("-size");
            item.setTitleInt(R.string.vit_qobuz_sort_size);
            item.setTitle(size);
            return item;
        }

        public InfoAirableItem getReleased() {
            if (released == null) {
                return null;
            }
            InfoAirableItem item = new InfoAirableItem();
            item.setUrl("-released");
            item.setTitleInt(R.string.vit_qobuz_sort_released);
            item.setTitle(released);
            return item;
        }

        public InfoAirableItem getArtist() {
            if (artist == null) {
                return null;
            }
            InfoAirableItem item = new InfoAirableItem();
            item.setUrl("artist");
            item.setTitleInt(R.string.vit_qobuz_sort_artist);
            item.setTitle(artist);
            return item;
        }
    }

    public String getReplace() {
        return replace;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getUrlKey() {
        try {
            // Query parameter text in front of the placeholder, e.g. "sort=-created&offset="
            String url = getUrl();
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(replace)) {
                // indexOf returns -1 when the placeholder is absent, which makes substring throw;
                // the catch then leads to the "s=" fallback.
                String key = url.substring(0, url.indexOf(replace));
                int start = key.lastIndexOf("&");
                // Without an "&", the parameter is the first one after "?"; with neither, start
                // stays negative and "s=" is returned.
                if (start < 0) {
                    start = key.indexOf("?");
                }
                if (start >= 0) {
                    return key.substring(start + 1);
                }
            }
        } catch (Exception e) {
        }
        return "s=";
    }

    /**
     * Builds the request URL for one sort value by replacing every occurrence of the placeholder,
     * e.g. "...&order={v}" with "-added" gives "...&order=-added"; returns null if the URL, the
     * value or the placeholder is empty.
     */
    public String getUrlKey(String value) {
        try {
            String url = getUrl();
            String replace = getReplace();
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(value)  && !TextUtils.isEmpty(replace)) {
                return url.replace(replace, value);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Always returns a list, empty when values is null; keys are visited in the JSON object's
     * order, and each becomes an item whose parent URL is the substituted request URL for that
     * key.
     */
    public ArrayList<InfoAirableItem> getList() {
        ArrayList<InfoAirableItem> list = new ArrayList<>();
        if (values != null) {
            // The try wraps the whole loop, so an exception stops it but keeps the items already
            // added.
            try {
                for (String key: values.keySet()) {
                    JsonElement titleElement = values.get(key);
                    String title = null;
                    // JSON null or an array matches neither branch, and the item is still added
                    // with a null title.
                    if (titleElement.isJsonPrimitive()) {
                        title = titleElement.getAsString();
                    } else if (titleElement.isJsonObject()) {
                        // An object without "title" gives null here, and the title stays null.
                        titleElement = titleElement.getAsJsonObject().get("title");
                        if (titleElement != null && titleElement.isJsonPrimitive()) {
                            title = titleElement.getAsString();
                        }
                    }
                    InfoAirableItem item = new InfoAirableItem(key, title);
                    // getUrlKey returns null when the URL or placeholder is empty, and that null
                    // is passed on as the parent URL.
                    item.setVitParentUrl(getUrlKey(key));
                    list.add(item);
                }
            } catch (Exception e) {
            }
        }

        return list;
    }

    public JsonObject getValues() {
        return values;
    }

    public void setValues(JsonObject values) {
        this.values = values;
    }

    /**
     * Returns a new empty list on every call; it never reflects values.
     */
    public ArrayList<InfoAirableItem> getItemList() {
        return new ArrayList<>();
    }

    /**
     * Adds the item only when it is non-null, which fits the null that the sort-value getters
     * return for absent fields.
     */
    private void allList(ArrayList<InfoAirableItem> items, InfoAirableItem item) {
        if (item != null) {
            items.add(item);
        }
    }
}
