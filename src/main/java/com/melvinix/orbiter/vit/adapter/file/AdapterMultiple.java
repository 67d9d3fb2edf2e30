/*
 * Base adapter that owns the entry list and keeps multi-select state as a flag on each entry
 * rather than in the adapter. Turning multi-select display off clears every flag; the counting
 * methods then read those flags. AdapterFiles overrides selection and counting to skip its header
 * row and to count entry contents.
 */
package com.melvinix.orbiter.vit.adapter.file;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;

import java.util.ArrayList;

public abstract class AdapterMultiple<M extends MPDFileEntry, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * Public and read by subclasses when binding rows to show or hide selection controls.
     */
    public boolean mShowMultiple;
    protected boolean mOnlyFile;

    /**
     * Mutated in place and never replaced. getItemList hands out this same instance, so outside
     * edits need a notify.
     */
    protected final ArrayList<M> mList = new ArrayList<>();

    //显示多选
    public void setShowMultiple(boolean showMultiple) {
        mShowMultiple = showMultiple;
        // Hiding multi-select clears all flags, so the next session starts with nothing selected.
        if (!showMultiple) {
            //恢复数据
            for (int i = 0; i < mList.size(); i++) {
                MPDFileEntry entry = mList.get(i);
                if (entry.isMultiple()) {
                    entry.setMultiple(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    //设置全部多选
    public int setMultipleAll(boolean isMultiple) {
        // Returns the full size when selecting, even for rows that were already selected; returns
        // 0 when deselecting. notifyItemChanged has no payload here, so changed rows get a full
        // rebind.
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            MPDFileEntry entry = mList.get(i);
            if (isMultiple != entry.isMultiple()) {
                entry.setMultiple(isMultiple);
                notifyItemChanged(i);
            }
        }
        return isMultiple ? size : 0;
    }

    //返回多选数
    public int getMultipleSumChild() {
        return getMultipleSum();
    }

    //返回多选条目数
    public int getMultipleSum() {
        int count = 0;
        for (M entry : mList) {
            if (entry.isMultiple()) {
                count++;
            }
        }
        return count;
    }

    public ArrayList<M> getItemList() {
        return mList;
    }

    //获取指定角标的实体
    public M get(int index) {
        // Out-of-range or negative indexes return null instead of throwing.
        if (!mList.isEmpty() && index < mList.size() && index >= 0) {
            return mList.get(index);
        }
        return null;
    }

    public int getListCount() {
        return mList.size();
    }

    public boolean isOnlyFile() {
        return mOnlyFile;
    }
}
