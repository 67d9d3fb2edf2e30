/*
 * Builds the JSON for a play request: a model keyword chosen through one of three public setters
 * and a list of InfoPlay songs. Gson writes the fields under their own names, "model" and
 * "song_info". The model is null until a setter runs, and Gson leaves null fields out by default.
 * setSong_info(List) replaces the list's contents, while setSong_info(InfoPlay) appends one song.
 */
package com.melvinix.orbiter.vit.info;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class JsonPlay {
    private String model;
    /**
     * The list object is final and never replaced, so getSong_info returns a live list that later
     * setter calls change.
     */
    private final List<InfoPlay> song_info = new ArrayList<>();

    public String getModel() {
        return model;
    }

    private void setModel(String model) {
        this.model = model;
    }

    public void setModelNow() {
        setModel("to_now");
    }

    public void setModelNext() {
        setModel("to_next");
    }

    public void setModelAdd() {
        setModel("to_add");
    }

    public List<InfoPlay> getSong_info() {
        return song_info;
    }

    public void setSong_info(List<InfoPlay> list) {
        song_info.clear();
        song_info.addAll(list);
    }

    public void setSong_info(InfoPlay song_info) {
        this.song_info.add(song_info);
    }

    public String getJson() {
        Gson gson = new Gson();
        return gson.toJson(this, this.getClass());
    }
}
