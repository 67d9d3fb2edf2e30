/*
 * Wraps the classification of a metadata block. The getter substitutes a new, empty, unstored
 * classification when none is set. This keeps chains such as
 * getProperties().getClassification().getPrimaryGenreName() free of null checks.
 */
package com.melvinix.orbiter.vit.tunein.info;

public class InfoMetadataProperties {
    private InfoMetadataPropertiesClassification Classification;

    public InfoMetadataPropertiesClassification getClassification() {
        if (Classification == null) {
            return new InfoMetadataPropertiesClassification();
        }
        return Classification;
    }

    public void setClassification(InfoMetadataPropertiesClassification classification) {
        Classification = classification;
    }
}
