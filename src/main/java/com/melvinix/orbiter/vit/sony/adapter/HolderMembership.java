/*
 * Binds one membership product row: title, subtitle, discount price, a struck-through original
 * price, and an action button. The button's label, its enabled state and the product's showDialog
 * value depend on the caller's myMs code and the product level. A click passes the layout position
 * minus one and the bound product to the listener, so layout position 3 reports 2.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoProducts;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

public class HolderMembership extends RecyclerView.ViewHolder {

    private final TextView mTitle;
    private final TextView mSubtitle;
    private final TextView mPrice;
    private final TextView mPriceOriginal;
    private final TextView mBtn;

    private InfoProducts mInfo;

    public HolderMembership(@NonNull View itemView, ListenerAdapterClick<InfoProducts> listener) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.vit_sony_item_title);
        mSubtitle = itemView.findViewById(R.id.vit_sony_item_subtitle);
        mPrice = itemView.findViewById(R.id.vit_sony_item_price);

        mPriceOriginal = itemView.findViewById(R.id.vit_sony_item_price_original);
        // setFlags replaces the paint flags with strike-through plus anti-aliasing, so the
        // original price is drawn crossed out.
        mPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        mBtn = itemView.findViewById(R.id.vit_sony_item_btn);
        mBtn.setOnClickListener(view -> listener.itemClick(getLayoutPosition() - 1, mInfo));
    }

    public void setInfo(InfoProducts info, boolean isActive, int myMs) {
        mInfo = info;
        mTitle.setText(info.getTitle());
        mSubtitle.setText(info.getSubTitle());
        String price = info.getDiscountPrice();
        String oPrice = info.getOriginalPrice();

        mPrice.setText(price);
        // The original price is shown only when it is non-empty and differs from the discount
        // price: "9.99" against "9.99" hides it, while "12.99" against "9.99" shows both.
        if (TextUtils.isEmpty(oPrice) || TextUtils.equals(price, oPrice)) {
            mPriceOriginal.setVisibility(View.GONE);
        } else {
            mPriceOriginal.setVisibility(View.VISIBLE);
            mPriceOriginal.setText(oPrice);
        }

        // myMs 1 with level 1 gives renew (showDialog 2), disabled while isActive; myMs 1 with
        // another level gives upgrade (1), always enabled; myMs 2 gives renew (2); any other value
        // gives grant (0). mInfo is the same object as info, so these setShowDialog calls change
        // the product that the click later hands to the listener.
        if (1 == myMs) {
            if (1 == info.getLevel()) {
                mInfo.setShowDialog(2);
                mBtn.setText(R.string.vit_sony_user_renew);
                mBtn.setEnabled(!isActive);
            } else {
                mInfo.setShowDialog(1);
                mBtn.setText(R.string.vit_sony_user_upgrade);
                mBtn.setEnabled(true);
            }
        } else if (2 == myMs) {
            mInfo.setShowDialog(2);
            mBtn.setText(R.string.vit_sony_user_renew);
            mBtn.setEnabled(!isActive);
        } else {
            mInfo.setShowDialog(0);
            mBtn.setText(R.string.vit_sony_user_grant);
            mBtn.setEnabled(true);
        }
    }
}
