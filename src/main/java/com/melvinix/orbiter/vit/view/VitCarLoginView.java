package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Box that holds the login form of the streaming services.
 */
public class VitCarLoginView extends LinearLayout {

    public VitCarLoginView(Context context) {
        super(context);
    }

    public VitCarLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
