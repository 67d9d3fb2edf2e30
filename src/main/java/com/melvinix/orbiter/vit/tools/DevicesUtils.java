package com.melvinix.orbiter.vit.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class DevicesUtils {

    /**
     * A foldable phone reports a hinge angle sensor.
     */
    public static boolean isFoldDevice(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
