/*
 * Adds no members; it serves as a distinct artist type.
 */
package com.melvinix.orbiter.vit.info.tidal;

public class InfoTidalArtist extends InfoTidalTrackParent {
}
