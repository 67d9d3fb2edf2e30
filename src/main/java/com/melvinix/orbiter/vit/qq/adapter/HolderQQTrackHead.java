/*
 * Binds the header of a track list: cover, title, artists, track count, a favorite toggle and a
 * play button. Some layouts also have a tab bar that switches between the track list and an info
 * pane. When the layout has no info tab, the constructor returns before looking up the tab views
 * and setInfo stops after the favorite, so those fields stay null. Every click reports a code plus
 * the mInfo from the last setInfo, so setInfo must run before the user can click.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

//【HolderQQTrackHead】 [QQ] Track 的 标题
public class HolderQQTrackHead extends RecyclerView.ViewHolder
{
   private JsonQQ mInfo;

   private final ImageView mImage;
   private final TextView mTitle;
   private final TextView mArtist;
   private final TextView mSum;

   private final ImageView mFavorite;

   /**
    * Not final because these are assigned only when the layout has the tab bar; otherwise they
    * stay null.
    */
   private View mBtnInfoLayout;
   private TextView mBtnTrackText;
   private TextView mBtnTrackLine;
   private TextView mBtnInfoText;
   private TextView mBtnInfoLine;
   private View mEmpty;
   private View mInfoLayout;
   private TextView mInfoTime;
   private TextView mInfoDes;


   //【HolderQQTrackHead】 [QQ] Track 的 标题
   public HolderQQTrackHead(View itemView, boolean isHideLayout, ListenerQQGroupClick listener)
   {
      super(itemView);

      mImage = itemView.findViewById(R.id.vit_image);
      mTitle = itemView.findViewById(R.id.vit_title);
      mArtist = itemView.findViewById(R.id.vit_artist);
      mSum = itemView.findViewById(R.id.vit_sum);

      // 1: 收藏, 0: 播放, -1: 显示列表, -2: 显示信息
      mFavorite = itemView.findViewById(R.id.vit_favorite);
      mFavorite.setOnClickListener(v -> listener.onHeadClick(1, mInfo));

      View play = itemView.findViewById(R.id.vit_play);
      play.setOnClickListener(v -> listener.onHeadClick(0, mInfo));

      mBtnInfoLayout = itemView.findViewById(R.id.vit_btn_info);
      // This is the test for the tab bar that both the constructor and setInfo use to decide
      // whether to go on.
      if (mBtnInfoLayout == null)
         return;

      View layout = itemView.findViewById(R.id.vit_layout);
      // The flag only takes effect in layouts that have the tab bar, since simpler layouts return
      // above.
      layout.setVisibility(isHideLayout ? View.GONE : View.VISIBLE);

      View btnTrack = itemView.findViewById(R.id.vit_btn_track);
      // Only acts while the info pane is showing, so tapping the tab that is already active does
      // nothing; the info tab below mirrors this.
      btnTrack.setOnClickListener(v ->
                                  {
                                     if (mInfo.isShowInfo())
                                        listener.onHeadClick(-1, mInfo);
                                  });

      mBtnInfoLayout.setOnClickListener(v ->
                                        {
                                           if (!mInfo.isShowInfo())
                                              listener.onHeadClick(-2, mInfo);
                                        });

      mBtnTrackText = itemView.findViewById(R.id.vit_btn_track_text);
      mBtnTrackLine = itemView.findViewById(R.id.vit_btn_track_line);

      mBtnInfoText = itemView.findViewById(R.id.vit_btn_info_text);
      mBtnInfoLine = itemView.findViewById(R.id.vit_btn_info_line);

      mEmpty = itemView.findViewById(R.id.vit_empty);
      mInfoLayout = itemView.findViewById(R.id.vit_music_info_layout);
      mInfoTime = itemView.findViewById(R.id.vit_music_info_time);
      mInfoDes = itemView.findViewById(R.id.vit_music_info);
   }


   //【setInfo】 [QQ] Track 的 标题 数据
   public void setInfo(JsonQQ info)
   {
      mInfo = info;

      Context context = itemView.getContext();
      ToolImage.showQQImage(mImage, info.getImage());

      mTitle.setText(info.getTitle());

      String artistText = info.getSingerTitles();
      mArtist.setText(artistText);
      mArtist.setVisibility(TextUtils.isEmpty(artistText) ? View.GONE : View.VISIBLE);

      mSum.setText(info.getSumTrackStr(context));

      EnumQQType type = info.getVitType();
      boolean isAlbum = EnumQQType.ALBUM == type;
      // Favorite shows for albums and for playlists the user does not own; other types, such as
      // toplists, hide it.
      boolean isVisible = isAlbum || (EnumQQType.PLAYLIST == type && !info.isPlaylistOwner());

      // Selected state and icon are updated only when the toggle is visible; a hidden toggle keeps
      // its last state.
      if (isVisible)
      {
         mFavorite.setSelected(info.isFavorite());
         mFavorite.setImageResource(info.isFavorite() ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
         mFavorite.setImageResource(info.isFavorite() ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
      }
      mFavorite.setVisibility(isVisible ? View.VISIBLE : View.GONE);

      if (mBtnInfoLayout == null)
         return;

      // The info tab exists only for albums and toplists; other types keep just the track view.
      isVisible = isAlbum || EnumQQType.TOPLIST == type;
      mBtnInfoLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);

      // In info mode the info tab gets the accent text and underline, the track tab goes plain,
      // and the empty view is hidden.
      if (info.isShowInfo())
      {
         mBtnTrackText.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
         mBtnTrackLine.setBackgroundColor(Color.TRANSPARENT);

         mBtnInfoText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
         mBtnInfoLine.setBackgroundResource(R.color.colorAccent);

         mInfoLayout.setVisibility(View.VISIBLE);
         mEmpty.setVisibility(View.GONE);

         // Only albums show a publish time in the info pane.
         if (isAlbum)
         {
            mInfoTime.setVisibility(View.VISIBLE);
            mInfoTime.setText(info.getPublic_time());
         }
         else
            mInfoTime.setVisibility(View.GONE);

         String description = info.getDes();

         // Toplist descriptions are parsed as HTML in legacy mode; other types show the text as it
         // is.
         if (EnumQQType.TOPLIST == type)
         {
            mInfoDes.setText(HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY));
         }
         else
            mInfoDes.setText(description);
      }
      else
      {
         // In track mode the colours swap, and the empty view appears only when the song list is
         // empty.
         mBtnTrackText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
         mBtnTrackLine.setBackgroundResource(R.color.colorAccent);

         mBtnInfoText.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
         mBtnInfoLine.setBackgroundColor(Color.TRANSPARENT);

         mInfoLayout.setVisibility(View.GONE);
         mEmpty.setVisibility(info.getSongList().isEmpty() ? View.VISIBLE : View.GONE);
      }
   }
}
