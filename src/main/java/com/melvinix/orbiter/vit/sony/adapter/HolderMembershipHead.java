/*
 * Fills a horizontal strip with one inflated icon view per image string, each given an equal share
 * of the width. setInfo clears the strip first, so binding again replaces the old icons instead of
 * appending to them; an empty list leaves the strip blank.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.List;

public class HolderMembershipHead extends RecyclerView.ViewHolder {

    private final LinearLayout mPrivilege;

    public HolderMembershipHead(@NonNull View itemView) {
        super(itemView);
        mPrivilege = itemView.findViewById(R.id.vit_sony_privilege);
    }

    public void setInfo(List<String> list) {
        mPrivilege.removeAllViews();
        for (String image : list) {
            View view = LinearLayout.inflate(itemView.getContext(), R.layout.vit_item_sony_membership_privilege, null);
            ToolImage.showSonyImage((ImageView) view.findViewById(R.id.vit_sony_privilege_icon), image);
            // A width of 0 with weight 1 and a height of -1 (MATCH_PARENT) splits the strip
            // evenly, so four icons get a quarter each.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1);
            lp.weight = 1;
            mPrivilege.addView(view, lp);
        }
    }
}
