/*
 * Feeds a RecyclerView with recommended playlist rows, each showing a cover from pic, the playlist
 * name and the intro text as its second line instead of a total. setData replaces the contents and
 * addData extends them, and each call notifies RecyclerView right after changing mList. Clicks go
 * from the holder to the listener given to the adapter, carrying the row's layout position, its
 * playlist and type 0.
 */
package com.melvinix.orbiter.vit.kugou.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.info.InfoKugouPlaylist
import com.melvinix.orbiter.vit.kugou.listener.ListenerPlaylistClick
import com.melvinix.orbiter.vit.tools.ToolImage

class AdapterKugouPlaylistRecommend (private val mListener : ListenerPlaylistClick) : RecyclerView.Adapter<AdapterKugouPlaylistRecommend.HolderKugouPlaylistRecommend>() {
    private val mList = mutableListOf<InfoKugouPlaylist>()

    fun setData( data: List<InfoKugouPlaylist>?) {
        mList.clear()
        data?.let { list ->
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }
    /**
     * Only the appended range is announced, so rows already shown keep their bindings; an empty
     * list announces a range of zero.
     */
    fun addData( data: ArrayList<InfoKugouPlaylist>) {
        val start = mList.size
        mList.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderKugouPlaylistRecommend {
        return HolderKugouPlaylistRecommend(LayoutInflater.from(parent.context)
            .inflate(R.layout.vit_kugou_list_playlist_recommend, parent, false),mListener)
    }

    override fun onBindViewHolder(holder: HolderKugouPlaylistRecommend, position: Int) {
        holder.setInfo(mList[position])
    }

    override fun getItemCount(): Int{
        return mList.size
    }


    class HolderKugouPlaylistRecommend(itemView: View, private val l: ListenerPlaylistClick) : RecyclerView.ViewHolder(itemView) {
        private val mImage: ImageView = itemView.findViewById(R.id.vitImage)
        private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
        private val mArtist: TextView = itemView.findViewById(R.id.vitArtist)
        private var mInfo: InfoKugouPlaylist? = null
        init {
            itemView.setOnClickListener {
                // The holder reports nothing until it has been bound to a playlist.
                mInfo?:return@setOnClickListener
                l.onItemClick(layoutPosition,mInfo!!,0)
            }
        }
        fun setInfo(item: InfoKugouPlaylist){
            mInfo = item
            ToolImage.showKugouImage(mImage, item.pic)
            mTitle.text = item.playlistName
            mArtist.text = item.intro
        }
    }
}
