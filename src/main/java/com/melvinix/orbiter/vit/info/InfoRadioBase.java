/*
 * Serializable node of the radio browse tree, holding name, id, logo, a children flag, parent
 * chain strings and a playing flag. The translated name is derived from name through
 * VitRadioFragment.translateName using the shared VitApplication.translate. setName recomputes it
 * at once, while getNameTranslate computes it lazily when it is still null. The parent id and name
 * accessors log their values.
 */
package com.melvinix.orbiter.vit.info;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.utils.LogUtil;
import com.melvinix.orbiter.vit.fragment.VitRadioFragment;

import java.io.Serializable;

public class InfoRadioBase implements Serializable {
    public String name;
    public String id;
    public String logo;
    public boolean haschildren;
    public String parentNames;
    public String parentids;
    public boolean isPlaying;
    public String nameTranslate;

    public String getParentids() {
        LogUtil.d("parentids:" + parentids);
        return parentids;
    }

    public void setParentids(String parentids) {
        LogUtil.d("parentids:" + parentids);
        this.parentids = parentids;
    }

    public String getParentNames() {
        return parentNames;
    }

    public void setParentNames(String parentNames) {
        LogUtil.d("parentNames:" + parentNames);
        this.parentNames = parentNames;
    }

    /**
     * Once set, the translation is cached. A later change to VitApplication.translate has no
     * effect until setName or setNameTranslate is called.
     */
    public String getNameTranslate() {
        if (nameTranslate == null) {
            nameTranslate = VitRadioFragment.translateName(VitApplication.translate, name);
        }
        return nameTranslate;
    }

    public void setNameTranslate(String nameTranslate) {
        this.nameTranslate = nameTranslate;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Re-translating here keeps nameTranslate in step with every new name.
        this.name = name;
        this.nameTranslate = VitRadioFragment.translateName(VitApplication.translate, name);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHaschildren() {
        return haschildren;
    }

    public void setHaschildren(boolean haschildren) {
        this.haschildren = haschildren;
    }

    /**
     * Parent fields, the playing flag and the translation are left out of this text.
     */
    @Override
    public String toString() {
        return "InfoRadioBase{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", logo='" + logo + '\'' +
                ", haschildren=" + haschildren +
                '}';
    }
}
