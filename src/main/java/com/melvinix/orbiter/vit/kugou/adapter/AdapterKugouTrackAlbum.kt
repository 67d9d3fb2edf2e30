/*
 * Shows one album as a RecyclerView list: a header row at adapter position 0, built from an
 * InfoKugouAlbumDetails.Data, then one row per song from mList. setData replaces everything with a
 * full refresh. setFavorite and setPlayId send small changes as payloads, and the payload overload
 * of onBindViewHolder applies them without a full bind. Header clicks use negative positions and
 * tags. Tags -3 and -4 are handled here: they flip the shared isShowInfo flag, and getItemCount
 * then shrinks the list to the header alone or grows it back. Every other click goes to mListener,
 * with song positions shifted back by the header offset.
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
import com.melvinix.orbiter.vit.kugou.info.InfoKugouAlbumDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouFavorite
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong
import com.melvinix.orbiter.vit.kugou.listener.ListenerTrackClick
import com.melvinix.orbiter.vit.tools.ToolImage

class AdapterKugouTrackAlbum(private val mListener: ListenerTrackClick):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Header data; isShowInfo and isFavorite are written straight onto this object, so the
     * caller's instance sees those changes too.
     */
    private var mData: InfoKugouAlbumDetails.Data? = null
    private var playId: String? = null
    private val mList: MutableList<InfoKugouSong> = mutableListOf()

    /**
     * Number of header rows before the songs: the song at adapter position p is mList[p - 1], so
     * position 3 shows mList[2].
     */
    private val mHeadSum = 1

    interface ListenerTrackAlbumClick {
        fun onHeadClick(info: InfoKugouAlbumDetails.Data, type: Int)
        fun onItemClick(position: Int, info: InfoKugouSong, type: Int)
    }

    /**
     * A null song list becomes an empty one, leaving only the header; notifyDataSetChanged is used
     * because both header and rows may differ.
     */
    fun setData(data: InfoKugouAlbumDetails.Data) {
        mData = data
        val newList = data.songs ?: emptyList()
        mList.clear()
        mList.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * The Boolean goes to position 0 as a payload, so only the icon changes; a null value carries
     * no payload, so the header gets a full bind that hides the icon from the stored null.
     */
    fun setFavorite(favorite: Boolean?) {
        mData?.isFavorite = favorite
        notifyItemChanged(0, favorite)
    }

    /**
     * Updates whose id differs from the shown album's vitId are dropped, including all updates
     * before setData.
     */
    fun setFavorite(favoriteData: InfoKugouFavorite.Data) {
        if(favoriteData.id != mData?.vitId){ return }
        setFavorite(favoriteData.liked)
    }

    /**
     * Only rows whose song matches the old or the new id are notified; switching from "a" to "b"
     * touches the rows playing "a" or "b". The loop stops at itemCount, so in info mode no rows
     * are touched, and any exception is swallowed after playId has already changed.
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
        return if(TYPE_HEAD == viewType){
            val item = inflater.inflate(R.layout.vit_kugou_list_track_album, parent, false)
            // Wraps mListener so that the view-mode switch stays inside the adapter.
            val click = ListenerTrackClick { position, info, tag ->
                when(tag) {
                    // -3 / -4: switch between the track list and the album info page
                    -3, -4 -> {
                        // A full refresh is needed because the item count jumps between 1 and
                        // mList.size + 1.
                        mData?.isShowInfo = tag == -4
                        notifyDataSetChanged()
                    }
                    else -> mListener.onItemClick(position, info, tag)
                }

            }
            HeadAlbumHolder(item, click)
        }else{
            val item =
                inflater.inflate(R.layout.vit_kugou_list_track_no_image, parent, false)
            // Row clicks without info are dropped, and the adapter position is turned into an
            // mList index.
            HolderKugouTrack(item) { position, info, tag ->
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
        (holder as? HeadAlbumHolder)?.apply {
            // Before setData there is no data, so the header stays unbound.
            val info = mData ?: return@apply
            setInfo(info)
        }
    }

    /**
     * Any non-empty payload on a song row only refreshes its play state from the current playId;
     * the payload value itself is not read. A Boolean header payload only updates the favorite
     * icon; everything else falls through to super, which runs a full bind.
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
        val header = holder as? HeadAlbumHolder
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
     * In info mode only the header exists, so the song rows vanish without clearing mList.
     */
    override fun getItemCount(): Int {
        return if(mData?.isShowInfo == true) mHeadSum else mList.size + mHeadSum
    }

    class HeadAlbumHolder(
        itemView: View,
        private val clickListener: ListenerTrackClick
    ): RecyclerView.ViewHolder(itemView) {

        /**
         * Stays null until the first bind, which keeps every button inert until then.
         */
        private var mInfo: InfoKugouAlbumDetails.Data? = null
        private val mImage: ImageView = itemView.findViewById(R.id.vitImage)
        private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
        private val mFavorite: ImageView = itemView.findViewById(R.id.vitFavorite)
        private val mArtist: TextView = itemView.findViewById(R.id.vitArtist)
        private val mNum: TextView = itemView.findViewById(R.id.vitNum)

        private val mTrackBtn: LinearLayout = itemView.findViewById(R.id.vitTrackBtn)
        private val mInfoBtn: LinearLayout = itemView.findViewById(R.id.vitInfoBtn)

        //TRACK 页面
        private val mEmpty: TextView = itemView.findViewById(R.id.vitEmpty)

        //INFO 页面
        private val mInfoLayout: View = itemView.findViewById(R.id.vitInfoLayout)
        private val mInfoAlbum: TextView = itemView.findViewById(R.id.vitInfoAlbum)
        private val mInfoArtist: TextView = itemView.findViewById(R.id.vitInfoArtist)
        private val mInfoLanguage: TextView = itemView.findViewById(R.id.vitInfoLanguage)
        private val mInfoTime: TextView = itemView.findViewById(R.id.vitInfoTime)
        private val mInfoType: TextView = itemView.findViewById(R.id.vitInfoType)
        private val mInfoMessage: TextView = itemView.findViewById(R.id.vitInfoMessage)

        /**
         * Each button sends the same negative number as both position and tag, with null info: -1
         * for play and -2 for favorite. The track and info buttons fire only when they would
         * actually change the mode.
         */
        init {
            itemView.findViewById<View>(R.id.vitPlay).setOnClickListener {
                if(mInfo != null) clickListener.onItemClick(-1, null, -1)
            }
            mFavorite.setOnClickListener {
                if(mInfo != null) clickListener.onItemClick(-2, null, -2)
            }
            mTrackBtn.setOnClickListener {
                if(mInfo?.isShowInfo == true) clickListener.onItemClick(-3, null, -3)
            }
            mInfoBtn.setOnClickListener {
                if(mInfo?.isShowInfo == false) clickListener.onItemClick(-4, null, -4)
            }
        }

        fun setInfo(item: InfoKugouAlbumDetails.Data) {
            mInfo = item
            ToolImage.showKugouImage(mImage, item.vitImage)
            mTitle.text = item.vitName
            mArtist.text = item.singerNameBak
            mNum.text = item.totalStr(itemView.context)
            setFavorite(item.isFavorite)

            val showInfo = item.isShowInfo
            mTrackBtn.isSelected = !showInfo
            mInfoBtn.isSelected = showInfo
            // The empty label shows only in track mode when
            // total is exactly 0; an unknown (null) total keeps it hidden.
            mEmpty.visibility = if(showInfo || item.total == null || item.total != 0) View.GONE else View.VISIBLE
            mInfoLayout.visibility = if(showInfo) View.VISIBLE else View.GONE
            // A null field sets the text to null, which blanks the line instead of formatting it.
            mInfoAlbum.text = item.vitName?.run { formatRes(this, R.string.vit_kugou_album_info_album) }
            mInfoArtist.text = item.singerNameBak?.run { formatRes(this, R.string.vit_kugou_album_info_singer) }
            mInfoLanguage.text = item.language?.run { formatRes(this, R.string.vit_kugou_album_info_language) }
            mInfoTime.text = item.publishTime?.run { formatRes(this, R.string.vit_kugou_album_info_time) }
            mInfoMessage.text = item.intro
        }

        /**
         * A null favorite state hides the icon; otherwise its selected state shows whether the
         * album is liked.
         */
        fun setFavorite(favorite: Boolean?) {
            if(favorite == null) mFavorite.visibility = View.GONE
            else {
                mFavorite.visibility = View.VISIBLE
                mFavorite.isSelected = favorite
            }
        }

        /**
         * Fills the string resource's format argument with text.
         */
        fun formatRes(text: String, res: Int): String {
            return itemView.context.getString(res, text)
        }

    }

    companion object {
        private const val TYPE_HEAD = 1
        private const val TYPE_TRACKS = 2
    }

}
