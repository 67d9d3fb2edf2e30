package com.melvinix.orbiter.vit.info.tidal;

import com.melvinix.orbiter.vit.json.JsonHraBase;

/**
 * Reply to an Airable action (add to collection or playlist, remove, ...): status "success" when
 * done, the changed node as context, and a message to show.
 */
public class InfoAirableOperate extends JsonHraBase {
    private String status;
    private InfoAirableItem context;
    private InfoTidalMessage message;

    public String getStatus() {
        return status;
    }

    public InfoAirableItem getContext() {
        return context;
    }

    public InfoTidalMessage getMessage() {
        return message;
    }
}
