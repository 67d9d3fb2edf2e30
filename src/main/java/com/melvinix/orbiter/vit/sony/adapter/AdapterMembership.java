/*
 * Feeds a RecyclerView with one header row of privilege icons followed by one row per product from
 * an InfoMembershipItems. The constructor reads the level, the icon list and the products once.
 * After that, only the renewal flag and grade level can change, through setGrade, which rebinds
 * every row. Row 0 always gets the header type and holder, and each later row maps to product
 * position minus one, so item count, view type and binding must all keep that offset.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoMembershipItems;
import com.melvinix.orbiter.vit.sony.info.InfoProducts;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterMembership extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_HEAD = 0;
    private final int TYPE_LIST = 1;

    private final List<InfoProducts> mList = new ArrayList<>();
    private final List<String> mListPrivilege = new ArrayList<>();
    /**
     * Level taken from the membership info and stamped onto each product when its row is bound.
     */
    private int mListLevel;

    private final ListenerAdapterClick<InfoProducts> mListener;

    private boolean mGradeRenewal;
    private int mGradeLevel;

    public AdapterMembership(boolean grade_renewal, int grade_level, InfoMembershipItems info, ListenerAdapterClick<InfoProducts> listener) {
        this.mGradeRenewal = grade_renewal;
        this.mGradeLevel = grade_level;
        this.mListener = listener;
        setInfo(info);
    }

    /**
     * Clears before filling so the lists hold only this info. It is called only from the
     * constructor, so it posts no refresh.
     */
    private void setInfo(InfoMembershipItems info) {
        mListLevel = info.getLevel();

        mListPrivilege.clear();
        mListPrivilege.addAll(info.getPrivilegeIcons());

        mList.clear();
        mList.addAll(info.getProducts());

    }

    public void setGrade(boolean grade_renewal, int grade_level) {
        this.mGradeRenewal = grade_renewal;
        this.mGradeLevel = grade_level;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == TYPE_HEAD) {
            View v = inflater.inflate(R.layout.vit_list_sony_membership_head, parent, false);
            return new HolderMembershipHead(v);
        } else {
            View v = inflater.inflate(R.layout.vit_list_sony_membership, parent, false);
            return new HolderMembership(v, mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(position == 0) ((HolderMembershipHead) holder).setInfo(mListPrivilege);
        else {
            // The header takes position 0, so position 1 reads product 0 and position 3 reads
            // product 2.
            InfoProducts info = mList.get(position - 1);
            info.setLevel(mListLevel);
            ((HolderMembership) holder).setInfo(info, mGradeRenewal, mGradeLevel);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty product list still shows exactly one row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) return TYPE_HEAD;
        else return TYPE_LIST;
    }
}
