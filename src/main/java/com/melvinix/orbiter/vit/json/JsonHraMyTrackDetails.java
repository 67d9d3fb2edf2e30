/*
 * Track details reply nested two levels deep as data.data, unwrapped to an InfoHraMyTrackDetails
 * track list.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoHraMyTrackDetails;
import com.melvinix.orbiter.vit.info.InfoHraTrack;

import java.util.List;

public class JsonHraMyTrackDetails extends JsonHraBase {
    private Data data;

    public Data getData() {
        if(null == data){
            return new Data();
        }else{
            return data;
        }
    }

    /**
     * Both getData levels replace a missing object with a fresh empty one, so the chain reaches
     * getTracks without a null check, and the result is whatever InfoHraMyTrackDetails.getTracks
     * gives.
     */
    public List<InfoHraTrack> getMyTrackList(){
        return this.getData().getData().getTracks();
    }

    public void setData(Data data) {
        this.data = data;
    }

    private static class Data {
        private InfoHraMyTrackDetails data;

        public InfoHraMyTrackDetails getData() {
            if(null == data){
                return new InfoHraMyTrackDetails();
            }else {
                return data;
            }
        }

        public void setData(InfoHraMyTrackDetails data) {
            this.data = data;
        }
    }
}
