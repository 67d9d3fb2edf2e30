/*
 * Shows a carousel of an item's children with a circle indicator; its size is set once in the
 * constructor, and its data is replaced on each bind. A click passes the page position and the
 * matching child from the most recently bound list.
 */
package com.melvinix.orbiter.vit.tunein.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.listener.ListenerAdapterClick;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HolderHomeBanner extends RecyclerView.ViewHolder {
    private final Banner<InfoStation, AdapterBanner> mBanner;
    private List<InfoStation> children;

    HolderHomeBanner(View view, ListenerAdapterClick listener) {
        super(view);

        mBanner = view.findViewById(R.id.vit_tunein_banner);

        ViewGroup.LayoutParams rLayout = mBanner.getLayoutParams();
        rLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int dW = ToolSize.getScreenWidth() - ToolSize.getSize(24f);
        // Height is width × 307 / 600, rounded half up, where width is the screen width minus
        // ToolSize.getSize(24f). Example: a width of 1176 gives 601.72, which rounds to 602 px.
        int dH = new BigDecimal(dW).multiply(new BigDecimal(307)).divide(new BigDecimal(600), 0, BigDecimal.ROUND_HALF_UP).intValue();
        rLayout.height = dH;
        mBanner.setLayoutParams(rLayout);

        mBanner.setIndicator(new CircleIndicator(view.getContext()));

        AdapterBanner adapterBanner = new AdapterBanner(new ArrayList<>());
        adapterBanner.setOnBannerListener((data, position) -> {
            // children is read when the click happens; the catch covers a click before setInfo has
            // run or a position beyond the list.
            try {
                listener.itemClick(position, children.get(position), false);
            } catch (Exception e) {
            }
        });
        mBanner.setAdapter(adapterBanner);
    }

    void setInfo(InfoStation info) {
        children = info.getChildren();

        mBanner.setDatas(children);
    }
}
