/*
 * Binds one radio category tile: a translated name, a logo, and a playing animation when the
 * current station belongs to the category. The translated name is worked out on the first bind and
 * stored on the InfoRadio through setNameTrans. translateName searches a JSON array of objects,
 * each mapping an original name to an array of translations indexed by the language column. A row
 * tap sends the layout position and the category to the listener.
 */
package com.melvinix.orbiter.vit.adapter.radio;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.listener.ListenerRadioClick2;
import com.melvinix.orbiter.vit.tools.ToolImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

class HolderRadioClassify extends RecyclerView.ViewHolder {
    private final TextView mName;
    private final TextView mNamePlay;
    private final ImageView mImage;
    private InfoRadio mInfo;

    private final ImageView aniImage;

    private View linlayout;
    /**
     * Kept from the last playing bind so that a later bind of a category that is not playing can
     * stop it.
     */
    AnimationDrawable animationDrawable;
    private String mLanguageTranslate;
    private int mLanguageCheck;

    HolderRadioClassify(View view, String languageTranslate, int languageCheck, ListenerRadioClick2 listener) {
        super(view);
        mLanguageTranslate = languageTranslate;
        mLanguageCheck = languageCheck;

        mName = view.findViewById(R.id.vit_radio_name);
        mNamePlay = view.findViewById(R.id.vit_radio_name_play);
        mImage = view.findViewById(R.id.vit_radio_image);
        aniImage = view.findViewById(R.id.vit_radio_animation);
        linlayout = view.findViewById(R.id.vit_radio_animation_ll);

        view.setOnClickListener(view12 -> {
            listener.itemClick(getLayoutPosition(), mInfo);
        });
    }

    void setInfo(InfoRadio info, InfoRadio playNow) {
        String nameTrans = info.getNameTrans();
        if (TextUtils.isEmpty(nameTrans)) {
            // The value returned by setNameTrans becomes the displayed name. The table is parsed
            // again only while getNameTrans is empty.
            nameTrans = info.setNameTrans(translateName(info.getName()));
        }

        mInfo = info;
        mName.setText(nameTrans);
        mNamePlay.setText(nameTrans);

        String id = info.getId();
        // A category counts as playing when its id equals either id1 or id2 of the playing
        // station.
        if (playNow != null && (TextUtils.equals(playNow.getId1(), id) || TextUtils.equals(playNow.getId2(), id))) {
            linlayout.setVisibility(View.VISIBLE);

            // aniImage's background must be an AnimationDrawable, or this cast throws.
            animationDrawable = (AnimationDrawable) aniImage.getBackground();
            animationDrawable.start();

            // While playing, mName is hidden and mNamePlay, inside linlayout, shows the same text
            // next to the animation.
            mName.setVisibility(View.GONE);
        } else {
            // Stops only the drawable this holder started, so a recycled tile does not keep
            // animating.
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            linlayout.setVisibility(View.GONE);

            mName.setVisibility(View.VISIBLE);
        }

        ToolImage.showImage(mImage, mInfo.getLogo(), R.drawable.vit_radio_default);
    }

    private String translateName(String name) {
        // A negative language index, a missing table or an empty name returns the name unchanged.
        if (TextUtils.isEmpty(name) || mLanguageCheck <= -1 || mLanguageTranslate == null) {
            return name;
        }

        try {
            // The whole table is parsed on each call, and the first key equal to the name wins.
            // For example, {"Rock":["R0","R1"]} with mLanguageCheck 1 returns "R1".
            JSONArray list = new JSONArray(mLanguageTranslate);
            String key;
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                Iterator<String> itemKey = item.keys();
                while (itemKey.hasNext()) {
                    key = itemKey.next();
                    if (name.equals(key)) {
                        return item.getJSONArray(key).getString(mLanguageCheck);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or an index past the end of a translation array, lands here and the
            // untranslated name is returned.
            e.printStackTrace();
        }

        return name;
    }
}
