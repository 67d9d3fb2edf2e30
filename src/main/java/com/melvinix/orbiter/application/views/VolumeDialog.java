package com.melvinix.orbiter.application.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The app's plain dialog. Callers show it and then set the window's size, background and
 * content themselves. The key names what the dialog currently shows, so a caller can tell
 * whether an open dialog already belongs to the same item.
 */
public class VolumeDialog extends Dialog {

    private String mDialogKey;

    public VolumeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public String getDialogKey() {
        return mDialogKey;
    }

    public void setDialogKey(String key) {
        mDialogKey = key;
    }
}
