/*
 * Lets a fragment ask its host to set up the floating action button, the toolbar, and a toolbar
 * image.
 */
package com.melvinix.orbiter.application.callbacks;

import android.graphics.Bitmap;
import android.view.View;

public interface FABFragmentCallback {

    void setupFAB(boolean showFab, View.OnClickListener fabClickListener);

    void setupToolbar(String toolbarTitle, boolean showBackButton, boolean showSearch, boolean showMenuButton);

    void setupToolbarImage(Bitmap image);
}
