/*
 * Same wrapper as JsonSony but with a favorites body: an absent header reads as a new header
 * carrying code "2020" and a message, and an absent body as a new empty one, neither stored.
 */
package com.melvinix.orbiter.vit.sony.info;

import com.melvinix.orbiter.vit.json.JsonHraBase;

public class JsonSonyFavorite extends JsonHraBase {
    private InfoSonyHead header;
    private InfoSonyBodyFavorite body;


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

    public InfoSonyBodyFavorite getBody() {
        return body == null ? new InfoSonyBodyFavorite() : body;
    }

    public void setBody(InfoSonyBodyFavorite body) {
        this.body = body;
    }
}
