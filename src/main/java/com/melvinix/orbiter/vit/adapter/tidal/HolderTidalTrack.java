/*
 * Binds one track row: title, artist, duration, quality, a cover image or play marker, and a
 * highlight for the item that is playing. Each click handler reads the bound item when the click
 * happens, so handlers set once in the constructor follow every rebind. Positions sent to the
 * listener subtract headerSize, so they index the data rather than the adapter rows. A full
 * setInfo(InfoAirableItem, String) must run before setInfo(String), which only repaints the colour
 * and highlight.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalMessage;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolImage;

public class HolderTidalTrack extends RecyclerView.ViewHolder {

    private final View mLayout;
    private final View mLine;
    private final View mPlay;
    private final ImageView mCover;
    private final TextView mTitle;
    private final TextView mArtist;
    private final TextView mDate;
    private final TextView mFormat;
    private final View mRemove;

    private final boolean isHome;

    /**
     * Bound item, set by the full setInfo and read by both click handlers; it stays null until the
     * first bind.
     */
    private InfoAirableItem mInfo;

    public HolderTidalTrack(
            View itemView,
            boolean isHome,
            int headerSize,
            ListenerTidalHomeClick listener
    ) {
        super(itemView);
        this.isHome = isHome;

        mLayout = itemView.findViewById(R.id.vit_tidal_track_layout);
        mLine = itemView.findViewById(R.id.vit_tidal_track_line);
        mPlay = itemView.findViewById(R.id.vit_tidal_track_play);
        mCover = itemView.findViewById(R.id.vit_tidal_track_cover);
        mTitle = itemView.findViewById(R.id.vit_tidal_track_title);
        mArtist = itemView.findViewById(R.id.vit_tidal_track_artist);
        mDate = itemView.findViewById(R.id.vit_tidal_track_time);
        mFormat = itemView.findViewById(R.id.vit_tidal_track_sampling_rate);
        mRemove = itemView.findViewById(R.id.vit_tidal_track_remove);

        // The menu click reports action -2 with the data index; for example, with headerSize 1,
        // adapter position 3 gives index 2.
        View mMenu = itemView.findViewById(R.id.vit_item_tidal_menu);
        mMenu.setOnClickListener(v ->
                listener.onItemClick(getLayoutPosition() - headerSize, mInfo, -2)
        );

        // A row with a URL reports action 0. A row without one opens nothing and only shows an
        // error dialog, when the item carries a message with non-empty description text; otherwise
        // the click is ignored.
        itemView.setOnClickListener(v -> {
            if (null == mInfo) {
                return;
            }

            String url = mInfo.getUrl();
            if (!TextUtils.isEmpty(url)) {
                listener.onItemClick(getLayoutPosition() - headerSize, mInfo, 0);
                return;
            }

            InfoTidalMessage message = mInfo.getMessage();
            if (null == message) {
                return;
            }

            String messageStr = message.getDescription();
            if (TextUtils.isEmpty(messageStr)) {
                return;
            }

            ToolDialog.showErrorDialog(v.getContext(), messageStr);
        });
    }

    public void setInfo(InfoAirableItem info, String playId) {
        mInfo = info;
        // Items that are not tracks hide the inner layout and the divider and skip the rest of
        // binding, so the text and images are not refreshed for them.
        if (!mInfo.isTypeTrack()) {
            mLayout.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            return;
        }

        mLayout.setVisibility(View.VISIBLE);
        Context mContext = itemView.getContext();

        EnumTidalTrackType parentType = info.getVitTidalParentType();
        // Rows inside an album hide the divider; rows under any other parent type show it.
        if (EnumTidalTrackType.ALBUM == parentType) {
            mLine.setVisibility(View.GONE);
        } else {
            mLine.setVisibility(View.VISIBLE);
        }

        // 图片&封面
        String url = info.getUrl();

        // Album rows show no cover. Their play marker is INVISIBLE rather than GONE when there is
        // no URL, so it keeps its space and the titles stay aligned with playable rows.
        if (EnumTidalTrackType.ALBUM == parentType) {
            mPlay.setVisibility(TextUtils.isEmpty(url) ? View.INVISIBLE : View.VISIBLE);
            mCover.setVisibility(View.GONE);
        } else {
            mPlay.setVisibility(View.GONE);
            mCover.setVisibility(View.VISIBLE);
            ToolImage.showTidalImage(mCover, info.getImage300());
        }

        mTitle.setText(info.getTitle());
        mArtist.setText(info.getArtistTitle());
        mDate.setText(info.getDurationStr());

        // An empty quality string hides the label, and a non-empty one makes it visible again,
        // because holders are reused across items.
        String quality = info.getQualityStr(mFormat.getContext());
        if (TextUtils.isEmpty(quality)) {
            mFormat.setVisibility(View.GONE);
        } else {
            mFormat.setVisibility(View.VISIBLE);
            mFormat.setText(quality);
        }

        // Rows without a URL get grey text and a transparent background. With a URL, the row is
        // highlighted only when the item is playing for playId, and 0 clears the background. This
        // block must match setInfo(String).
        if (TextUtils.isEmpty(url)) {
            mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
            itemView.setBackgroundResource(R.drawable.vitTran);
        } else {
            mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));

            boolean isSame = mInfo.isTidalPlaying(playId);
            itemView.setBackgroundResource(isSame ? R.color.vItemBgSelect : 0);
        }
    }

    /**
     * Refreshes only the title colour and highlight against a new playId, without rebinding text or
     * images. It does nothing before the first full setInfo.
     */
    void setInfo(String playId) {
        if (null == mInfo) {
            return;
        }

        Context mContext = itemView.getContext();

        String url = mInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
            itemView.setBackgroundResource(R.drawable.vitTran);
        } else {
            mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));

            boolean isSame = mInfo.isTidalPlaying(playId);
            itemView.setBackgroundResource(isSame ? R.color.vItemBgSelect : 0);
        }
    }
}
