/*
 * Feeds a RecyclerView with playlist rows, each showing a cover loaded from albumImg, the playlist
 * name and a total line built by totalStr. Callers fill the adapter through one of the setData
 * variants, setDataFive or addData. Each of these changes mList first and then sends a
 * RecyclerView notification, so rows bound afterwards read the updated list. Each holder keeps the
 * item it was last bound to and reports clicks, with type 0, to the listener given to the adapter.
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
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSearch
import com.melvinix.orbiter.vit.kugou.listener.ListenerPlaylistClick
import com.melvinix.orbiter.vit.tools.ToolImage

class AdapterKugouPlaylist (private val mListener : ListenerPlaylistClick) : RecyclerView.Adapter<AdapterKugouPlaylist.HolderKugouPlaylist>() {
    private val mList = mutableListOf<InfoKugouPlaylist>()
    /**
     * Takes a search response, treating a null data or a null playlists as an empty page. Returns
     * true when that page held no playlists, so an empty result and a missing one both give true.
     */
    fun setData( data : InfoKugouSearch):Boolean{
        val list = data.data?.playlists ?:listOf()
        // Page 0 replaces the whole list and redraws every row.
        if (data.vitPage == 0){
            mList.clear()
            mList.addAll(list)
            notifyDataSetChanged()
        }else{
            val start = mList.size
            mList.clear()
            mList.addAll(list)
            notifyItemRangeInserted(start, list.size - start)
        }
        return list.isEmpty()
    }
    /**
     * Keeps at most the first five playlists: for a list of eight, the playlists at indexes 0 to 4
     * remain, and null leaves the adapter empty.
     */
    fun setDataFive( data : List<InfoKugouPlaylist>?){
        mList.clear()
        data?.let { list ->
            val listc = list.take(5)
            mList.addAll(listc)
        }

        notifyDataSetChanged()
    }
    fun setData(data: List<InfoKugouPlaylist>?) {
        mList.clear()
        data?.let { list ->
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }
    /**
     * Appends after the current rows: with 10 rows and 4 new items, positions 10 to 13 are
     * announced as inserted, so rows already shown are not rebound.
     */
    fun addData(data: ArrayList<InfoKugouPlaylist>) {
        val start = mList.size
        mList.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderKugouPlaylist {
        return HolderKugouPlaylist(LayoutInflater.from(parent.context)
            .inflate(R.layout.vit_kugou_list_playlist, parent, false),mListener)
    }

    override fun onBindViewHolder(holder: HolderKugouPlaylist, position: Int) {
        holder.setInfo(mList[position])
    }

    override fun getItemCount(): Int{
        return mList.size
    }


    class HolderKugouPlaylist(itemView: View, private val l: ListenerPlaylistClick) : RecyclerView.ViewHolder(itemView) {
        private val mImage: ImageView = itemView.findViewById(R.id.vitImage)
        private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
        private val mArtist: TextView = itemView.findViewById(R.id.vitArtist)
        private var mInfo: InfoKugouPlaylist? = null
        init {
            itemView.setOnClickListener {
                // A click before the first bind has no item to report and is dropped;
                // layoutPosition gives the row's position in the current layout.
                mInfo?:return@setOnClickListener
                l.onItemClick(layoutPosition,mInfo!!,0)
            }
        }
        fun setInfo(item: InfoKugouPlaylist){
            mInfo = item
            ToolImage.showKugouImage(mImage, item.albumImg)
            mTitle.text = item.playlistName
            mArtist.text = item.totalStr(itemView.context)
        }
    }
}
