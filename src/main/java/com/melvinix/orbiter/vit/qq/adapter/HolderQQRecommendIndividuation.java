/*
 * Binds the personal recommendation row: tracks laid out in a horizontal grid, a progress view
 * while loading and an error text on failure. setInfo chooses one of three states (loading,
 * failed, loaded) by toggling the progress and empty views. Item clicks reach the group listener
 * with this row's position added. Play highlighting and favorite changes go straight to the inner
 * adapter.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

//【HolderQQRecommendIndividuation】 [QQ] 为你推荐的歌曲
public class HolderQQRecommendIndividuation extends RecyclerView.ViewHolder
{
   protected final View mProgress;
   protected final TextView mEmpty;
   protected final RecyclerView mRecycler;

   private final AdapterQQTrackIndividuation mAdapter;


   //【HolderQQRecommendIndividuation】 [QQ] 为你推荐的歌曲
   HolderQQRecommendIndividuation(View itemView, ListenerQQGroupClick listener)
   {
      super(itemView);

      TextView title = itemView.findViewById(R.id.vit_tidal_home_item_title);
      title.setText(R.string.vit_qq_recommend_individual);

      View btnInfo = itemView.findViewById(R.id.vit_tidal_home_item_btn);
      // INVISIBLE rather than GONE keeps the button's space, so the title keeps its place even
      // though this row offers no button.
      btnInfo.setVisibility(View.INVISIBLE);

      mProgress = itemView.findViewById(R.id.vit_tidal_home_item_progress);
      mEmpty = itemView.findViewById(R.id.vit_tidal_home_item_failed);

      mRecycler = itemView.findViewById(R.id.vit_tidal_home_item_recycler);
      // With HORIZONTAL orientation the span count of 3 means three rows, and items fill column by
      // column as the grid scrolls sideways.
      mRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3, GridLayoutManager.HORIZONTAL, false));

      mAdapter = new AdapterQQTrackIndividuation((index, info, action) -> listener.onItemClick(getLayoutPosition(), index, info, action));
      mRecycler.setAdapter(mAdapter);
   }


   //【setInfo】 [QQ] 为你推荐的歌曲 数据
   void setInfo(JsonQQ info)
   {
      // A null value means nothing has arrived yet: the spinner shows, and the early return leaves
      // the adapter's previous data in place.
      if (info == null)
      {
         mEmpty.setVisibility(View.GONE);
         mProgress.setVisibility(View.VISIBLE);
         return;
      }
      else if (info.getSongList().isEmpty() || info.getRet() != 0)
      {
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
         mEmpty.setVisibility(View.GONE);
         mProgress.setVisibility(View.GONE);
      }

      // Reached in both the failure and the success case, so the adapter always holds the latest
      // non-null response.
      mAdapter.setData(info);
   }


   //【setTrackId】 标记 playId
   void setTrackId(String playId)
   {
      if (mAdapter != null)
         mAdapter.setPlayId(playId);
   }


   //【setFavorite】 设置 收藏状态
   public void setFavorite(int position, boolean isAdd)
   {
      // The position is passed to the adapter unchanged, so it must be an index in the adapter's
      // own list.
      mAdapter.setFavorite(position, isAdd);
   }
}
