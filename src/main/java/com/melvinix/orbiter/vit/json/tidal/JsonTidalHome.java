/*
 * Wraps a home response: the content plus a listing type, a mode id and a numeric mode title, with
 * shortcuts into entries and pagination.
 */
package com.melvinix.orbiter.vit.json.tidal;

import com.melvinix.orbiter.vit.info.tidal.InfoTidalTrackParent;
import com.melvinix.orbiter.vit.tools.EnumTidalTrackType;

import java.util.List;

public class JsonTidalHome extends JsonTidalBase {

    private InfoTidalHomeContent content;
    private EnumTidalTrackType vitType;
    private String vitModeId;
    /**
     * This is stored as an int, so it reads 0 when unset.
     */
    private int vitModeTitle;

    public InfoTidalHomeContent getContent() {
	return content == null ? new InfoTidalHomeContent() : content;
    }

    public void setContent(InfoTidalHomeContent content) {
	this.content = content;
    }

    public EnumTidalTrackType getVitType() {
	return vitType;
    }

    public void setVitType(EnumTidalTrackType vitType) {
	this.vitType = vitType;
    }

    public String getVitModeId() {
	return vitModeId;
    }

    public void setVitModeId(String vitModeId) {
	this.vitModeId = vitModeId;
    }

    public int getVitModeTitle() {
	return vitModeTitle;
    }

    public void setVitModeTitle(int vitModeTitle) {
	this.vitModeTitle = vitModeTitle;
    }

    /**
     * The shortcuts below walk content, pagination and pages through their empty fallbacks, so
     * they never fail on missing parts; next and current can still be null.
     */
    public List<InfoTidalTrackParent> getTidalList() {
	return getContent().getEntries();
    }

    public String getNextUrl() {
	return getContent().getPagination().getNext();
    }

    public String getVitCurrentPage() {
	return getContent().getPagination().getPages().getCurrent();
    }

}
