/*
 * Holds a Wi-Fi scan result under results, made of a list of networks and the currently connected
 * one, along with JsonError's fields. The outer getters handle a missing results object by giving
 * an empty list or a null connection.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoWifi;

import java.util.ArrayList;

public class JsonWifi extends JsonError {

    public static class InfoWifiResults {
        private ArrayList<InfoWifi> data;
        private InfoWifi connected;

        public ArrayList<InfoWifi> getData() {
            return data == null ? new ArrayList<>() : data;
        }

        public void setData(ArrayList<InfoWifi> data) {
            this.data = data;
        }

        public InfoWifi getConnected() {
            return connected;
        }

        public void setConnected(InfoWifi connected) {
            this.connected = connected;
        }
    }

    private InfoWifiResults results;

    public InfoWifiResults getResults() {
        return results;
    }

    public void setResults(InfoWifiResults results) {
        this.results = results;
    }

    public ArrayList<InfoWifi> getResultsList() {
        // Gives an empty list when results is null or its data is null. Such a list is not stored.
        return results != null ? results.getData() : new ArrayList<>();
    }

    /**
     * True when results is missing, or when its data list is missing or empty.
     */
    public boolean isEmpty() {
        ArrayList<InfoWifi> list = getResultsList();
        return list == null || list.isEmpty();
    }

    /**
     * 正在连接的wifi
     */
    public InfoWifi getConnected() {
        // Gives null either when results is missing or when it has no connected entry, so callers
        // must check for null.
        return results != null ? results.getConnected() : null;
    }
}
