/*
 * Contract for list items that supply a section heading title.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

public interface MPDGenericItem {
	String getSectionTitle();
}
