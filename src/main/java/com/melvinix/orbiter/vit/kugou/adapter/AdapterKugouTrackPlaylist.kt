/*
 * Shows a playlist as a RecyclerView list: a header at adapter position 0, built from
 * InfoKugouPlaylistDetails.Data, then one row per song in mList. There is no info mode, so the
 * item count is always the song count plus one. setData rebuilds everything. setFavorite and
 * setPlayId send payloads that the payload overload of onBindViewHolder applies in place. Header
 * clicks go straight to mListener as negative positions and tags with null info, and song clicks
 * are shifted back by the header offset.
 */
package com.melvinix.orbiter.vit.kugou.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.info.InfoKugouFavorite
import com.melvinix.orbiter.vit.kugou.info.InfoKugouPlaylistDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong
import com.melvinix.orbiter.vit.kugou.listener.ListenerTrackClick
import com.melvinix.orbiter.vit.tools.ToolImage

class AdapterKugouTrackPlaylist(private val mListener: ListenerTrackClick): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mData: InfoKugouPlaylistDetails.Data? = null
    private var playId: String? = null
    private val mList: MutableList<InfoKugouSong> = mutableListOf()

    /**
     * Song at adapter position p is mList[p - 1].
     */
    private val mHeadSum = 1

    /**
     * A null song list leaves only the header.
     */
    fun setData(data: InfoKugouPlaylistDetails.Data) {
        mData = data
        val newList = data.songs ?: emptyList()
        mList.clear()
        mList.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * A Boolean payload updates only the header icon; a null value carries no payload and causes a
     * full header bind that hides the icon.
     */
    fun setFavorite(favorite: Boolean?) {
        mData?.isFavorite = favorite
        notifyItemChanged(0, favorite)
    }

    /**
     * Updates for any other playlist id, or any update before setData, are ignored.
     */
    fun setFavorite(favoriteData: InfoKugouFavorite.Data) {
        if(favoriteData.id != mData?.vitId){ return }
        setFavorite(favoriteData.liked)
    }

    /**
     * Notifies only rows matching the previous or the new id, with a payload so they refresh play
     * state only; returns early when the id is unchanged, and swallows any exception after playId
     * is set.
     */
    fun setPlayId(trackId: String?) {
        try {
            if(playId == trackId) {
                return
            }
            val oldId = playId
            playId = trackId
            for(i in mHeadSum until itemCount) {
                val info = mList[i - mHeadSum]
                if(info.isPlaying(oldId) || info.isPlaying(trackId)) {
                    notifyItemChanged(i, trackId)
                }
            }
        }catch (_: Exception) { }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if(TYPE_HEAD == viewType) {
            val item =
                inflater.inflate(R.layout.vit_kugou_list_track_playlist, parent, false)
            // The header gets mListener directly, so the -1 play and -2 favorite clicks reach the
            // caller unchanged.
            HeadPlaylistHolder(item, mListener)
        }else{
            val item =
                inflater.inflate(R.layout.vit_kugou_list_track_no_image, parent, false)
            // Null-info clicks are dropped, and the position is converted to an mList index.
            HolderKugouTrack(item) {position, info, tag ->
                info ?: return@HolderKugouTrack
                mListener.onItemClick(position - mHeadSum, info, tag)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as? HolderKugouTrack
        if(item != null) {
            val info = mList[position - mHeadSum]
            item.setInfo(info, playId)
            return
        }
        (holder as? HeadPlaylistHolder)?.apply {
            // The header stays unbound until setData has run.
            val info = mData ?: return@apply
            setInfo(info)
        }
    }

    /**
     * Non-empty payloads on song rows refresh play state from playId; a Boolean on the header
     * toggles the favorite icon; anything else gets a full bind through super.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = holder as? HolderKugouTrack
        if(item != null && payloads.isNotEmpty()) {
            item.setInfo(playId)
            return
        }
        val header = holder as? HeadPlaylistHolder
        val favorite = payloads.getOrNull(0)
        if(header != null && payloads.isNotEmpty() && favorite is Boolean){
            header.setFavorite(favorite)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemViewType(position: Int): Int {
        return if(position < mHeadSum) TYPE_HEAD else TYPE_TRACKS
    }

    /**
     * Even an empty playlist shows the header row.
     */
    override fun getItemCount(): Int {
        return mList.size + mHeadSum
    }

    class HeadPlaylistHolder(
        itemView: View,
        private val clickListener: ListenerTrackClick
    ): RecyclerView.ViewHolder(itemView) {

        /**
         * Null until the first bind, so the play and favorite clicks are ignored before then.
         */
        private var mInfo: InfoKugouPlaylistDetails.Data? = null
        private val mImage: ImageView = itemView.findViewById(R.id.vitImage)
        private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
        private val mFavorite: ImageView = itemView.findViewById(R.id.vitFavorite)
        private val mArtist: TextView = itemView.findViewById(R.id.vitArtist)
        private val mNum: TextView = itemView.findViewById(R.id.vitNum)

        private val mTrackBtn: LinearLayout = itemView.findViewById(R.id.vitTrackBtn)

        //TRACK 页面
        private val mEmpty: TextView = itemView.findViewById(R.id.vitEmpty)

        init {
            itemView.findViewById<View>(R.id.vitPlay).setOnClickListener {
                if(mInfo != null) clickListener.onItemClick(-1, null, -1)
            }
            mFavorite.setOnClickListener {
                if(mInfo != null) clickListener.onItemClick(-2, null, -2)
            }
            // Only track mode exists here, so the track button stays selected and has no click
            // handler.
            mTrackBtn.isSelected = true
        }

        fun setInfo(item: InfoKugouPlaylistDetails.Data) {
            mInfo = item
            ToolImage.showKugouImage(mImage, item.vitImage)
            mTitle.text = item.vitName
            // The artist line shows the playlist intro text.
            mArtist.text = item.intro
            mNum.text = item.totalStr(itemView.context)
            setFavorite(item.isFavorite)
            // The empty label shows only when total is exactly 0.
            mEmpty.visibility = if(item.total == null || item.total != 0) View.GONE else View.VISIBLE
        }

        /**
         * A null favorite state hides the icon; otherwise its selected state shows whether the
         * playlist is liked.
         */
        fun setFavorite(favorite: Boolean?) {
            if(favorite == null) mFavorite.visibility = View.GONE
            else {
                mFavorite.visibility = View.VISIBLE
                mFavorite.isSelected = favorite
            }
        }

    }

    companion object {
        private const val TYPE_HEAD = 1
        private const val TYPE_TRACKS = 2
    }

}
