package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

/**
 * Loading / failure overlay of the device screens: the streaming one, with device errors shown
 * as code and message.
 */
public class VitProgressView extends VitQobuzProgressView {

    public VitProgressView(Context context) {
        super(context);
    }

    public VitProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showFailed(int code, String message) {
        showFailedAmazon(code, message);
    }
}
