/*
 * Reads the filter options attached to a Qobuz listing and turns them into display data. It finds
 * the option whose key is "type", "category" or "genres", and for genres it builds a short summary
 * of the selected genre titles. Each lookup returns the first matching option in list order, and
 * returns null when there are no options or no match. The list builders turn an option's values
 * into InfoAirableItem entries in a fixed order and leave out kinds the values lack.
 */
package com.melvinix.orbiter.vit.info.airable_qobuz;

import android.text.TextUtils;

import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import java.util.ArrayList;
import java.util.List;

public class InfoQobuzContentFilter extends InfoQobuzBase {
    private List<InfoQobuzContentFilterOptions> options;

    public InfoQobuzContentFilterOptions getType() {
        if (null == options || options.isEmpty()) {
            return null;
        }
        for (InfoQobuzContentFilterOptions option : options) {
            if (TextUtils.equals("type", option.getKey())) {
                return option;
            }
        }
        return null;
    }

    public InfoQobuzContentFilterOptions getCategory() {
        if (null == options || options.isEmpty()) {
            return null;
        }
        for (InfoQobuzContentFilterOptions option : options) {
            if (TextUtils.equals("category", option.getKey())) {
                return option;
            }
        }
        return null;
    }

    /**
     * Joins the titles of at most the first three selected genre ids with commas and appends the
     * count of further selections. For example, five selected ids whose first three resolve to
     * titles A, B and C give "A,B,C(+2)". A genres option with no selection is skipped, so a later
     * genres option can still match.
     */
    public String getGenresStr() {
        if (null == options || options.isEmpty()) {
            return null;
        }
        for (InfoQobuzContentFilterOptions option : options) {
            if (TextUtils.equals("genres", option.getKey())) {
                List<String> current = option.getSelected();
                if (null == current || current.isEmpty()) {
                    continue;
                }
                InfoQobuzContentFilterOptions.InfoQobuzContentFilterValues values = option.getValues();
                int size = current.size();
                StringBuilder builder = new StringBuilder();
                int maxCount = 3;
                for (int i = 0; i < Math.min(maxCount, size); i++) {
                    String itemStr = values.getGenreStr(current.get(i));
                    // An id with no known title is left out but still counts toward the three, so
                    // the result may hold fewer than three names.
                    if (!TextUtils.isEmpty(itemStr)) {
                        if (!TextUtils.isEmpty(builder)) {
                            builder.append(",");
                        }
                        builder.append(itemStr);
                    }
                }
                // The extra count comes from the selection size, not from the titles actually
                // added.
                int more = (size - maxCount);
                if (more > 0) {
                    builder.append("(+");
                    builder.append(more);
                    builder.append(")");
                }
                return builder.toString();
            }
        }
        return null;
    }

    /**
     * Returns null when there are no options, or when no category option carries values; otherwise
     * it builds a new list on each call.
     */
    public ArrayList<InfoAirableItem> getCategoryList() {
        if (null == options || options.isEmpty()) {
            return null;
        }
        for (InfoQobuzContentFilterOptions option : options) {
            if (TextUtils.equals("category", option.getKey())) {
                InfoQobuzContentFilterOptions.InfoQobuzContentFilterValues values = option.getValues();
                if (null == values) {
                    continue;
                }
                ArrayList<InfoAirableItem> list = new ArrayList<>();
                // The order of these calls sets the order in which the categories are listed;
                // addToList skips absent kinds.
                addToList(list, values.getAny());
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
        }
        return null;
    }

    public ArrayList<InfoAirableItem> getTypeList() {
        if (null == options || options.isEmpty()) {
            return null;
        }
        for (InfoQobuzContentFilterOptions option : options) {
            if (TextUtils.equals("type", option.getKey())) {
                InfoQobuzContentFilterOptions.InfoQobuzContentFilterValues values = option.getValues();
                if (null == values) {
                    continue;
                }
                ArrayList<InfoAirableItem> list = new ArrayList<>();
                // Only the kinds that belong to the type filter are used here: any, personal,
                // public and editorial.
                addToList(list, values.getAny());
                addToList(list, values.getPersonal());
                addToList(list, values.getPublic());
                addToList(list, values.getEditorial());
                return list;
            }
        }
        return null;
    }

    private void addToList(ArrayList<InfoAirableItem> list, InfoAirableItem item) {
        if (null != item) {
            list.add(item);
        }
    }

    public List<InfoQobuzContentFilterOptions> getOptions() {
        return options;
    }

    public void setOptions(List<InfoQobuzContentFilterOptions> options) {
        this.options = options;
    }
}
