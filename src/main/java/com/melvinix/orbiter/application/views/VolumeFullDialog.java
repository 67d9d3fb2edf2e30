package com.melvinix.orbiter.application.views;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog without title or frame whose window can cover the whole screen. Callers set the
 * window's size and content after show().
 */
public class VolumeFullDialog extends Dialog {

    public VolumeFullDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }
}
