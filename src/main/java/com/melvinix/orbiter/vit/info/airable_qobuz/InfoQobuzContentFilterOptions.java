/*
 * Describes one filter option from a Qobuz listing: its key, whether it allows more than one
 * choice, the selected value ids and the possible values. Gson fills the nested
 * InfoQobuzContentFilterValues from a JSON object whose property names are either numeric genre
 * ids or filter kinds such as "hires" or "public". Its getters turn each present kind into an
 * InfoAirableItem whose url is the kind's key, whose titleInt is a string resource and whose title
 * comes from the server. getGenreStr maps a numeric genre id string back to the title sent by the
 * server.
 */
package com.melvinix.orbiter.vit.info.airable_qobuz;

import com.google.gson.annotations.SerializedName;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class InfoQobuzContentFilterOptions {
    /**
     * InfoQobuzContentFilter matches this key against "type", "category" and "genres".
     */
    private String key;
    private boolean multiple;
    /**
     * Holds value ids; for the genres option these are numeric strings that getGenreStr resolves
     * to titles.
     */
    private List<String> selected;//应用
    private InfoQobuzContentFilterValues values;//索引值
    private String title;//标题

    /**
     * Returns only the first selected id, even when several are selected, and null when nothing is
     * selected.
     */
    public String getCurrent() {
        if (null != selected && !selected.isEmpty()) {
            return selected.get(0);
        }
        return null;
    }

    /**
     * Collects every kind present in values: the type kinds first (any, personal, public,
     * editorial), then the category kinds from hires to popular, for at most 13 items. Returns
     * null when values is absent.
     */
    public ArrayList<InfoAirableItem> getItemList(){
        if (null != values) {
            ArrayList<InfoAirableItem> list = new ArrayList<>();
            addToList(list, values.getAny());
            addToList(list, values.getPersonal());
            addToList(list, values.getPublic());
            addToList(list, values.getEditorial());
            addToList(list, values.getHires());
            addToList(list, values.getReleases());
            addToList(list, values.getFocus());
            addToList(list, values.getPerson());
            addToList(list, values.getLabel());
            addToList(list, values.getMood());
            addToList(list, values.getArtist());
            addToList(list, values.getEvent());
            addToList(list, values.getPopular());
            return list;
        }
        return null;
    }

    /**
     * Skips kinds the server did not send, so the list never holds null entries.
     */
    private void addToList(ArrayList<InfoAirableItem> list, InfoAirableItem item) {
        if (null != item) {
            list.add(item);
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getSelected() {
        return selected;
    }

    public void setSelected(List<String> selected) {
        this.selected = selected;
    }

    public InfoQobuzContentFilterValues getValues() {
        return null;
    }

    public void setValues(InfoQobuzContentFilterValues values) {

    }

    /**
     * Each field is one JSON property of the values object. A field stays null when the server
     * omits that property, and the matching getter below then returns null.
     */
    public static class InfoQobuzContentFilterValues {
        // genres, keyed by genre id
        @SerializedName("10")
        private InfoQobuzContentFilterValue genre10;
        @SerializedName("112")
        private InfoQobuzContentFilterValue genre112;
        @SerializedName("116")
        private InfoQobuzContentFilterValue genre116;
        @SerializedName("127")
        private InfoQobuzContentFilterValue genre127;
        @SerializedName("123")
        private InfoQobuzContentFilterValue genre123;
        @SerializedName("133")
        private InfoQobuzContentFilterValue genre133;
        @SerializedName("167")
        private InfoQobuzContentFilterValue genre167;
        @SerializedName("64")
        private InfoQobuzContentFilterValue genre64;
        @SerializedName("80")
        private InfoQobuzContentFilterValue genre80;
        @SerializedName("2")
        private InfoQobuzContentFilterValue genre2;
        @SerializedName("94")
        private InfoQobuzContentFilterValue genre94;
        @SerializedName("91")
        private InfoQobuzContentFilterValue genre91;

        /**
         * The category kinds run from any to popular, and the type kinds are personal, editorial
         * and public; any is read for both the category list and the type list.
         */
        private InfoQobuzContentFilterValue
                any,//category
                hires,
                releases,
                focus,
                person,
                label,
                artist,
                mood,
                event,
                popular,

                personal,//type
                editorial;

        /**
         * Named public2 because public is a Java keyword; the annotation maps the field back to
         * the JSON key "public".
         */
        @SerializedName("public")
        private InfoQobuzContentFilterValue public2;


        /**
         * Builds a new item on each call. The url "any" identifies the kind, titleInt points at
         * the local string, and title carries the server's text, which may be null.
         */
        public InfoAirableItem getAny() {
            if (null != any) {
                InfoAirableItem item = new InfoAirableItem();
                item.setUrl("any");
                item.setTitleInt(R.string.vit_qobuz_filter_any);
                item.setTitle(any.getTitle());
                return item;
            }
            return null;
        }

        public InfoAirableItem getHires() {
            if (null != hires) {
                InfoAirableItem item = new InfoAirableItem();
                item.setUrl("hires");
                item.setTitleInt(R.string.vit_qobuz_filter_hires);
                item.setTitle(hires.getTitle());
                return item;
            }
            return null;
        }

        public InfoAirableItem getReleases() {
            if (null != releases) {
                InfoAirableItem item = new InfoAirableItem();
                item.setUrl("releases");
                item.setTitleInt(R.string.vit_qobuz_filter_releases);
                item.setTitle(releases.getTitle());
                return item;
            }
            return null;
        }

        public InfoAirableItem getFocus() {
            if (null != focus) {
                InfoAirableItem item = new InfoAirableItem();
                item.setUrl("focus");
                item.setTitleInt(R.string.vit_qobuz_filter_focus);
                item.setTitle(focus.getTitle());
                return item;
            }
            return null;
        }

        public InfoAirableItem getPerson() {
            if (null != person) {
                InfoAirableItem item = new InfoAirableItem();
                item.setUrl("person");
                item.setTitleInt(R.string.vit_qobuz_filter_person);
                item.setTitle(person.getTitle());
                return item;
            }
            return null;
        }

        public InfoAirableItem getLabel() {
            if (null != label) {
                InfoAirableItem item = new InfoAirableItem();
                item.setUrl("label");
                item.setTitleInt(R.string.vit_qobuz_filter_label);
                item.setTitle(label.getTitle());
                return item;
            }
            return null;
        }

        public InfoAirableItem getMood() {
            if (null != mood) {
                InfoAirableItem item = new InfoAirableItem();
                item.setUrl("mood");
                item.setTitleInt(R.string.vit_qobuz_filter_mood);
                item.setTitle(mood.getTitle());
                return item;
            }
            return null;
        }

        public InfoAirableItem getArtist() {
            if (null != artist) {
                InfoAirableItem item = new InfoAirableItem();
                item.setUrl("artist");
                item.setTitleInt(R.string.vit_qobuz_filter_artist);
                item.setTitle(artist.getTitle());
                return item;
            }
            return null;
        }

        public InfoAirableItem getEvent() {
            if (null != event) {
                InfoAirableItem item = new InfoAirableItem();
                item.setUrl("event");
                item.setTitleInt(R.string.vit_qobuz_filter_event);
                item.setTitle(event.getTitle());
                return item;
            }
            return null;
        }


        public InfoAirableItem getPopular() {
            if (null != popular) {
                InfoAirableItem item = new InfoAirableItem();
                item.setUrl("popular");
                item.setTitleInt(R.string.vit_qobuz_filter_popular);
                item.setTitle(popular.getTitle());
                return item;
            }
            return null;
        }


        public InfoAirableItem getPersonal() {
            if (null != personal) {
                InfoAirableItem item = new InfoAirableItem();
                item.setUrl("personal");
                item.setTitleInt(R.string.vit_qobuz_filter_personal);
                item.setTitle(personal.getTitle());
                return item;
            }
            return null;
        }

        /**
         * Reads public2 but keeps the url "public", so the kind key matches the JSON property.
         */
        public InfoAirableItem getPublic() {
            if (null != public2) {
                InfoAirableItem item = new InfoAirableItem();
                item.setUrl("public");
                item.setTitleInt(R.string.vit_qobuz_filter_public);
                item.setTitle(public2.getTitle());
                return item;
            }
            return null;
        }

        public InfoAirableItem getEditorial() {
            if (null != editorial) {
                InfoAirableItem item = new InfoAirableItem();
                item.setUrl("editorial");
                item.setTitleInt(R.string.vit_qobuz_filter_editorial);
                item.setTitle(editorial.getTitle());
                return item;
            }
            return null;
        }

        /**
         * Converts the id string with Tool.getInt and picks the field for that id; for example,
         * "112" selects genre112 and returns its title. An id outside the twelve listed, or a
         * genre the server did not send, gives null.
         */
        public String getGenreStr(String keys) {
            int key = Tool.getInt(keys);
            InfoQobuzContentFilterValue value = null;
            if (key == 112) {
                value = genre112;
            } else if (key == 80) {
                value = genre80;
            } else if (key == 10) {
                value = genre10;
            } else if (key == 64) {
                value = genre64;
            } else if (key == 127) {
                value = genre127;
            } else if (key == 116) {
                value = genre116;
            } else if (key == 133) {
                value = genre133;
            } else if (key == 2) {
                value = genre2;
            } else if (key == 91) {
                value = genre91;
            } else if (key == 94) {
                value = genre94;
            } else if (key == 123) {
                value = genre123;
            } else if (key == 167) {
                value = genre167;
            }
            if (null != value) {
                return value.getTitle();
            }
            return null;
        }

        /**
         * Only the title of each value is parsed; Gson ignores any other properties in the JSON
         * object.
         */
        public static class InfoQobuzContentFilterValue {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }
    }
}
