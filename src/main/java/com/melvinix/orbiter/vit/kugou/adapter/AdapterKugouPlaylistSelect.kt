/*
 * Shows a list of playlist names in which the playlist whose playlistId matches the stored id is
 * drawn as selected. The adapter holds the selected id itself. The listener it gives each holder
 * first records the clicked playlist's id and then calls the outside listener, so the highlight
 * moves before the caller reacts. Any change of the selected id rebinds every row, and setInfo
 * sets itemView.isSelected, which the row layout can use for its selected look.
 */
package com.melvinix.orbiter.vit.kugou.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.info.InfoKugouPlaylist
import com.melvinix.orbiter.vit.kugou.listener.ListenerPlaylistClick

class AdapterKugouPlaylistSelect (private val mListener : ListenerPlaylistClick) : RecyclerView.Adapter<AdapterKugouPlaylistSelect.HolderKugouPlaylist>() {
    private val mList = mutableListOf<InfoKugouPlaylist>()
    private var mSelectId:String ?= null
    /**
     * The check is plain equality, so passing null selects no row except any row whose playlistId
     * is also null.
     */
    fun setSelectId(id:String?){
        mSelectId = id
        notifyDataSetChanged()
    }
    fun setData(data: List<InfoKugouPlaylist>?) {
        mList.clear()
        data?.let { list ->
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }
    fun addData(data: ArrayList<InfoKugouPlaylist>) {
        val start = mList.size
        mList.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderKugouPlaylist {
        // Created once per holder, so every holder updates this adapter's selection through
        // setSelectId before the outside listener runs.
        val l = ListenerPlaylistClick { position, playlist, type ->
                setSelectId(playlist.playlistId)
                mListener.onItemClick(position, playlist, type)
        }
        return HolderKugouPlaylist(LayoutInflater.from(parent.context)
            .inflate(R.layout.vit_kugou_list_playlist_select, parent, false),l)
    }

    override fun onBindViewHolder(holder: HolderKugouPlaylist, position: Int) {
        holder.setInfo(mList[position],mSelectId)
    }

    override fun getItemCount(): Int{
        return mList.size
    }


    class HolderKugouPlaylist(itemView: View, private val l: ListenerPlaylistClick) : RecyclerView.ViewHolder(itemView) {
        private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
        private var mInfo: InfoKugouPlaylist? = null
        init {
            itemView.setOnClickListener {
                mInfo?:return@setOnClickListener
                l.onItemClick(layoutPosition,mInfo!!,0)
            }
        }
        fun setInfo(item: InfoKugouPlaylist,selectId:String?) {
            mInfo = item
            mTitle.text = item.playlistName
            // When playlist ids are unique, one row at most lights up; every row that repeats the
            // selected id lights up as well.
            itemView.isSelected = item.playlistId == selectId
        }
    }
}
