/*
 * Binds one home-screen row: a title, an "all" button, a progress view, an empty or failure text,
 * and an optional horizontal list fed by an AdapterTidalParent. Subclasses only supply a fixed
 * title resource for a pager index through setTitle(int). setInfoBase picks the title and then
 * switches on the item's status: it shows entries, shows a spinner, shows an error, or collapses
 * the row to zero height. The "all" button and the failure text both report clicks with the
 * current layout position and mInfo, so a bind must set mInfo before either is tapped.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalHomeType;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

import java.util.HashMap;
import java.util.List;

abstract class HolderHomeParent extends RecyclerView.ViewHolder {

    protected final int mPagerIndex;

    protected final ListenerTidalHomeClick mListener;
    protected final View mLayout;
    protected final TextView mTitle;
    protected final View mProgress;
    protected final View mBtnAll;
    protected final TextView mEmpty;
    protected final RecyclerView mRecycler;

    protected AdapterTidalParent mAdapterParent;
    protected InfoAirableItem mInfo;
    /**
     * Row height saved before the first collapse and restored when a later status shows the row
     * again. It stays 0 until a collapse has happened.
     */
    private int mRowHeight;

    HolderHomeParent(View itemView, int pagerIndex, AdapterTidalParent parent,
                     ListenerTidalHomeClick listener) {
        super(itemView);
        mPagerIndex = pagerIndex;
        mAdapterParent = parent;
        mListener = listener;
        mLayout = itemView.findViewById(R.id.vit_qobuz_genres);
        mTitle = itemView.findViewById(R.id.vit_tidal_home_item_title);
        mBtnAll = itemView.findViewById(R.id.vit_tidal_home_item_btn);
        mBtnAll.setOnClickListener(v -> listener.onHeadClick(getLayoutPosition(), mInfo));
        mProgress = itemView.findViewById(R.id.vit_tidal_home_item_progress);
        mEmpty = itemView.findViewById(R.id.vit_tidal_home_item_failed);
        mEmpty.setOnClickListener(v -> listener.onHeadClick(getLayoutPosition(), mInfo));
        mRecycler = itemView.findViewById(R.id.vit_tidal_home_item_recycler);
        // A null adapter, as HolderHomeTrackHead passes, leaves the recycler without a layout
        // manager. The later setData calls are then skipped by their null checks.
        if (null != mRecycler && null != parent) {
            mRecycler.setLayoutManager(new LinearLayoutManager(mRecycler.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            mRecycler.setAdapter(parent);
        }
    }

    /**
     * A null item only hides the "all" button and leaves every other view, and mInfo, as it was.
     */
    void setInfoBase(InfoAirableItem item) {
        if (null == item) {
            mBtnAll.setVisibility(View.INVISIBLE);
            return;
        }
        mBtnAll.setVisibility(View.VISIBLE);
        // The subclass title id is computed first and passed in. A value of 0 means there is no
        // fixed title, so the item's own title is used.
        setTitle(item, setTitle(mPagerIndex));
        mInfo = item;
        // Hidden up front so that only the -99 branch shows it again.
        mProgress.setVisibility(View.GONE);

        int status = item.getVitStatus();
        // A row hidden by an earlier -10086 bind comes back with its saved height for any other
        // status.
        if (-10086 != status && View.GONE == itemView.getVisibility()) {
            itemView.getLayoutParams().height = mRowHeight;
            itemView.setVisibility(View.VISIBLE);
        }
        if (0 == status) {
            List<InfoAirableItem> list = item.getEntries();
            mEmpty.setText(getEmptyText(item));
            // Disabled so that an empty result ignores taps. The failure branch re-enables it, so
            // tapping the error reports onHeadClick.
            mEmpty.setEnabled(false);
            mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            if (mAdapterParent != null) mAdapterParent.setData(list);
        } else if (-10086 == status) {
            // Setting the height to 0 as well as GONE removes the row's space. The other
            // statuses restore the saved height and the visibility.
            if (View.GONE != itemView.getVisibility()) {
                // Saved only while the row is visible, so a second -10086 bind in a row does not
                // overwrite the real height with the 0 set below.
                mRowHeight = itemView.getLayoutParams().height;
            }
            itemView.getLayoutParams().height = 0;
            itemView.setVisibility(View.GONE);
        } else if (-99 == status) {
            mEmpty.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            // Clears the list while loading so old entries do not show under the spinner.
            if (mAdapterParent != null) mAdapterParent.setData(null);
        } else {
            mEmpty.setText(String.format(
                    mEmpty.getContext().getString(R.string.vit_tidal_failed),
                    item.getVitMessage()));
            mEmpty.setEnabled(true);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a string resource id for the row title in the given pager, or 0 to let the item's
     * title be used.
     */
    abstract int setTitle(int homeType);

    /**
     * Uses the cached mode title if it is set. Otherwise it derives a title and stores it with
     * setVitModeTitle, so later binds of the same item skip the lookup. A nonzero defaultTitle
     * wins over the item title. With 0, the item title is translated through
     * AppMapTidal.getHomeName, or a known prefix is stripped and the rest formatted into a
     * localized string; for example, "Summer: Hits" becomes "Hits" inside
     * vit_tidal_home_item_summer.
     */
    private void setTitle(InfoAirableItem item, int defaultTitle) {
        Context context = mTitle.getContext();
        String title = item.getVitModeTitle();
        if (TextUtils.isEmpty(title)) {
            title = item.getTitle();
            if (0 != defaultTitle) {
                title = context.getString(defaultTitle);
            } else {
                HashMap<String, Integer> map = AppMapTidal.getHomeName();
                // Any exception in the lookup, such as a null title reaching startsWith, leaves
                // title as it was before the lookup.
                try {
                    Integer titleId = map.get(title);
                    if (null != titleId) {
                        String newTitle = context.getString(titleId);
                        if (!TextUtils.isEmpty(newTitle)) {
                            title = newTitle;
                        }
                    } else if (title.startsWith("Hip-Hop 50: ")) {
                        title = title.replace("Hip-Hop 50: ", "");
                        title = String.format(context.
                                    getString(R.string.vit_tidal_home_item_hip),
                                title);
                    } else if (title.startsWith("Summer: ")) {
                        title = title.replace("Summer: ", "");
                        title = String.format(context.
                                    getString(R.string.vit_tidal_home_item_summer),
                                title);
                    } else if (title.startsWith("Because you listened to ")) {
                        title = title.replace("Because you listened to ", "");
                        title = String.format(context.
                                        getString(R.string.vit_tidal_home_item_because),
                                title);
                    }
                } catch (Exception ignored) {
                }
            }
            item.setVitModeTitle(title);
            mTitle.setText(title);
        } else {
            mTitle.setText(title);
        }
    }

    /**
     * Chooses the empty-list message from the item's track type, and the MINE pager gets the "my"
     * variants. Any type not listed, including null, falls back to the playlist message.
     */
    private int getEmptyText(InfoAirableItem info) {
        EnumTidalTrackType type = info.getVitTidalType();
        if (EnumTidalHomeType.MINE.ordinal() == mPagerIndex) {
            if (EnumTidalTrackType.TRACK == type || EnumTidalTrackType.TRACK_HEAD == type) {
                return R.string.vit_amazon_empty_my_track;
            }
            if (EnumTidalTrackType.MIXES == type) {
                return R.string.vit_tidal_empty_my_mixes;
            }
            if (EnumTidalTrackType.ALBUM == type) {
                return R.string.vit_amazon_empty_my_album;
            }
            if (EnumTidalTrackType.ARTIST == type) {
                return R.string.vit_amazon_empty_my_artist;
            }
            return R.string.vit_amazon_empty_my_playlist;
        }

        if (EnumTidalTrackType.TRACK == type || EnumTidalTrackType.TRACK_HEAD == type) {
            return R.string.vit_hra_list_empty_track;
        }
        if (EnumTidalTrackType.MIXES == type) {
            return R.string.vit_tidal_empty_mixes;
        }
        if (EnumTidalTrackType.ALBUM == type) {
            return R.string.vit_hra_list_empty_album;
        }
        if (EnumTidalTrackType.ARTIST == type) {
            return R.string.vit_hra_list_empty_artist;
        }
        return R.string.vit_hra_list_empty_playlist;
    }
}
