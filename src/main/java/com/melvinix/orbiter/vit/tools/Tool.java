/*
 * Stateless static helpers. Number parsing falls back to defaults instead of throwing; getInt
 * feeds stringFormatInt, which formats resource strings. isLandscape sets the grid span count, and
 * manifest meta-data decides the channel checks and how toHomeFragment pops the back stack.
 * isInstalledApp gates toAppMarket.
 */
package com.melvinix.orbiter.vit.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melvinix.orbiter.vit.VitWifiActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Tool {
    /**
     * Null, blank or unparsable input gives 0 (the NumberFormatException or NullPointerException
     * is caught). So a stored "0" cannot be told apart from bad input.
     */
    public static float getFloat(String float_str) {
        try {
            return Float.parseFloat(float_str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * As getFloat: a failed parse, including null, returns 0.
     */
    public static long getLong(String long_str) {
        try {
            return Long.parseLong(long_str);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getInt(String int_str) {
        return getInt(int_str, 0);
    }

    /**
     * Returns defaultValue for null, empty, non-numeric or out-of-range input. For example,
     * "2147483648" overflows int and gives defaultValue.
     */
    public static int getInt(String int_str, int defaultValue) {
        try {
            return Integer.parseInt(int_str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void toWifiActivity(Context context) {
        context.startActivity(new Intent(context, VitWifiActivity.class));
    }

    /**
     * The template should take a single %s; String.format uses the default locale.
     */
    public static String stringFormat(String string_str, String string_arg) {
        return String.format(string_str, string_arg);
    }

    public static String stringFormat(Context context, int string_id, String string_arg) {
        return stringFormat(context.getString(string_id), string_arg);
    }

    /**
     * string_arg is a resource id that is resolved to its text before it is substituted.
     */
    public static String stringFormat(Context context, int string_id, int string_arg) {
        return stringFormat(context.getString(string_id), context.getString(string_arg));
    }

    public static String stringFormatInt(String string_str, int string_arg) {
        return  String.format(string_str, string_arg);
    }

    public static String stringFormatInt(Context context, int string_id, int string_arg) {
        return  stringFormatInt(context.getString(string_id), string_arg);
    }

    /**
     * Parses string_arg first, because passing a String to a %d placeholder would throw
     * IllegalFormatConversionException. Unparsable text is formatted as 0.
     */
    public static String stringFormatInt(Context context, int string_id, String string_arg) {
        return  stringFormatInt(context.getString(string_id), getInt(string_arg));
    }

    public static boolean isHttpStart(String path){
        if(TextUtils.isEmpty(path)) return false;
        return path.startsWith("http://") || path.startsWith("https://");
    }

    /**
     * true selects base 1000 with no fraction digits; false selects base 1024 with one. The
     * comparisons are strict and there is no KB tier. For example, "1500000" decimal gives 1.5
     * rounded HALF_UP to "2MB", while binary gives 1500000/1048576 = "1.4MB". Exactly 1048576 in
     * binary mode stays "1048576B".
     */
    public static String getSizeStr(String size, boolean is_decimal_point) {
        try {
            if(android.text.TextUtils.isEmpty(size)) return "0B";
            int size_scale;
            double unit;
            if (is_decimal_point) {
                size_scale = 0;
                unit = 1000;
            } else {
                size_scale = 1;
                unit = 1024;
            }
            // Powers of 1000 and 1024 up to the fourth are exact in a double, so new BigDecimal(T)
            // adds no rounding error.
            double T = Math.pow(unit, 4);
            double G = Math.pow(unit, 3);
            double M = Math.pow(unit, 2);
            long long_size = Long.parseLong(size);
            if (long_size > T) {
                BigDecimal tmp = new BigDecimal(size);
                BigDecimal res = tmp.divide(new BigDecimal(T), size_scale, RoundingMode.HALF_UP);
                return res + "TB";
            } else if (long_size > G) {
                BigDecimal tmp = new BigDecimal(size);
                BigDecimal res = tmp.divide(new BigDecimal(G), size_scale, RoundingMode.HALF_UP);
                return res + "GB";
            } else if (long_size > M) {
                BigDecimal tmp = new BigDecimal(size);
                BigDecimal res = tmp.divide(new BigDecimal(M), size_scale, RoundingMode.HALF_UP);
                return res + "MB";
            } else {
                return size+"B";
            }
        } catch (Exception ignored) {
            // Non-numeric input is returned unchanged, with no unit.
            return size;
        }
    }

    public static boolean isLandscape(Context context){
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Configuration configuration){
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getSpanCount(Context context){
        // Grids use 4 columns in landscape and 3 otherwise.
        return isLandscape(context) ? 4 : 3;
    }

    public static int getSpanCount(Configuration configuration){
        return isLandscape(configuration) ? 4 : 3;
    }

    public static boolean isPad(Context context) {
        // From API 30 on, a device that has a hinge-angle sensor is never treated as a pad.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE);
            if (sensor != null) {
                return false;
            }
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The shorter screen side in dp must be strictly above 600. For example, 1200 px at
        // density 2.0 is exactly 600 dp and gives false.
        boolean isPad = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / displayMetrics.density > 600;
        if (isPad) {
            // A large screen still counts as a pad only if DevicesUtils.isFoldDevice reports
            // false.
            isPad = !DevicesUtils.isFoldDevice(context);
        }
        return isPad;
    }

    public static boolean isH07(Context context){
        try {
            // Reads the CURRENT_APP manifest meta-data and compares it to a fixed name, ignoring
            // case. Missing meta-data throws inside the try and ends as false.
            return "esslinger".equalsIgnoreCase(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CURRENT_APP"));
        } catch (Exception e) {
        }
        return false;
    }

    public static void toHomeFragment(FragmentActivity activity, String fragment_name) {
        if (activity == null) return;
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // On the matching variant, pops back to the named entry and keeps that entry, because
            // flag 0 excludes it; this pop is asynchronous. Otherwise a null name with
            // POP_BACK_STACK_INCLUSIVE clears the whole back stack at once. Any exception is
            // swallowed.
            if (fragment_name != null && isH07(activity)) {
                fragmentManager.popBackStack(fragment_name, 0);
            } else {
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception ignored) {
        }
    }

    public static String getChannelName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // String.valueOf turns a missing VIT_CHANNEL key into the text "null". Real
                    // null is returned only when there is no meta-data or the lookup throws.
                    return String.valueOf(appInfo.metaData.get("VIT_CHANNEL"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isAdvertising(Context context) {
        // Calling equals on the literal makes a null channel give false.
        return "adOn".equals(getChannelName(context));
    }

    public static boolean isAfterSale(Context context) {
        return "afterSale".equals(getChannelName(context));
    }

    public static boolean isInstalledApp(Context context, String app) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is caught and turned into false.
            return context.getPackageManager().getPackageInfo(app, 0) != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static void toAppMarket(Context context, String app) {
        try {
            // Does nothing when the app is already installed.
            if (isInstalledApp(context, app)) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + app));
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                // Reached when the market: intent fails, for example because no app handles it; a
                // second failure is ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + app));
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }
}
