/*
 * Holds the primary genre name, reached through InfoMetadata and InfoMetadataProperties, whose
 * getters never return null.
 */
package com.melvinix.orbiter.vit.tunein.info;

public class InfoMetadataPropertiesClassification {
    private String PrimaryGenreName;

    public String getPrimaryGenreName() {
        return PrimaryGenreName;
    }

    public void setPrimaryGenreName(String primaryGenreName) {
        PrimaryGenreName = primaryGenreName;
    }
}
