/*
 * Binds one header row of a RecyclerView list for an InfoAirableItem: cover, title, artist, count
 * and genre/year line, plus, in the fuller layout, a two-tab header that switches between a tracks
 * view and an info panel. The constructor looks up the views once and installs click handlers that
 * read mInfo at click time. setInfo then fills the views, and in info mode it calls setGenres and
 * the LinearLayout setContributors to build linked genre text and contributor rows. Every click is
 * reported to ListenerTidalHomeClick.onItemClick with position -1 and an id: -1 play, 0 label or
 * contributor, -4 open info, -5 back to tracks.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.tidal.CustomURLSpan;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.List;

public class HolderAirableQobuzTrackHead extends RecyclerView.ViewHolder {
    private final TextView mTitle;
    private final TextView mArtist;
    private final TextView mCount;
    private final ImageView mCover;
    private final TextView mQuality;
    /**
     * Set on every setInfo call, including to null; the click lambdas read this field when
     * clicked, so they always act on the currently bound item.
     */
    private InfoAirableItem mInfo;
    private final ListenerTidalHomeClick mListener;
    private TextView mBtnTrackText;
    private View mBtnTrackLine;
    private TextView mBtnInfoText;
    private TextView mBtnInfoLine;
    private TextView mEmpty;
    private View mInfoLayout;
    private TextView mInfoCaption;
    private TextView mInfoCaptionTitle;
    private TextView mInfoDescription;
    private TextView mInfoDescriptionTitle;
    private TextView mInfoGenres;
    private TextView mInfoGenresTitle;
    private LinearLayout mInfoContributorsLayout;
    private TextView mInfoContributorsTitle;
    private TextView mInfoLabel;
    private TextView mInfoLabelTitle;
    private TextView mInfoReleased;
    private TextView mInfoReleasedTitle;
    private TextView mInfoUpdated;
    private TextView mInfoUpdatedTitle;
    private TextView mInfoCopyright;
    private TextView mInfoCopyrightTitle;

    /**
     * hideLayout only sets the visibility of the vit_layout view, and only in layouts that have
     * the tab header.
     */
    public HolderAirableQobuzTrackHead(View itemView, boolean hideLayout, ListenerTidalHomeClick listener) {
        super(itemView);
        mListener = listener;
        mCover = itemView.findViewById(R.id.vit_qobuz_albums_details_image);
        mTitle = itemView.findViewById(R.id.vit_qobuz_albums_details_album);
        mArtist = itemView.findViewById(R.id.vit_qobuz_albums_details_artist);
        View play = itemView.findViewById(R.id.vit_qobuz_albums_details_play);
        // The play view is optional in the layout; when present it reports the whole item with id
        // -1.
        if (play != null) play.setOnClickListener(v -> mListener.onItemClick(
                -1, mInfo, -1
        ));
        mCount = itemView.findViewById(R.id.vit_qobuz_albums_details_msg);
        mQuality = itemView.findViewById(R.id.vit_qobuz_albums_details_genre);
        mBtnTrackText = itemView.findViewById(R.id.vit_airable_head_text_track);
        // Layouts without the track tab text stop here, so every field found after this line stays
        // null, and setInfo makes the same check before touching them.
        if (mBtnTrackText == null) return;
        View infoLayout = itemView.findViewById(R.id.vit_layout);
        infoLayout.setVisibility(hideLayout ? View.GONE : View.VISIBLE);
        mBtnTrackLine = itemView.findViewById(R.id.vit_airable_head_line_track);
        mBtnInfoText = itemView.findViewById(R.id.vit_airable_head_text_info);
        mBtnInfoLine = itemView.findViewById(R.id.vit_airable_head_line_info);
        mEmpty = itemView.findViewById(R.id.vit_airable_head_Empty);
        mInfoLayout = itemView.findViewById(R.id.vit_airable_head_info_layout);
        mInfoCaption = itemView.findViewById(R.id.vit_airable_head_info_caption);
        mInfoCaptionTitle = itemView.findViewById(R.id.vit_airable_head_info_caption_title);
        mInfoDescription = itemView.findViewById(R.id.vit_airable_head_info_description);
        mInfoDescriptionTitle = itemView.findViewById(R.id.vit_airable_head_info_description_title);
        mInfoGenres = itemView.findViewById(R.id.vit_airable_head_info_genres);
        mInfoGenresTitle = itemView.findViewById(R.id.vit_airable_head_info_genres_title);
        mInfoContributorsLayout = itemView.findViewById(R.id.vit_airable_head_info_contributors_layout);
        mInfoContributorsTitle = itemView.findViewById(R.id.vit_airable_head_info_contributors_title);
        mInfoLabel = itemView.findViewById(R.id.vit_airable_head_info_label);
        // The label text is only visible when the item has a label with a non-empty URL, so this
        // handler passes that label item with id 0.
        mInfoLabel.setOnClickListener(v -> mListener.onItemClick(
                -1, mInfo.getLabel(), 0
        ));
        mInfoLabelTitle = itemView.findViewById(R.id.vit_airable_head_info_label_title);
        mInfoReleased = itemView.findViewById(R.id.vit_airable_head_info_released);
        mInfoReleasedTitle = itemView.findViewById(R.id.vit_airable_head_info_released_title);
        mInfoUpdated = itemView.findViewById(R.id.vit_airable_head_info_updated);
        mInfoUpdatedTitle = itemView.findViewById(R.id.vit_airable_head_info_updated_title);
        mInfoCopyright = itemView.findViewById(R.id.vit_airable_head_info_copyright);
        mInfoCopyrightTitle = itemView.findViewById(R.id.vit_airable_head_info_copyright_title);
        View btnTrack = itemView.findViewById(R.id.vit_airable_head_btn_track);
        // The tracks tab only reacts while the info panel is showing; the listener gets id -5 and
        // is expected to flip isShowInfo and rebind, since this holder does not change state
        // itself.
        btnTrack.setOnClickListener(v -> {
            if (!mInfo.isShowInfo()) {
                return;
            }
            mListener.onItemClick(
                    -1, mInfo, -5
            );
        });
        View btnInfo = itemView.findViewById(R.id.vit_airable_head_btn_info);
        // The mirror of the tracks tab: it only reacts while tracks are showing and reports id -4,
        // so tapping the already active tab does nothing.
        btnInfo.setOnClickListener(v -> {
            if (mInfo.isShowInfo()) {
                return;
            }
            mListener.onItemClick(
                    -1, mInfo, -4
            );
        });
    }

    /**
     * Fills the row from info; the holder is recycled, so every optional field is both shown and
     * hidden here so nothing from a previous item survives.
     */
    public void setInfo(InfoAirableItem info) {
        mInfo = info;
        // A null item hides the whole row instead of binding it.
        if (info == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        Context context = itemView.getContext();
        ToolImage.showQobuzImage(mCover, info.getImageHigh());
        mTitle.setText(info.getTitle());
        mCount.setText(info.getCountMsg(context));
        mQuality.setText(info.getGenreAndYear());
        // Album items show the artist; any other type shows the creator.
        mArtist.setText(info.isTypeAlbum() ? info.getArtistTitle() : info.getCreatorTitle());
        // Compact layouts end after the basic fields, matching the constructor's early return.
        if (mBtnTrackText == null) return;
        // The info tab is labelled "info" for albums and "about" otherwise; the underline is a
        // TextView that gets the same string as its hint, so it is sized like the label when it
        // has no text.
        if (info.isTypeAlbum()) {
            mBtnInfoText.setText(R.string.vit_qobuz_album_info);
            mBtnInfoLine.setHint(R.string.vit_qobuz_album_info);
        } else {
            mBtnInfoText.setText(R.string.vit_qobuz_album_about);
            mBtnInfoLine.setHint(R.string.vit_qobuz_album_about);
        }
        // Tracks mode: the tracks tab gets the accent text and underline, the info panel is
        // hidden, and the item's message description, if any, is shown in the empty-state text.
        if (!info.isShowInfo()) {
            mBtnTrackText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            mBtnTrackLine.setBackgroundResource(R.color.colorAccent);
            mBtnInfoText.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
            // Colour 0 is fully transparent, which hides the inactive tab's underline.
            mBtnInfoLine.setBackgroundColor(0);
            mInfoLayout.setVisibility(View.GONE);
            String empty = info.getMessageDescription();
            if (!TextUtils.isEmpty(empty)) {
                mEmpty.setVisibility(View.VISIBLE);
                mEmpty.setText(empty);
            } else {
                mEmpty.setVisibility(View.GONE);
            }
            return;
        }
        // Info mode swaps the tab colours and hides the empty-state text; each info block below is
        // shown only when it has content.
        mBtnTrackText.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
        mBtnTrackLine.setBackgroundColor(0);
        mBtnInfoText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        mBtnInfoLine.setBackgroundResource(R.color.colorAccent);
        mInfoLayout.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        String caption = info.getCaption();
        mInfoCaption.setText(caption);
        mInfoCaption.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
        mInfoCaptionTitle.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
        String description =info.getDescription();
        if (!TextUtils.isEmpty(description)) {
            // HTML parsing turns raw line breaks into spaces, so they become <br/> first; \r\n is
            // replaced before lone \r and \n, so "a\r\nb" gives "a<br/>b" and not two breaks.
            description = description.replaceAll("\\r\\n", "<br/>")
                    .replaceAll("\\r", "<br/>")
                    .replaceAll("\\n", "<br/>");
            mInfoDescription.setText(HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            mInfoDescription.setText(description);
        }
        mInfoDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        mInfoDescriptionTitle.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        List<InfoAirableItem> genres = info.getGenres();
        // A null or empty genre list hides the row and clears the text left by a previous bind.
        if (genres != null && !genres.isEmpty()) {
            mInfoGenres.setVisibility(View.VISIBLE);
            mInfoGenresTitle.setVisibility(View.VISIBLE);
            setGenres(context, genres, mInfoGenres, mListener);
        } else {
            mInfoGenres.setVisibility(View.GONE);
            mInfoGenresTitle.setVisibility(View.GONE);
            mInfoGenres.setText(null);
        }
        List<InfoAirableItem> contributors = info.getContributors();
        if (contributors != null && !contributors.isEmpty()) {
            mInfoContributorsTitle.setVisibility(View.VISIBLE);
            mInfoContributorsLayout.setVisibility(View.VISIBLE);
            setContributors(context, contributors, mInfoContributorsLayout, mListener);
        } else {
            mInfoContributorsTitle.setVisibility(View.GONE);
            mInfoContributorsLayout.setVisibility(View.GONE);
            // The contributor rows are built views, so they are removed here, or a recycled holder
            // would keep the previous item's rows.
            mInfoContributorsLayout.removeAllViews();
        }
        InfoAirableItem label = info.getLabel();
        // A label without a URL is hidden as well, which keeps the click handler from firing
        // without a link.
        if (label != null && !TextUtils.isEmpty(label.getUrl())) {
            mInfoLabel.setVisibility(View.VISIBLE);
            mInfoLabelTitle.setVisibility(View.VISIBLE);
            mInfoLabel.setText(label.getTitle());
        } else {
            mInfoLabel.setVisibility(View.GONE);
            mInfoLabelTitle.setVisibility(View.GONE);
            mInfoLabel.setText(null);
        }
        String released = info.getReleased();
        // An empty release value falls back to the created value, and the same row's title
        // switches to the created string; when both are empty the row is hidden.
        if (TextUtils.isEmpty(released)) {
            String created = info.getCreated();
            if (TextUtils.isEmpty(created)) {
                mInfoReleased.setVisibility(View.GONE);
                mInfoReleasedTitle.setVisibility(View.GONE);
            } else {
                mInfoReleased.setText(created);
                mInfoReleasedTitle.setText(R.string.vit_created_upper);
                mInfoReleased.setVisibility(View.VISIBLE);
                mInfoReleasedTitle.setVisibility(View.VISIBLE);
            }
        } else {
            mInfoReleased.setText(released);
            mInfoReleasedTitle.setText(R.string.vit_released_upper);
            mInfoReleased.setVisibility(View.VISIBLE);
            mInfoReleasedTitle.setVisibility(View.VISIBLE);
        }
        String updated = info.getUpdated();
        mInfoUpdated.setText(updated);
        mInfoUpdated.setVisibility(TextUtils.isEmpty(updated) ? View.GONE : View.VISIBLE);
        mInfoUpdatedTitle.setVisibility(TextUtils.isEmpty(updated) ? View.GONE : View.VISIBLE);
        String copyright = info.getCopyright();
        mInfoCopyright.setText(copyright);
        mInfoCopyright.setVisibility(TextUtils.isEmpty(copyright) ? View.GONE : View.VISIBLE);
        mInfoCopyrightTitle.setVisibility(TextUtils.isEmpty(copyright) ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds one HTML line per genre, made of an optional role word and a link whose href is the
     * item URL and whose text is its title. The links are then replaced by CustomURLSpan objects
     * so that taps go to listener and not to the default URL handling. If anything throws, the
     * view keeps whatever text it had reached.
     */
    private void setGenres(Context context, List<InfoAirableItem> list,
                           TextView view, ListenerTidalHomeClick listener) {
        try {
            StringBuilder builder = new StringBuilder();
            for (InfoAirableItem item : list) {
                // Entries are joined with <br/>, so the first entry gets no leading break.
                if (!TextUtils.isEmpty(builder)) {
                    builder.append("<br/>");
                }
                List<List<String>> roles = item.getRoles();
                if (roles != null && !roles.isEmpty()) {
                    // Only the last string of the last role list is used; roles [["a","Main"]]
                    // with title "Jazz" give "Main <a href=...>Jazz</a>".
                    List<String> last = roles.get(roles.size() - 1);
                    if (last != null && !last.isEmpty()) {
                        String role = last.get(last.size() - 1);
                        builder.append(role);
                        builder.append(" ");
                    }
                }
                builder.append("<a href=\"");
                builder.append(item.getUrl());
                builder.append("\">");
                builder.append(item.getTitle());
                builder.append("</a>");
            }
            view.setText(HtmlCompat.fromHtml(builder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            // Without LinkMovementMethod the TextView would not route taps to the clickable spans.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = view.getText();
            if (text instanceof Spannable) {
                Spannable span = (Spannable) text;
                // Spans are read from the parsed text, while the replacements go into a copy; the
                // copy keeps the same offsets, so getSpanStart and getSpanEnd from the original
                // still mark the right ranges.
                URLSpan[] spans = span.getSpans(0, text.length(), URLSpan.class);
                SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
                for (int i = 0; i < spans.length; i++) {
                    URLSpan urlSpan = spans[i];
                    stylesBuilder.removeSpan(urlSpan);
                    String url = urlSpan.getURL();
                    // The i-th span is paired with the i-th list item for its title, which relies
                    // on the parsed text holding one link per item in list order.
                    CustomURLSpan clickableSpan = new CustomURLSpan(context, url, list.get(i).getTitle(), listener);
                    stylesBuilder.setSpan(clickableSpan, span.getSpanStart(urlSpan),
                            span.getSpanEnd(urlSpan),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    );
                }
                // The rebuilt text replaces the parsed text, so only the custom spans stay
                // clickable.
                view.setText(stylesBuilder);
            }
        } catch (Exception e) {
        }
    }

    private void setContributors(Context context, List<InfoAirableItem> list,
                       TextView head, TextView view, ListenerTidalHomeClick listener) {
        try {
            StringBuilder builder =new StringBuilder();
            StringBuilder nameBuilder =new StringBuilder();
            for (InfoAirableItem item : list) {
                if (!TextUtils.isEmpty(nameBuilder)) {
                    nameBuilder.append("<br/>");
                }
                if (!TextUtils.isEmpty(nameBuilder)) {
                    builder.append("<br/>");
                }
                List<List<String>> roles = item.getRoles();
                if (roles != null && !roles.isEmpty()) {
                    List<String> last = roles.get(roles.size() - 1);
                    if (last != null && !last.isEmpty()) {
                        String role = last.get(last.size() - 1);
                        builder.append(role);
                        builder.append(":&emsp;");
                    }
                }
                nameBuilder.append("<a href=\"");
                nameBuilder.append(item.getUrl());
                nameBuilder.append("\">");
                nameBuilder.append(item.getTitle());
                nameBuilder.append("</a>");
            }
            head.setText(HtmlCompat.fromHtml(builder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            view.setText(HtmlCompat.fromHtml(nameBuilder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            view.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = view.getText();
            if (text instanceof Spannable) {
                Spannable span = (Spannable) text;
                URLSpan[] spans = span.getSpans(0, text.length(), URLSpan.class);
                SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
                for (int i = 0; i < spans.length; i++) {
                    URLSpan urlSpan = spans[i];
                    stylesBuilder.removeSpan(urlSpan);
                    String url = urlSpan.getURL();
                    CustomURLSpan clickableSpan = new CustomURLSpan(context, url, list.get(i).getTitle(), listener);
                    stylesBuilder.setSpan(clickableSpan, span.getSpanStart(urlSpan),
                            span.getSpanEnd(urlSpan),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    );
                }
                view.setText(stylesBuilder);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one horizontal row per contributor, with a grey single-line role column and an
     * accent-coloured name that can be clicked. A first pass collects the role labels, and a
     * second pass creates the views. Any exception ends the build, leaving the rows already added.
     */
    private void setContributors(Context context, List<InfoAirableItem> list,
                 LinearLayout layout, ListenerTidalHomeClick listener) {
        try {
            // Clears earlier rows so that repeated binds do not stack duplicates.
            layout.removeAllViews();
            StringBuilder builder =new StringBuilder();
            ArrayList<String> head = new ArrayList<>();
            // Every item adds exactly one entry to head (an empty string when it has no role), so
            // head.get(i) lines up with list.get(i) in the second loop.
            for (InfoAirableItem item : list) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append("\n");
                }
                List<List<String>> roles = item.getRoles();
                if (roles != null && !roles.isEmpty()) {
                    List<String> last = roles.get(roles.size() - 1);
                    if (last != null && !last.isEmpty()) {
                        String role = last.get(last.size() - 1);
                        // builder joins every "role:  " text with newlines and serves later as the
                        // shared hint for each role column.
                        builder.append(role);
                        builder.append(":  ");
                        head.add(role + ":");
                    } else {
                        head.add("");
                    }
                } else {
                    head.add("");
                }
            }
            // Three units converted by ToolSize give the top padding of both columns in every row.
            int pad = ToolSize.getSize(3f);
            for (int i = 0; i < list.size(); ++i) {
                InfoAirableItem item = list.get(i);

                LinearLayout itemLayout = new LinearLayout(context);
                TextView role = new TextView(context);
                role.setPadding(0, pad, 0, 0);
                role.setEllipsize(TextUtils.TruncateAt.END);
                role.setLines(1);
                role.setSingleLine();
                // getDimension already returns pixels, so the size is applied as PX; the default
                // SP unit would scale it a second time.
                float textSize = context.getResources().getDimension(R.dimen.sp_12);
                role.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                role.setText(head.get(i));
                role.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
                // Transparent hint holding all roles gives every role column the same width
                role.setHintTextColor(0);
                role.setHint(builder);
                TextView textView = new TextView(context);
                textView.setPadding(0, pad, 0, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setText(item.getTitle());
                // Each name reports its own contributor item with id 0, the same id the label
                // click uses.
                textView.setOnClickListener(v -> listener.onItemClick(
                        -1, item, 0
                ));
                textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                itemLayout.addView(role);
                itemLayout.addView(textView);
                layout.addView(itemLayout);
            }
        } catch (Exception e) {
        }
    }

}
