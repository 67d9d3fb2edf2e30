/*
 * Stand-in for the QQ Music OpenAPI contract (com.tencent.qqmusic.third.api.contract), which no
 * registry serves. Only what the app calls. It answers the way a phone answers: with the QQ Music
 * app installed it hands the request to that app, without it every call reports failure.
 */
package com.tencent.qqmusic.third.api.contract;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CommonCmd {
    public static final String QQ_MUSIC_PACKAGE = "com.tencent.qqmusic";
    /** Result of verifyCallerIdentity: the request went to QQ Music. */
    public static final int RESULT_OK = 0;
    /** Result of verifyCallerIdentity: QQ Music is not installed or refused the request. */
    public static final int RESULT_NO_QQ_MUSIC = 1;

    /** Starts the QQ Music app's process; false when it is not installed or cannot start. */
    public static boolean startQQMusicProcess(Context context, String callerPackage) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(QQ_MUSIC_PACKAGE);
        if (intent == null) {
            return false;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("callerPackage", callerPackage);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks QQ Music to check the caller (app id, package, its encrypted nonce) and to answer at
     * callbackUri. 0 when the request was handed to QQ Music.
     */
    public static int verifyCallerIdentity(Context context, String appId, String callerPackage,
                                           String encryptString, String callbackUri) {
        Uri uri = new Uri.Builder().scheme("qqmusic").authority("verify")
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("packageName", callerPackage)
                .appendQueryParameter("encryptString", encryptString)
                .appendQueryParameter("callbackUri", callbackUri)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(QQ_MUSIC_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return RESULT_NO_QQ_MUSIC;
        }
        try {
            context.startActivity(intent);
            return RESULT_OK;
        } catch (Exception e) {
            return RESULT_NO_QQ_MUSIC;
        }
    }
}
