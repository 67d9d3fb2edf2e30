/*
 * Binds a recommendation header row that shows playlists in a horizontally scrolling inner list
 * fed from a JsonQQRecommend. The holder creates its inner adapter once, and each setInfoHead call
 * either hides the whole row or hands the playlist list to that adapter. Clicks inside the inner
 * list reach the group listener together with this row's position in the outer list.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.qq.info.JsonQQRecommend;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import java.util.ArrayList;

//【HolderQQRecommendHead】 [QQ] 推荐歌曲的 信息
public class HolderQQRecommendHead extends RecyclerView.ViewHolder
{
   private final ListenerQQGroupClick mListener;

   protected final View mLayout;
   protected final RecyclerView mRecycler;

   /**
    * Created once per holder and reused on every bind, so rebinding only swaps the data and does
    * not create a new adapter.
    */
   private final AdapterQQPlaylistRecommendHead mAdapter;


   //【HolderQQRecommendHead】 [QQ] 推荐歌曲的 歌单
   HolderQQRecommendHead(View itemView, ListenerQQGroupClick listener)
   {
      super(itemView);
      mListener = listener;

      Context context = itemView.getContext();

      mLayout = itemView.findViewById(R.id.vit_item_layout);

      mRecycler = itemView.findViewById(R.id.vit_tidal_home_item_recycler);
      mRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

      // The inner adapter reports only the index within the playlist strip; getLayoutPosition() is
      // read at click time, so the outer row position stays correct after the outer list shifts.
      mAdapter = new AdapterQQPlaylistRecommendHead((index, info, action) -> listener.onItemClick(getLayoutPosition(), index, info, action));
      mRecycler.setAdapter(mAdapter);
   }


   //【setInfoHead】 数据
   void setInfoHead(JsonQQRecommend info)
   {
      // Both a null response and a null or empty playlist list collapse the row with GONE so it
      // takes no space; the adapter keeps whatever data it had before.
      if (info == null)
         mLayout.setVisibility(View.GONE);
      else
      {
         ArrayList<InfoQQPlaylist> listArr = info.getRc_item_arr();
         if (listArr == null || listArr.isEmpty())
            mLayout.setVisibility(View.GONE);
         else
         {
            mLayout.setVisibility(View.VISIBLE);
            // The trace id travels with the list so the adapter holds both for the items it shows.
            mAdapter.setData(info.getTraceId(), listArr);
         }
      }
   }
}
