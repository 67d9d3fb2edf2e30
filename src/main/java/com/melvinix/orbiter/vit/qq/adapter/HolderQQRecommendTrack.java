/*
 * Binds one titled recommendation section: a vertical list of tracks, an "all" button that opens
 * the whole group, and progress and error views. setInfo stores the response so that the button
 * can send it later. It then picks the loading, failed or loaded state and passes the data to the
 * inner adapter. Item clicks are forwarded with this row's layout position in place of the inner
 * one. setTrackId updates only the play highlight.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

//【HolderQQRecommendTrack】 [QQ] 单一推荐歌曲
public class HolderQQRecommendTrack extends RecyclerView.ViewHolder
{
   protected final TextView mTitle;
   private final AdapterQQTrack mAdapter;
   protected final View mBtnAll;
   protected final View mProgress;
   protected final TextView mEmpty;

   /**
    * Last bound response, read by the "all" button when it is clicked; it is null until setInfo
    * receives data.
    */
   private JsonQQ mInfo;


   //【HolderQQRecommendTrack】 [QQ] 单一推荐歌曲
   HolderQQRecommendTrack(View itemView, int previewTrackItem, ListenerQQGroupClick listener)
   {
      super(itemView);

      mTitle = itemView.findViewById(R.id.vit_tidal_home_item_title);
      mBtnAll = itemView.findViewById(R.id.vit_tidal_home_item_btn);
      mProgress = itemView.findViewById(R.id.vit_tidal_home_item_progress);
      mEmpty = itemView.findViewById(R.id.vit_tidal_home_item_failed);

      RecyclerView recycler = itemView.findViewById(R.id.vit_tidal_home_item_recycler);
      LinearLayoutManager linearLayout = new LinearLayoutManager(itemView.getContext());
      recycler.setLayoutManager(linearLayout);

      // The wrapper passes head clicks through unchanged and replaces the inner position on item
      // clicks with this row's position, so the receiver can tell which section was tapped.
      mAdapter = new AdapterQQTrack(previewTrackItem, new ListenerQQGroupClick()
      {
         @Override
         public void onHeadClick(int position, JsonQQ info)
         {
            listener.onHeadClick(position, info);
         }


         @Override
         public void onItemClick(int position, int index, InfoQQSong info, int action)
         {
            listener.onItemClick(getLayoutPosition(), index, info, action);
         }
      });
      recycler.setAdapter(mAdapter);

      // mInfo is read when the click happens, not when the holder is built, so the button always
      // sends the latest bound response.
      mBtnAll.setOnClickListener(v -> listener.onHeadClick(getLayoutPosition(), mInfo));
   }


   //【setInfo】 [QQ] 单一推荐歌曲 数据
   void setInfo(JsonQQ info, String playId)
   {
      mInfo = info;

      // Null means still loading; only the row at layout position 1 gets a placeholder title, and
      // other rows show none until data arrives.
      if (info == null)
      {
         // 初始值
         if (1 == getLayoutPosition())
            mTitle.setText(R.string.vit_qq_recommend_everyday);
         else
            mTitle.setText(null);
         // The button is hidden while loading, so it cannot send a null mInfo.
         mBtnAll.setVisibility(View.INVISIBLE);
         mEmpty.setVisibility(View.GONE);
         mProgress.setVisibility(View.VISIBLE);
         return;
      }
      else
      {
         mTitle.setText(info.getTitle());

         if (info.getSongList().isEmpty() || info.getRet() != 0)
         {
            // 失败
            mBtnAll.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.VISIBLE);

            String errorMessage = info.getMsg();
            if (!TextUtils.isEmpty(errorMessage))
               mEmpty.setText(errorMessage);
            else
               mEmpty.setText(R.string.vit_qq_empty);

            mProgress.setVisibility(View.GONE);
         }
         else
         {
            // 成功
            mBtnAll.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
         }
      }

      // Only reached with non-null info, because the loading branch returns early.
      mAdapter.setDataNoLoop(info, playId);
   }


   //【setTrackId】 标记 playId
   void setTrackId(String playId)
   {
      if (mAdapter != null)
         mAdapter.setPlayId(playId);
   }
}
