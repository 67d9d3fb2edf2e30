/*
 * Wraps a response's header and body; a missing header is replaced on each read by a new one with
 * code "2020" and an empty-header message, and a missing body by a new empty body.
 */
package com.melvinix.orbiter.vit.sony.info;

import com.melvinix.orbiter.vit.json.JsonHraBase;

public class JsonSony extends JsonHraBase {
    private InfoSonyHead header;
    private InfoSonyBody body;

    public InfoSonyHead getHeader() {
        InfoSonyHead header = this.header;
        if(header == null) {
            header = new InfoSonyHead();
            header.setCode("2020");
            header.setMsg("header is empty");
        }
        return header;
    }

    public void setHeader(InfoSonyHead header) {
        this.header = header;
    }

    public InfoSonyBody getBody() {
        return body == null ? new InfoSonyBody() : body;
    }

    public void setBody(InfoSonyBody body) {
        this.body = body;
    }
}
