/*
 * Binds one list row that shows a heading and up to three tracks side by side. The constructor
 * collects three parallel sets of slot views, indexed 0 to 2: cover, title, artist, two badge
 * icons and a clickable layout. It also wires each layout to report its slot's track. setInfo
 * replaces the shared track list and redraws every slot, so a click resolves against the list from
 * the most recent setInfo call.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoRankingItem;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.List;

public class HolderTrackRecommend extends RecyclerView.ViewHolder {
    /**
     * Replaced on each setInfo call. The click listeners read this field at click time instead of
     * capturing a list, so they follow the row when it is rebound.
     */
    private List<InfoTrack> mTracks;
    private final TextView mHead;
    private final ImageView[] mImage;
    private final TextView[] mTitle, mArtist;
    private final ImageView[] mHires;
    private final ImageView[] mMember;
    private final View[] mLayout;

    /**
     * spanCount plays no part in the layout here; it only scales the adapter position reported to
     * the click listener.
     */
    public HolderTrackRecommend(View itemView, int spanCount, ListenerAdapterClick<InfoTrack> click) {
        super(itemView);
        mHead = itemView.findViewById(R.id.head);

        ImageView image0 = itemView.findViewById(R.id.image0);
        ImageView image1 = itemView.findViewById(R.id.image1);
        ImageView image2 = itemView.findViewById(R.id.image2);
        mImage = new ImageView[]{image0, image1, image2};

        mTitle = new TextView[]{
                itemView.findViewById(R.id.title0),
                itemView.findViewById(R.id.title1),
                itemView.findViewById(R.id.title2)
        };
        mArtist = new TextView[]{
                itemView.findViewById(R.id.artist0),
                itemView.findViewById(R.id.artist1),
                itemView.findViewById(R.id.artist2)
        };
        mHires = new ImageView[]{
                itemView.findViewById(R.id.hires0),
                itemView.findViewById(R.id.hires1),
                itemView.findViewById(R.id.hires2)
        };
        mMember = new ImageView[]{
                itemView.findViewById(R.id.member0),
                itemView.findViewById(R.id.member1),
                itemView.findViewById(R.id.member2)
        };
        mLayout = new View[]{
                itemView.findViewById(R.id.layout0),
                itemView.findViewById(R.id.layout1),
                itemView.findViewById(R.id.layout2)
        };
        // A click on a slot with no track behind it is ignored, so a row holding fewer than three
        // tracks never indexes past the list.
        for (int i = 0; i < mLayout.length; i++) {
            final int finalI = i;
            mLayout[i].setOnClickListener(v -> {
                if (mTracks.size() <= finalI) return;
                // Reported position is row times spanCount plus slot: with layout position 2,
                // spanCount 3 and slot 1 it is 2*3+1 = 7.
                int position = getLayoutPosition() * spanCount + finalI;
                InfoTrack track = mTracks.get(finalI);
                click.itemClick(position, track);
            });
        }
    }

    /**
     * trackId picks which slot gets the selected background. A null or empty trackId highlights
     * none.
     */
    public void setInfo(String trackId, InfoRankingItem info) {
        mTracks = info.getTrackPage().getContent();
        mHead.setText(info.getAlbumCatetory().getName());
        // Fills at most three slots. Slots beyond the track count are cleared.
        for (int i = 0; i < 3; i++) {
            if (i >= mTracks.size()) {
                mImage[i].setImageDrawable(null);
                mTitle[i].setText(null);
                mArtist[i].setText(null);
                mHires[i].setVisibility(View.GONE);
                mMember[i].setVisibility(View.GONE);
                // Resource 0 removes the background, so a reused row cannot keep a selection
                // highlight from an earlier binding.
                mLayout[i].setBackgroundResource(0);
                continue;
            }
            InfoTrack track = mTracks.get(i);
            ToolImage.showSonyImage(mImage[i], track.getIconNormal());
            mTitle[i].setText(track.getName());
            mArtist[i].setText(track.getArtist());
            // Each badge is visible only when its URL is non-empty. The URL is still passed to
            // showImage together with a fallback mipmap.
            final String hiresUrl = track.getAlbum().getHiResUrl();
            mHires[i].setVisibility(TextUtils.isEmpty(hiresUrl) ? View.GONE : View.VISIBLE);
            ToolImage.showImage(mHires[i], hiresUrl, R.mipmap.vit_sony_hires_list);
            final String memberUrl = track.getAlbum().getMembershipUrl();
            mMember[i].setVisibility(TextUtils.isEmpty(memberUrl) ? View.GONE : View.VISIBLE);
            ToolImage.showImage(mMember[i], memberUrl, R.mipmap.vit_sony_member_list);
            boolean isSelect = !TextUtils.isEmpty(trackId) && TextUtils.equals(track.getId(), trackId);
            mLayout[i].setBackgroundResource(isSelect ? R.color.vItemBgSelect : 0);
        }
    }
}
