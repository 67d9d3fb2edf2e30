/*
 * Binds one song row in a track list, which may sit below header rows. The row shows a cover or a
 * play indicator, a title, a VIP mark, artists, duration and a quality icon, and its background
 * shows whether it is the playing track. Clicks report the song index, meaning the layout position
 * minus the header count, together with an action code. The one-argument setInfo refreshes only
 * the highlight, using the song stored by the full bind.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSave;

//【HolderQQTrack】 [QQ] Track 的 歌曲
public class HolderQQTrack extends RecyclerView.ViewHolder
{
   /**
    * When set, the highlight colour can differ on one device type; see setBackgroundResource.
    */
   private final boolean isHome;
   /**
    * Number of header rows above the songs. Subtracting it turns a layout position into a song
    * index: with headSum 1, layout position 3 gives index 2.
    */
   private final int mHeadSum;

   private final View mLayout;
   private final View mLine;
   private final View mPlay;
   private final ImageView mCover;
   private final TextView mTitle;
   private final View mVip;
   private final TextView mArtist;
   private final TextView mTime;
   private final ImageView mQuality;

   /**
    * Song from the last full bind; both clicks and the highlight-only refresh read it.
    */
   private InfoQQSong mInfo;


   //【HolderQQTrack】 [QQ] Track 的 歌曲
   HolderQQTrack(View itemView, boolean isHome, int headSum, ListenerQQItemClick listener)
   {
      super(itemView);
      this.isHome = isHome;
      mHeadSum = headSum;

      mLayout = itemView.findViewById(R.id.vit_tidal_track_layout);
      mLine = itemView.findViewById(R.id.vit_line);
      mPlay = itemView.findViewById(R.id.vit_play);
      mCover = itemView.findViewById(R.id.vit_image);

      mTitle = itemView.findViewById(R.id.vit_title);
      mVip = itemView.findViewById(R.id.vit_item_vip);
      mArtist = itemView.findViewById(R.id.vit_artist);
      mTime = itemView.findViewById(R.id.vit_tidal_track_time);
      mQuality = itemView.findViewById(R.id.vit_item_quality);

      View btnMenu = itemView.findViewById(R.id.vit_menu);

      // 200: 播放, 201: 菜单
      itemView.setOnClickListener(v ->
                                  {
                                     // The row can exist before any song is bound; a tap on it
                                     // then does nothing.
                                     if (mInfo == null)
                                        return;

                                     listener.onItemClick(getLayoutPosition() - headSum, mInfo, 200);
                                  });
      btnMenu.setOnClickListener(v -> listener.onItemClick(getLayoutPosition() - headSum, mInfo, 201));
   }


   //【setInfo】 [QQ] Track 的 歌曲 数据
   void setInfo(InfoQQSong info, String playId, boolean isCurrent)
   {
      mInfo = info;

      // The current track shows the play indicator in place of its cover and drops its divider.
      if (isCurrent)
      {
         mPlay.setVisibility(View.VISIBLE);
         mCover.setVisibility(View.GONE);
         mLine.setVisibility(View.GONE);
      }
      else
      {
         String coverUrl = info.getImageUrl();
         // Without a cover URL the play indicator fills the cover slot, so the text stays aligned.
         if (coverUrl == null)
         {
            mPlay.setVisibility(View.VISIBLE);
            mCover.setVisibility(View.GONE);
         }
         else
         {
            mPlay.setVisibility(View.GONE);
            mCover.setVisibility(View.VISIBLE);

            ToolImage.showQQImage(mCover, coverUrl);
         }
         // The first song (layout position equal to headSum, e.g. 1 with one header) has no
         // divider above it.
         mLine.setVisibility(mHeadSum == getLayoutPosition() ? View.GONE : View.VISIBLE);
      }

      mTitle.setText(info.getTitle());

      mVip.setVisibility(info.isVip() ? View.VISIBLE : View.GONE);
      mArtist.setText(info.getSingerTitles());

      String playTime = info.getSongPlayTimeStr();
      if (TextUtils.isEmpty(playTime))
         mTime.setVisibility(View.GONE);
      else
      {
         mTime.setVisibility(View.VISIBLE);
         mTime.setText(playTime);
      }

      int qualityImage = info.getQualityMipmap();

      // -2 removes the icon's space, while -1 hides it but keeps the slot so titles line up; any
      // other value is used as a drawable resource id.
      if (-2 == qualityImage)
         mQuality.setVisibility(View.GONE);
      else if (-1 == qualityImage)
         mQuality.setVisibility(View.INVISIBLE);
      else
      {
         mQuality.setVisibility(View.VISIBLE);
         mQuality.setImageResource(qualityImage);
      }

      setBackgroundResource(info, playId);
   }


   //【setInfo】 [QQ] Track 的 歌曲 数据 显示当前的状态
   void setInfo(String playId)
   {
      if (mInfo == null)
         return;

      setBackgroundResource(mInfo, playId);
   }


   //【setBackgroundResource】 判断播放的 背景
   private void setBackgroundResource(InfoQQSong info, String playId)
   {
      // Unplayable songs are dimmed to 40% and get no highlight, even when their id matches the
      // playing one.
      if (mInfo.isUnplayable())
      {
         itemView.setAlpha(0.4f);
         itemView.setBackgroundResource(0);
      }
      else
      {
         itemView.setAlpha(1.0f);

         boolean isPlaying = info.isPlaying(playId);
         // Home lists on a device for which ToolSave.isDeviceOdmH07() returns true use the plain
         // item colour for the playing row; all others use the select colour.
         if (isHome && ToolSave.isDeviceOdmH07())
         {
            itemView.setBackgroundResource(isPlaying ? R.color.vItemBg : 0);
         }
         else
         {
            itemView.setBackgroundResource(isPlaying ? R.color.vItemBgSelect : 0);
         }
      }
   }
}
