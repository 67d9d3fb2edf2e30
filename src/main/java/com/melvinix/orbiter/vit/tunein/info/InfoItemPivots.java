/*
 * Holds two InfoItemPivotsMore link entries, More and Contents.
 */
package com.melvinix.orbiter.vit.tunein.info;

public class InfoItemPivots {
    private InfoItemPivotsMore More;
    private InfoItemPivotsMore Contents;

    public InfoItemPivotsMore getMore() {
        return More;
    }

    public void setMore(InfoItemPivotsMore more) {
        More = more;
    }

    public InfoItemPivotsMore getContents() {
        // Never returns null: with no Contents set it hands back a fresh empty object, which is
        // not stored, so changes to it are lost.
        if (Contents == null) {
            return new InfoItemPivotsMore();
        }
        return Contents;
    }

    public void setContents(InfoItemPivotsMore contents) {
        Contents = contents;
    }
}
