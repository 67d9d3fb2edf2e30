/*
 * Binds a track row that lists its entries vertically through an AdapterTidalTrack instead of a
 * horizontal strip. It stands apart from HolderHomeParent: the title is the item's own title, the
 * adapter receives the whole item together with playTrackId, and collapse state is kept in its own
 * flag. Each bind first undoes an earlier collapse and then switches on the status. Status -99
 * shows a spinner and returns, 0 shows entries or the empty text, -10086 collapses the row, and
 * any other value shows the failure message.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalHomeType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

import java.util.List;

class HolderHomeTrack extends RecyclerView.ViewHolder {

    protected final int mPagerIndex;

    protected final View mProgress;
    protected final TextView mEmpty;
    protected final TextView mTitle;
    private final View mBtnAll;
    protected AdapterTidalTrack mAdapterParent;
    private InfoAirableItem mInfo;
    /**
     * True after a -10086 bind. The next bind restores mSavedHeight and visibility before it looks
     * at the status.
     */
    private boolean mCollapsed;
    private int mSavedHeight;

    public HolderHomeTrack(View itemView, int pagerIndex,
                           ListenerTidalHomeClick listener) {
        super(itemView);
        mPagerIndex = pagerIndex;
        mTitle = itemView.findViewById(R.id.vit_tidal_home_item_title);
        mBtnAll = itemView.findViewById(R.id.vit_tidal_home_item_btn);
        mBtnAll.setOnClickListener(v -> listener.onHeadClick(getLayoutPosition(), mInfo));
        mProgress = itemView.findViewById(R.id.vit_tidal_home_item_progress);
        mEmpty = itemView.findViewById(R.id.vit_tidal_home_item_failed);
        mEmpty.setOnClickListener(v -> listener.onHeadClick(getLayoutPosition(), mInfo));
        Context context = itemView.getContext();
        mAdapterParent = new AdapterTidalTrack(true, listener);
        RecyclerView recyclerView = itemView.findViewById(R.id.vit_tidal_home_item_recycler);
        // LinearLayoutManager defaults to vertical orientation, so the tracks stack down the row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapterParent);
    }

    /**
     * Returns the title resource for the new, rising, genre and mine pagers, and 0 for any other
     * pager.
     */
    int setTitle(int homeType) {
        if (EnumTidalHomeType.NEW.ordinal() == homeType) {
            return R.string.vit_tidal_new_tracks;
        }
        if (EnumTidalHomeType.RISING.ordinal() == homeType) {
            return R.string.vit_tidal_rising_tracks;
        }
        if (EnumTidalHomeType.GENRES.ordinal() == homeType) {
            return R.string.vit_tidal_genres_top_tracks;
        }
        if (EnumTidalHomeType.MINE.ordinal() == homeType) {
            return R.string.vit_tidal_my_tracks;
        }
        return 0;
    }

    /**
     * playTrackId is passed through to the track adapter along with the whole item. A null item is
     * ignored and the previous content stays.
     */
    public void setInfoBase(InfoAirableItem item, String playTrackId) {
        if (null == item) return;
        Context context = itemView.getContext();
        mTitle.setText(item.getTitle());
        mInfo = item;
        // Restoring first makes a collapsed row reappear for any new status. It also means a
        // repeated -10086 saves the restored height rather than 0.
        if (mCollapsed) {
            itemView.setVisibility(View.VISIBLE);
            itemView.getLayoutParams().height = mSavedHeight;
            mCollapsed = false;
        }

        int status = item.getVitStatus();
        if (-99 == status) {
            mEmpty.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            // Returns before the adapter is touched, so the previous tracks stay in the list under
            // the spinner.
            return;
        }
        mProgress.setVisibility(View.GONE);
        if (0 == status) {
            // Only the empty message differs between the MINE pager and the others.
            mEmpty.setText(EnumTidalHomeType.MINE.ordinal() == mPagerIndex ?
                    R.string.vit_amazon_empty_my_track :
                    R.string.vit_hra_list_empty_track);
            mEmpty.setEnabled(false);
            mProgress.setVisibility(View.GONE);
            List<InfoAirableItem> list = item.getEntries();
            mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            mAdapterParent.setData(item, playTrackId);
        } else if (-10086 == status) {
            // Collapses the row to zero height. Later binds restore it.
            mSavedHeight = itemView.getLayoutParams().height;
            mCollapsed = true;
            itemView.setVisibility(View.GONE);
            itemView.getLayoutParams().height = 0;
        } else {
            mEmpty.setText(String.format(
                    context.getString(R.string.vit_tidal_failed),
                    item.getVitMessage()));
            // Enabled only here, so a tap on the failure text reaches onHeadClick, while the empty
            // text of status 0 stays disabled.
            mEmpty.setEnabled(true);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }
}
