/*
 * Image reply that extends JsonBase directly rather than JsonHraBase, so it declares its own
 * vit_status and vit_message beside three cover strings named master, preview and thumbnail. All
 * six fields are read and written through plain accessors with no fallback, null handling or
 * derived values.
 */
package com.melvinix.orbiter.vit.json;

public class JsonHraImage extends JsonBase {
    private int vit_status;
    private String vit_message;

    private String cover_master;
    private String cover_preview;
    private String cover_thumbnail;

    public int getVit_status() {
        return vit_status;
    }

    public void setVit_status(int vit_status) {
        this.vit_status = vit_status;
    }

    public String getVit_message() {
        return vit_message;
    }

    public void setVit_message(String vit_message) {
        this.vit_message = vit_message;
    }

    public String getCover_master() {
        return cover_master;
    }

    public void setCover_master(String cover_master) {
        this.cover_master = cover_master;
    }

    public String getCover_preview() {
        return cover_preview;
    }

    public void setCover_preview(String cover_preview) {
        this.cover_preview = cover_preview;
    }

    public String getCover_thumbnail() {
        return cover_thumbnail;
    }

    public void setCover_thumbnail(String cover_thumbnail) {
        this.cover_thumbnail = cover_thumbnail;
    }
}
