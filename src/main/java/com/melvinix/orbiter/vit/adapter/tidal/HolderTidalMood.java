/*
 * Mood cell that shows only the entry's name, greyed when the entry has no URL. A bottom line
 * appears under the last item of the list.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

public class HolderTidalMood extends HolderTidalParent {

    private final View mLine, mLine2;

    HolderTidalMood(Boolean horizontal, View itemView,
                     ListenerTidalHomeClick listener) {
        super(horizontal, itemView, listener);
        mLine = itemView.findViewById(R.id.vit_tidal_track_line);
        mLine2 = itemView.findViewById(R.id.vit_tidal_track_line2);
    }

    @Override
    public void setInfoData(InfoAirableItem entry) {
        Context context = itemView.getContext();
        entry.setVitTidalType(EnumTidalTrackType.MOOD);
        mInfo = entry;
        String title = entry.getTitle();
        entry.setVitModeTitle(title);
        mName.setText(title);
        // The bottom line is shown only under the last item of the bound adapter; for example,
        // with 5 items only position 4 shows it. Without a bound adapter it stays hidden.
        if (null != getBindingAdapter() &&
                (getLayoutPosition() == getBindingAdapter().getItemCount() - 1)) {
            mLine2.setVisibility(View.VISIBLE);
        } else {
            mLine2.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(entry.getUrl())) {
            mName.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
        } else {
            mName.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
        }
    }
}
