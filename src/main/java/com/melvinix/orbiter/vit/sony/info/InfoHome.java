/*
 * Holds the list of InfoHomeItem entries; getContent returns a new empty list when none was set,
 * so items added to that result are not stored.
 */
package com.melvinix.orbiter.vit.sony.info;

import java.util.ArrayList;
import java.util.List;

/*****************************************************************************************************/
/* data 首页信息                                                                                      */
/*****************************************************************************************************/
public class InfoHome {

    private List<InfoHomeItem> content;

    public List<InfoHomeItem> getContent() {
        return content == null ? new ArrayList<>() : content;
    }

    public void setContent(List<InfoHomeItem> content) {
        this.content = content;
    }
}
