/*
 * Wraps a metadata properties block.
 */
package com.melvinix.orbiter.vit.tunein.info;

public class InfoMetadata {
    private InfoMetadataProperties Properties;

    public InfoMetadataProperties getProperties() {
        // Returns a fresh, unstored InfoMetadataProperties when none is set, so callers can chain
        // further getters without a null check.
        if (Properties == null) {
            return new InfoMetadataProperties();
        }
        return Properties;
    }

    public void setProperties(InfoMetadataProperties properties) {
        Properties = properties;
    }
}
