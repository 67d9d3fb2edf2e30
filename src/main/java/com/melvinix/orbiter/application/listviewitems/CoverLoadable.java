/*
 * Contract for list items that accept a loaded cover bitmap.
 */
package com.melvinix.orbiter.application.listviewitems;

import android.graphics.Bitmap;

public interface CoverLoadable {

    public void setImage(final Bitmap cover);
}
