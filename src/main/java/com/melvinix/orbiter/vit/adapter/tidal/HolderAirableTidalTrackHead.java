/*
 * Fills the header that sits above a track list, with cover, title, artist, count and quality
 * lines. When the layout has tab views, the header also acts as a switch between the track list
 * and an info panel, and isShowInfo on the bound item decides which tab is highlighted. The tab
 * buttons only notify the listener, so the highlight changes only when setInfo is called again.
 * Description and contributor text come from HTML, and their link spans are replaced by
 * CustomURLSpan objects that carry the listener. A layout without the track tab text is treated as
 * a compact header, and both the constructor and setInfo stop after the basic fields.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.List;

public class HolderAirableTidalTrackHead extends RecyclerView.ViewHolder {
    private final TextView mTitle;
    private final TextView mArtist;
    private final TextView mCount;
    private final TextView mQuality;
    private final ImageView mCover;

    private TextView mBtnTrackText;
    private TextView mBtnTrackLine;
    private TextView mBtnInfoText;
    private TextView mBtnInfoLine;

    private View mInfoLayout;
    private TextView mEmpty;

    private TextView mInfoCaptionTitle;
    private TextView mInfoCaption;

    private TextView mInfoDescriptionTitle;
    private TextView mInfoDescription;

    private TextView mInfoReleasedTitle;
    private TextView mInfoReleased;

    private TextView mInfoContributorsKey;
    private TextView mInfoContributors;
    private TextView mInfoContributorsTitle;
    private TextView mInfoUpdatedTitle;
    private TextView mInfoUpdated;

    private TextView mInfoStatistics;
    private TextView mInfoStatisticsTitle;

    private TextView mInfoCopyrightTitle;
    private TextView mInfoCopyright;

    /**
     * Kept so that the tab buttons, setDescription and setContributors all forward to the same
     * listener.
     */
    private final ListenerTidalHomeClick mListener;
    /**
     * Replaced on every setInfo call; the tab click handlers read it, so they act on the last
     * bound item.
     */
    private InfoAirableItem mInfo;

    public HolderAirableTidalTrackHead(@NonNull View itemView, boolean is_artist_details, ListenerTidalHomeClick listener) {

        super(itemView);

        mListener = listener;

        mCover = itemView.findViewById(R.id.vit_qobuz_albums_details_image);
        mTitle = itemView.findViewById(R.id.vit_qobuz_albums_details_album);
        mArtist = itemView.findViewById(R.id.vit_qobuz_albums_details_artist);
        ImageView mPlay = itemView.findViewById(R.id.vit_qobuz_albums_details_play);
        // The play view is optional in the layout; when it is there, the click sends -1 as both
        // position and third argument.
        if (mPlay != null)
            mPlay.setOnClickListener(v -> listener.onItemClick(-1, mInfo, -1));
        mCount = itemView.findViewById(R.id.vit_qobuz_albums_details_msg);
        mQuality = itemView.findViewById(R.id.vit_qobuz_albums_details_genre);

        mBtnTrackText = itemView.findViewById(R.id.vit_airable_head_text_track);
        // A compact layout stops here, so every tab and info field stays null; setInfo makes the
        // same check before using them.
        if (mBtnTrackText == null) return;
        // In artist details the vit_layout container is hidden, and it is shown otherwise.
        itemView.findViewById(R.id.vit_layout).setVisibility(is_artist_details ? View.GONE : View.VISIBLE);

        mBtnTrackLine = itemView.findViewById(R.id.vit_airable_head_line_track);
        mBtnInfoText = itemView.findViewById(R.id.vit_airable_head_text_info);
        mBtnInfoLine = itemView.findViewById(R.id.vit_airable_head_line_info);

        mEmpty = itemView.findViewById(R.id.vit_airable_head_Empty);
        mInfoLayout = itemView.findViewById(R.id.vit_airable_head_info_layout);
        mInfoCaptionTitle = itemView.findViewById(R.id.vit_airable_head_info_caption_title);
        mInfoCaption = itemView.findViewById(R.id.vit_airable_head_info_caption);

        mInfoDescriptionTitle = itemView.findViewById(R.id.vit_airable_head_info_description_title);
        mInfoDescription = itemView.findViewById(R.id.vit_airable_head_info_description);
        mInfoReleasedTitle = itemView.findViewById(R.id.vit_airable_head_info_released_title);

        mInfoContributors = itemView.findViewById(R.id.vit_airable_head_info_contributors);
        mInfoContributorsKey = itemView.findViewById(R.id.vit_airable_head_info_contributors_key);
        mInfoContributorsTitle = itemView.findViewById(R.id.vit_airable_head_info_contributors_title);
        mInfoReleased = itemView.findViewById(R.id.vit_airable_head_info_released);
        mInfoUpdatedTitle = itemView.findViewById(R.id.vit_airable_head_info_updated_title);
        mInfoUpdated = itemView.findViewById(R.id.vit_airable_head_info_updated);

        mInfoStatistics = itemView.findViewById(R.id.vit_airable_head_statistics);
        mInfoStatisticsTitle = itemView.findViewById(R.id.vit_airable_head_statistics_title);
        mInfoCopyrightTitle = itemView.findViewById(R.id.vit_airable_head_info_copyright_title);
        mInfoCopyright = itemView.findViewById(R.id.vit_airable_head_info_copyright);

        // A tap on the tab that is already active sends nothing. No view changes here; the
        // highlight follows isShowInfo on the next setInfo call.
        itemView.findViewById(R.id.vit_airable_head_btn_track).setOnClickListener(v -> {
            if (mInfo.isShowInfo()) {
                mListener.onItemClick(-1, mInfo, -5); // switch to tracks list
            }
        });

        itemView.findViewById(R.id.vit_airable_head_btn_info).setOnClickListener(v -> {
            if (!mInfo.isShowInfo()) {
                mListener.onItemClick(-1, mInfo, -4); // switch to info layout
            }
        });
    }

    /**
     * A null item hides the whole header. Any other item shows it again, because a recycled holder
     * may have been hidden.
     */
    public void setInfo(InfoAirableItem info) {

        mInfo = info;
        if (info == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        Context mContext = itemView.getContext();

        // The header uses the high-resolution image rather than the 500 size used by list cells.
        ToolImage.showTidalImage(mCover, info.getImageHigh());

        mTitle.setText(info.getTitle());
        String artist = info.getArtistTitle();
        mArtist.setText(artist);
        mArtist.setVisibility(TextUtils.isEmpty(artist) ? View.GONE : View.VISIBLE);

        // Count and quality are set even when empty, while the artist line is hidden when it has
        // no text.
        mCount.setText(info.getCountMsg(mContext));
        mQuality.setText(info.getQualityAndYear(mContext));

        // A compact header has no tabs or info panel, so binding ends here.
        if (mBtnTrackText == null) return;
        // The info tab reads "info" for albums and "about" for everything else, and its underline
        // view gets the same text as a hint.
        if (info.isTypeAlbum()) {
            mBtnInfoText.setText(R.string.vit_qobuz_album_info);
            mBtnInfoLine.setHint(R.string.vit_qobuz_album_info);
        } else {
            mBtnInfoText.setText(R.string.vit_qobuz_album_about);
            mBtnInfoLine.setHint(R.string.vit_qobuz_album_about);
        }

        // In track mode the track tab and its underline take the accent colour, and the info
        // underline is cleared to 0, a fully transparent colour.
        if (!info.isShowInfo()) {
            // show tracks list
            mBtnTrackText.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            mBtnTrackLine.setBackgroundResource(R.color.colorAccent);

            mBtnInfoText.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
            mBtnInfoLine.setBackgroundColor(0);

            mInfoLayout.setVisibility(View.GONE);

            // The empty view shows the item's message above the track list, and it is hidden when
            // there is no message.
            String message = info.getMessageDescription();
            if (!TextUtils.isEmpty(message)) {
                mEmpty.setVisibility(View.VISIBLE);
                mEmpty.setText(message);

            } else mEmpty.setVisibility(View.GONE);

        } else {
            // show info layout
            mBtnTrackText.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
            mBtnTrackLine.setBackgroundColor(0);

            mBtnInfoText.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            mBtnInfoLine.setBackgroundResource(R.color.colorAccent);

            mInfoLayout.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);

            // In the info panel each value is paired with its title view, and both are hidden when
            // the value is empty.
            String caption = info.getCaption();
            mInfoCaption.setText(caption);
            mInfoCaption.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
            mInfoCaptionTitle.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);

            String description = info.getDescription();
            if (TextUtils.isEmpty(description)) {
                mInfoDescription.setVisibility(View.GONE);
                mInfoDescriptionTitle.setVisibility(View.GONE);
                // The text is cleared so that links from a previously bound item do not stay in
                // the hidden view.
                mInfoDescription.setText(null);
            } else {
                mInfoDescription.setVisibility(View.VISIBLE);
                mInfoDescriptionTitle.setVisibility(View.VISIBLE);
                setDescription(mContext, description);
            }

            // A null or empty contributor list hides the key, value and title views and clears the
            // old text.
            List<InfoAirableItem> contributors = info.getContributors();
            if (contributors == null || contributors.isEmpty()) {
                mInfoContributorsKey.setVisibility(View.GONE);
                mInfoContributors.setVisibility(View.GONE);
                mInfoContributorsTitle.setVisibility(View.GONE);
                mInfoContributors.setText(null);
            } else {
                mInfoContributors.setVisibility(View.VISIBLE);
                mInfoContributorsKey.setVisibility(View.VISIBLE);
                mInfoContributorsTitle.setVisibility(View.VISIBLE);
                setContributors(mContext, contributors, mInfoContributorsKey, mInfoContributors, mListener);
            }

            // The released date is preferred and keeps the released heading. When it is empty, the
            // created date is shown under the created heading. When both are empty, the row is
            // hidden.
            String date = info.getReleased();
            if (TextUtils.isEmpty(date)) {
                date = info.getCreated();
                if (TextUtils.isEmpty(date)) {
                    mInfoReleased.setVisibility(View.GONE);
                    mInfoReleasedTitle.setVisibility(View.GONE);
                } else {
                    mInfoReleased.setText(date);
                    mInfoReleasedTitle.setText(R.string.vit_created_upper);
                    mInfoReleased.setVisibility(View.VISIBLE);
                    mInfoReleasedTitle.setVisibility(View.VISIBLE);
                }
            } else {
                mInfoReleased.setText(date);
                mInfoReleasedTitle.setText(R.string.vit_released_upper);
                mInfoReleased.setVisibility(View.VISIBLE);
                mInfoReleasedTitle.setVisibility(View.VISIBLE);
            }

            // The date variable is reused for the updated field, which has its own title and shows
            // whether or not a released or created date was found.
            date = info.getUpdated();
            mInfoUpdated.setText(date);
            mInfoUpdated.setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);
            mInfoUpdatedTitle.setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);

            String statistics = info.getStatisticsStr();
            mInfoStatistics.setText(statistics);
            mInfoStatistics.setVisibility(TextUtils.isEmpty(statistics) ? View.GONE : View.VISIBLE);
            mInfoStatisticsTitle.setVisibility(TextUtils.isEmpty(statistics) ? View.GONE : View.VISIBLE);

            String copyright = info.getCopyright();
            mInfoCopyright.setText(copyright);
            mInfoCopyright.setVisibility(TextUtils.isEmpty(copyright) ? View.GONE : View.VISIBLE);
            mInfoCopyrightTitle.setVisibility(TextUtils.isEmpty(copyright) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Renders the HTML description, then swaps each link span for a CustomURLSpan that carries the
     * link text as rendered.
     */
    private void setDescription(Context context, String txt) {

        mInfoDescription.setText(HtmlCompat.fromHtml(txt, HtmlCompat.FROM_HTML_MODE_LEGACY));
        mInfoDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // Only a Spannable result has link spans to swap; otherwise the plain rendered text set
        // above stays in place.
        CharSequence sequence = mInfoDescription.getText();
        if (sequence instanceof Spannable) {
            Spannable spann = (Spannable) sequence;
            URLSpan[] urlSpan = spann.getSpans(0, sequence.length(), URLSpan.class);
            // The builder is a copy, so spans are removed from it while their positions are still
            // read from spann, which keeps the originals.
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
            // replace links in text, taking each link title from the rendered text
            for (URLSpan span : urlSpan) {
                strBuilder.removeSpan(span);
                String url = span.getURL();
                int start = spann.getSpanStart(span);
                int end = spann.getSpanEnd(span);
                // The link title is the rendered text that the span covers.
                String url_title = sequence.subSequence(start, end).toString();
                CustomURLSpan mySpan = new CustomURLSpan(context, url, url_title, mListener);

                // With EXCLUSIVE_INCLUSIVE, text inserted at the span's end edge would join the
                // link, and text at its start would not.
                strBuilder.setSpan(mySpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            mInfoDescription.setText(strBuilder);
        }
    }

    /**
     * Builds two parallel HTML columns, one for roles and one for linked names, with one line per
     * contributor, then swaps the name links for CustomURLSpan. Any exception is swallowed, which
     * leaves the two views as they were set up to that point.
     */
    private void setContributors(Context context, List<InfoAirableItem> list_artists, TextView artists_role, TextView artists_text, ListenerTidalHomeClick listener) {
        try {

            StringBuilder sb_role = new StringBuilder();
            StringBuilder sb_text = new StringBuilder();
            for (InfoAirableItem info : list_artists) {
                // Both break tests look at sb_text, so role lines stay aligned with name lines
                // even when a contributor has no role. From the second contributor on, sb_text is
                // non-empty, and each column gets a <br/>.
                if (!TextUtils.isEmpty(sb_text)) sb_text.append("<br/>");

                if (!TextUtils.isEmpty(sb_text)) sb_role.append("<br/>");
                List<List<String>> roles = info.getRoles();
                if (roles != null && !roles.isEmpty()) {
                    // Only the last entry of the last role list is shown. For example, roles
                    // [["a","b"],["c"]] give "c" followed by an em space.
                    List<String> role = roles.get(roles.size() - 1);
                    if (role != null && !role.isEmpty()) {
                        sb_role.append(role.get(role.size() - 1)).append("&emsp;");
                    }
                }
                // Each contributor adds exactly one anchor, built from its URL and title.
                sb_text.append("<a href=\"").append(info.getUrl()).append("\">").append(info.getTitle()).append("</a>");
            }
            artists_role.setText(HtmlCompat.fromHtml(sb_role.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            artists_text.setText(HtmlCompat.fromHtml(sb_text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            artists_text.setMovementMethod(LinkMovementMethod.getInstance());

            CharSequence sequence = artists_text.getText();
            if (sequence instanceof Spannable) {
                Spannable spann = (Spannable) sequence;
                URLSpan[] urlSpan = spann.getSpans(0, sequence.length(), URLSpan.class);
                SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
                // get links in text
                for (int i = 0; i < urlSpan.length; i++) {
                    URLSpan span = urlSpan[i];
                    strBuilder.removeSpan(span);
                    String url = span.getURL();
                    CustomURLSpan mySpan = new CustomURLSpan(context, url, list_artists.get(i).getTitle(), listener);
                    int start = spann.getSpanStart(span);
                    int end = spann.getSpanEnd(span);
                    strBuilder.setSpan(mySpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                artists_text.setText(strBuilder);
            }

        } catch (Exception ignored) {

        }
    }

}
