package com.melvinix.orbiter.vit.tunein.info;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JsonHome extends JsonDetails {
    private InfoHeader Header;

    public InfoHeader getHeader() {
        return Header == null ? new InfoHeader() : Header;
    }

    public void setHeader(InfoHeader header) {
        Header = header;
    }

    public String getHeaderTitle() {
        return getHeader().getTitle();
    }

    /**
     * Moves the item with guide id "c100005817" to the front and the one with "v22" to the end.
     */
    @Override
    public List<InfoStation> getItems() {
        // This is the stored list, so the swaps below reorder it in place. A second call finds
        // nothing to move.
        List<InfoStation> items = super.getItems();
        if (items == null || items.isEmpty()) return new ArrayList<>();
        int size = items.size();
        int last = size - 1;
        int bannerIndex = -1;
        int v22Index = -1;
        // Matching ignores case, and a null guide id matches neither value. If an id occurs more
        // than once, the last occurrence wins.
        for (int i = 0; i < size; i++) {
            InfoStation station = items.get(i);
            String guideId = station.getGuideId();
            if ("c100005817".equalsIgnoreCase(guideId)) {
                bannerIndex = i;
            } else if ("v22".equalsIgnoreCase(guideId)) {
                v22Index = i;
            }
        }
        if (bannerIndex > 0) {
            Collections.swap(items, bannerIndex, 0);
            // If "v22" sat at index 0, the swap just moved it to bannerIndex. Example: [v22, A, c100005817]
            // becomes [c100005817, A, v22], with v22Index now 2.
            if (v22Index == 0) v22Index = bannerIndex;
        }
        // Moves "v22" last only after the front swap, so the front slot is not disturbed.
        if (v22Index >= 0 && v22Index != last) Collections.swap(items, v22Index, last);
        return items;
    }

    public InfoStation getFirstItem() {
        // Bypasses the reordering in getItems(). But if getItems() has already run, the stored
        // list is already reordered.
        List<InfoStation> items = super.getItems();
        if (items == null || items.isEmpty()) return new InfoStation();
        return items.get(0);
    }

    /**
     * For type 9 the children of all "Favorites" and "Artists" containers are merged into the first such container.
     */
    public InfoStation getFirstItem(int type) {
        List<InfoStation> items = super.getItems();
        if (items == null || items.isEmpty()) return new InfoStation();
        // The target is the first item whose container type is exactly "Favorites" or "Artists".
        // Later matches add their children to it and are otherwise skipped.
        if (9 == type) {
            InfoStation station = null;
            for (InfoStation station1 : items) {
                if (TextUtils.equals("Favorites", station1.getContainerType())) {
                    if (station != null) {
                        station.getChildren().addAll(station1.getChildren());
                        continue;
                    }
                } else if (TextUtils.equals("Artists", station1.getContainerType())) {
                    if (station != null) {
                        station.getChildren().addAll(station1.getChildren());
                        continue;
                    }
                } else {
                    continue;
                }
                station = station1;
            }
            if (station != null) return station;
        }
        // Used for other types, and for type 9 when no matching container exists.
        return items.get(0);
    }
}
