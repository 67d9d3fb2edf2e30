/*
 * Fetches what the internet radio is playing now, translates the station names from a bundled
 * table, and keeps the result in radioPlayNow. The result is also pushed to the music view and to
 * the current fragment if it is a VitRadioBase2Fragment. radioChangeCollect keeps the favourite
 * flag of the playing station in step with the views.
 */
package com.melvinix.orbiter.application.activities;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.fragment.radio.VitRadioBase2Fragment;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.info.InfoRadioStation;
import com.melvinix.orbiter.vit.json.JsonRadio;
import com.melvinix.orbiter.vit.tools.ToolLanguage;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MainRadioBaseActivity extends MainBaseActivity {
    /**
     * Static, so every instance shares it; getmInfoStation returns this shared value.
     */
    public static InfoRadioStation mInfoStation;
    /**
     * Replaced only when a response parses successfully in getRadioInfo.
     */
    public InfoRadio radioPlayNow;

    /**
     * Empty hook for subclasses.
     */
    public void openRadio(InfoRadio infoRadio) {
    }

    /**
     * Requests the play info with the parameter shoutcast=info.
     */
    protected void getRadioInfo() {
        AppMap appMap = new AppMap();
        appMap.put("shoutcast", "info");
        Http.getRadioInfo(appMap, new AppCallback<JsonRadio>() {

            private int getLanguageCheck(Context context) {
                return ToolLanguage.getLanguageCheck(context);
            }

            // looks up the name in the bundled translation table for the chosen language
            private String translateName(String name) {
                int languageCheck = getLanguageCheck(MainRadioBaseActivity.this.mContext);
                if (!TextUtils.isEmpty(name) && languageCheck > -1) {
                    try {
                        JSONArray translations = new JSONArray(VitApplication.readAssets(MainRadioBaseActivity.this.mContext, "internal_radio_translate.json"));
                        for (int i = 0; i < translations.length(); i++) {
                            JSONObject translation = translations.getJSONObject(i);
                            if (translation.has(name)) {
                                return translation.getJSONArray(name).getString(languageCheck);
                            }
                        }
                    } catch (Exception unused) {
                    }
                }
                return name;
            }

            @Override
            public void onSuccess(JsonRadio jsonRadio) {
                String message = jsonRadio.getMessage();
                try {
                    // The message holds InfoRadio as JSON. A null or unparsable message throws, is
                    // logged, and leaves the earlier state in place. radioPlayNow is set before
                    // the views are updated, so it keeps the new value even if a later step
                    // throws.
                    InfoRadio infoRadio = new Gson().fromJson(message, InfoRadio.class);
                    infoRadio.setNameTrans1(translateName(infoRadio.getName1()));
                    infoRadio.setNameTrans2(translateName(infoRadio.getName2()));
                    MainRadioBaseActivity.this.radioPlayNow = infoRadio;
                    MainRadioBaseActivity.this.mMusicView.radioInfoSet(infoRadio);
                    Fragment nowFragment = MainRadioBaseActivity.this.getNowFragment();
                    if (nowFragment instanceof VitRadioBase2Fragment) {
                        ((VitRadioBase2Fragment) nowFragment).setPlayNow(infoRadio);
                    }
                } catch (Exception e) {
                    Log.e("=thunder=", "=== 网络电台获取的信息 === " + message + " ===");
                    Log.e("=thunder=", "请求当前播放的网络电台信息出错", e);
                }
            }

            // Errors are ignored, and disconnects forward here, so they are ignored too.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onDisconnect(int code, String message, String detail) {
                onError(code, message);
            }
        });
    }

    public InfoRadioStation getmInfoStation() {
        return mInfoStation;
    }

    public InfoRadio getRadioPlayNow() {
        return this.radioPlayNow;
    }

    /**
     * Acts only when id matches the playing station; TextUtils.equals also counts two nulls as
     * equal. The music view is updated only if it exists.
     */
    public void radioChangeCollect(String id, boolean collect) {
        InfoRadio infoRadio = this.radioPlayNow;
        if (infoRadio != null && TextUtils.equals(id, infoRadio.getId())) {
            this.radioPlayNow.setCollect(collect);
            if (this.mMusicView != null) {
                this.mMusicView.radioChangeCollect(id, collect);
            }
        }
    }
}
