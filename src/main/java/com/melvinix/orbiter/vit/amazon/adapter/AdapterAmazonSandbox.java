/*
 * Shows sandbox entries by binding each item of the shared parent adapter's list with the SANDBOX
 * type. It passes false as the orientation flag to the parent, and each holder receives a line
 * limit instead of that flag, together with the click listener.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;

/**
 * 沙盒模式条目的列表数据适配
 */
public class AdapterAmazonSandbox extends AdapterAmazonParent<HolderAmazonSandbox> {
    /**
     * Line limit handed unchanged to every holder this adapter creates.
     */
    private final int itemMaxLines;
    public AdapterAmazonSandbox(final int itemMaxLines, final ListenerAmazonHomeClick listener) {
        super(false, listener);
        this.itemMaxLines = itemMaxLines;
    }

    @Override
    public EnumTidalTrackType getVitType() {
        return EnumTidalTrackType.SANDBOX;
    }

    @NonNull
    @Override
    public HolderAmazonSandbox onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = isHorizontal == null ? R.layout.vit_list_tidal_search_playlist : R.layout.vit_list_amazon_sandbox;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new HolderAmazonSandbox(itemMaxLines, view, mListener);
    }
}
