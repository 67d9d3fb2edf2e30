/*
 * Holds a single description text string, with no defaulting or validation.
 */
package com.melvinix.orbiter.vit.tunein.info;

public class InfoItemPropertiesDescription {
    private String Text;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }
}
