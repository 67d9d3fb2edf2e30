/*
 * Shows an item's children as a group of text labels, one per child, each taken from that child's
 * title, under the item's own title. A label click looks up the child at the same index in the
 * currently bound item and reports it to the listener.
 */
package com.melvinix.orbiter.vit.tunein.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.listener.ListenerAdapterClick;
import com.melvinix.orbiter.vit.tunein.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class HolderHomeGenre extends RecyclerView.ViewHolder {
    private InfoStation mInfo;

    private final TextView mTitle;
    private final LabelsView mLabels;

    HolderHomeGenre(View view, ListenerAdapterClick listener) {
        super(view);

        mTitle = view.findViewById(R.id.vit_tunein_item_title);
        mLabels = view.findViewById(R.id.vit_tunein_item_labels);
        // mInfo is read when the click happens, so a click refers to the latest bound item; labels
        // are added in child order, which keeps the index lookup aligned.
        mLabels.setOnLabelClickListener((label, data, index) -> listener.itemClick(index, mInfo.getChildren().get(index), false));
    }

    void setInfo(InfoStation info) {
        mInfo = info;
        mTitle.setText(info.getTitle());
        List<InfoStation> list = info.getChildren();
        List<String> labels = new ArrayList<>();
        for (InfoStation station : list) {
            labels.add(station.getTitle());
        }
        mLabels.setLabels(labels);
    }
}
