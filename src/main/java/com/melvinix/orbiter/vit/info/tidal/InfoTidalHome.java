/*
 * Describes one home-screen entry tagged with either a Tidal or a Qobuz enum type, along with a
 * URL and a title, and orders entries by that enum's ordinal. Each constructor sets only its own
 * type field and leaves the other null.
 */
package com.melvinix.orbiter.vit.info.tidal;

import com.melvinix.orbiter.vit.fragment.airable_qobuz.EnumQobuzHomeType;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalHomeType;

public class InfoTidalHome implements Comparable<InfoTidalHome>
{
    private EnumTidalHomeType typeTidal;
    private EnumQobuzHomeType typeQobuz;
    /**
     * Copied from the enum ordinal at construction, so sorting follows the enum's declaration
     * order; setIndex can override it.
     */
    private int index;
    private String url;
    private String title;

    public InfoTidalHome(EnumTidalHomeType typeTidal, String url, String title) {
        this.typeTidal = typeTidal;
        this.index = typeTidal.ordinal();
        this.url = url;
        this.title = title;
    }

    public InfoTidalHome(EnumQobuzHomeType typeQobuz, String url, String title) {
        this.typeQobuz = typeQobuz;
        this.index = typeQobuz.ordinal();
        this.url = url;
        this.title = title;
    }

    public EnumTidalHomeType getTypeTidal() {
        return typeTidal;
    }

    public void setTypeTidal(EnumTidalHomeType typeTidal) {
        this.typeTidal = typeTidal;
    }

    public EnumQobuzHomeType getTypeQobuz() {
        return typeQobuz;
    }

    public void setTypeQobuz(EnumQobuzHomeType typeQobuz) {
        this.typeQobuz = typeQobuz;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int compareTo(InfoTidalHome info) {
        return this.index - info.index;
    }
}
