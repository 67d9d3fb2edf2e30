/*
 * Shows songs in a RecyclerView and tracks which one is playing. Paged search results are handled
 * two ways: page 0 replaces the list, and later pages replace it with a longer list while
 * announcing only the added tail. Other methods replace or append the list directly. setPlayId
 * redraws only the rows for the old and new playing id, passing a payload. The payload bind path
 * turns that into a light holder update instead of a full rebind.
 */
package com.melvinix.orbiter.vit.kugou.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSearch
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong
import com.melvinix.orbiter.vit.kugou.listener.ListenerTrackClick

class AdapterKugouTrack(
    private val noAlbumImage: Boolean? = false,
    private val mListener: ListenerTrackClick
) : RecyclerView.Adapter<HolderKugouTrack>() {
    private val mList = mutableListOf<InfoKugouSong>()
    /**
     * Count of rows before the first song; it stays 0 here, so adapter positions equal list
     * indices.
     */
    private var mHeadSum = 0
    private var playId: String? = null
    fun setData(data: InfoKugouSearch): Boolean {
        val list = data.data?.songs ?: emptyList()
        if (data.vitPage == 0) {
            mList.clear()
            mList.addAll(list)
            notifyDataSetChanged()
        } else {
            val size = mList.size
            mList.clear()
            mList.addAll(list)
            // Expects the received list to contain the earlier pages as its prefix, e.g. holding
            // 20 and receiving 40 notifies 20 rows inserted at position 20.
            notifyItemRangeInserted(size, list.size - size)
        }
        // True when the received song list is empty, e.g. no results or no further page.
        return list.isEmpty()
    }

    fun setDataFive(list: List<InfoKugouSong>?) {
        mList.clear()
        // Caps the list at the first five songs; null leaves it empty.
        list?.take(5)?.let { mList.addAll(it) }
        notifyDataSetChanged()
    }

    fun setData(list: List<InfoKugouSong>?) {
        mList.clear()
        list?.let { mList.addAll(it) }
        notifyDataSetChanged()
    }

    fun addData(list: ArrayList<InfoKugouSong>) {
        val size = mList.size
        mList.addAll(list)
        notifyItemRangeInserted(size, list.size)
    }

    fun setPlayId(trackId: String?) {
        try {
            if (playId != trackId) {
                val oldId = playId
                playId = trackId
                for (i in mHeadSum until itemCount) {
                    val song = mList[i - mHeadSum]
                    // Only the row losing and the row gaining the playing state are redrawn; the
                    // new id goes in as a payload so the payload bind path runs.
                    if (song.isPlaying(oldId) || song.isPlaying(trackId)) {
                        notifyItemChanged(i, trackId)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderKugouTrack {
        return HolderKugouTrack(
            LayoutInflater.from(parent.context).inflate(
                if (noAlbumImage == true) R.layout.vit_kugou_list_track_no_image else R.layout.vit_kugou_list_track,
                parent,
                false
            ), mListener
        )
    }

    override fun onBindViewHolder(holder: HolderKugouTrack, position: Int) {
        holder.setInfo(mList[position], playId)
    }

    override fun onBindViewHolder(
        holder: HolderKugouTrack,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any payload means only the playing state changed, so the holder updates from playId
        // without rebinding the song; an empty payload list falls back to the full bind.
        if (payloads.isNotEmpty()) {
            holder.setInfo(playId)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
