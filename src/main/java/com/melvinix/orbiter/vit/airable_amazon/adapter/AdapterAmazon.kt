/*
 * Shows the pages of one browsed node in a RecyclerView: an optional header row for playlists,
 * albums and artists, then the node's entries as grid items or full-width track rows. setData
 * receives the pages loaded so far. It takes its state from the first page and appends the entries
 * of pages it has not yet consumed, which it tracks with currentIndex. Adapter positions are entry
 * indexes shifted by mHeadSum, and that offset is applied in view-type lookup, binding, play-state
 * notifications and the track holder's click index. setPlayId refreshes only the rows of the old
 * and new playing track through a payload, and the three-argument onBindViewHolder turns that
 * payload into a selection-only update.
 */
package com.melvinix.orbiter.vit.airable_amazon.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.airable_amazon.listener.ListenerAmazonClick
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem
import com.melvinix.orbiter.vit.tools.ToolSize

class AdapterAmazon(
    private val spanCount: Int,
    private var mPlayTrackId: String?,
    private val mListener: ListenerAmazonClick
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries of every consumed page, in page order; an entry's index is its adapter position
     * minus mHeadSum.
     */
    private val mList = ArrayList<InfoAirableItem>()
    /**
     * First page of the current node; it feeds the header row and supplies the parent type and URL
     * stamped onto clicked tracks.
     */
    var mData: InfoAirableItem? = null

    private var mParentType: EnumAirableQobuzType? = null

    /**
     * Number of header rows, 0 or 1, chosen from the first page's type.
     */
    private var mHeadSum = 0
    /**
     * Taken from the first page and passed to every track row so it can dim explicit entries.
     */
    private var mCurrentExplicit = false

    /**
     * Index of the last page, in the list given to setData, whose entries are in mList; -1 before
     * any page.
     */
    private var currentIndex = -1

    //////////////////////////////////////////////////////
    //                      数据
    //////////////////////////////////////////////////////
    fun setData(list: List<InfoAirableItem>) {
        // A single page means a fresh node, so all state is replaced whatever was loaded before.
        if(1 == list.size) {
            currentIndex = 0
            setDataFirst(list[0])
            return
        }
        // Nothing new since the last call; this also covers an empty list, where -1 equals size -
        // 1.
        if(currentIndex == list.size - 1) return
        // Example: with currentIndex 0 and three pages, the entries of pages 1 and 2 are appended
        // and currentIndex becomes 2. Page 0 is only reached here when currentIndex is -1, and
        // then it replaces the state without a notify of its own.
        var i = currentIndex + 1
        while (i < list.size) {
            val item = list[i]
            if(0 == i)
                addDataFirst(item)
            else
                addData(item)
            i++
        }
        currentIndex = list.size - 1
        // One notify covers every page appended in the loop.
        notifyDataSetChanged()
    }

    /**
     * Replaces all state from a node's first page and redraws; returns true when that page has no
     * entries.
     */
    fun setDataFirst(data: InfoAirableItem): Boolean {
        mData = data

        mParentType = data.amazonType
        mCurrentExplicit = data.isExplicit_hide
        // Only these three parent types get a header row.
        mHeadSum = if (EnumAirableQobuzType.PLAYLIST == mParentType
            || EnumAirableQobuzType.ALBUM == mParentType
            || EnumAirableQobuzType.ARTIST == mParentType
        ) 1 else 0

        val list = data.content.entries
        mList.clear()
        mList.addAll(list)

        notifyDataSetChanged()

        return list.isEmpty()
    }

    /**
     * Same replacement as setDataFirst but without notifying, because setData's loop notifies once
     * at its end; always returns false.
     */
    fun addDataFirst(data: InfoAirableItem): Boolean {
        mData = data

        mParentType = data.amazonType
        mCurrentExplicit = data.isExplicit_hide
        mHeadSum = if (EnumAirableQobuzType.PLAYLIST == mParentType
            || EnumAirableQobuzType.ALBUM == mParentType
            || EnumAirableQobuzType.ARTIST == mParentType
        ) 1 else 0

        val list = data.content.entries
        mList.clear()
        mList.addAll(list)

        return false
    }

    /**
     * Appends a later page's entries; returns true, adding nothing, when the page is empty.
     */
    fun addData(data: InfoAirableItem): Boolean {
        val list = data.content.entries
        if (list.isEmpty()) return true
        mList.addAll(list)
        return false
    }

    /**
     * Records the playing track and refreshes only the rows that were playing or now are.
     */
    fun setPlayId(trackId: String?) {
        try {
            if (TextUtils.equals(mPlayTrackId, trackId)) return

            val oldTrackId = mPlayTrackId

            mPlayTrackId = trackId

            // Both ids are checked so the old row loses its selection and the new one gains it;
            // indexes are shifted past the header.
            for ((index, item) in mList.withIndex()) {
                if (item.isAmazonPlaying(oldTrackId) || item.isAmazonPlaying(trackId)) {
                    // The non-null payload routes this bind to the selection-only overload below.
                    notifyItemChanged(index + mHeadSum, trackId)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * True for header and track rows, false for grid items.
     */
    fun showFull(position: Int): Boolean {
        val type = getItemViewType(position)

        return type == TYPE_HEAD || type == TYPE_TRACK
    }

    ///////////////////////////////////////////////////////////
    //                        type
    ///////////////////////////////////////////////////////////
    override fun getItemViewType(position: Int): Int {
        // The rest index mList after subtracting the header count; with a header, position 1 maps
        // to mList[0].
        if (position < mHeadSum) return TYPE_HEAD

        val sum = position - mHeadSum

        val airableType = mList[sum].amazonType

        if (EnumAirableQobuzType.TRACK == airableType) return TYPE_TRACK

        return TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        when (viewType) {
            TYPE_TRACK -> {
                val v = inflater.inflate(R.layout.vit_airable_amazon_list_track, parent, false)
                // Before forwarding a track click, stamps the clicked item with the first page's
                // type and nowUrl.
                return HolderAmazonTrack(v, mHeadSum) { type, data, digit ->
                    data?.amazonParentType = mData?.amazonType
                    data?.vitParentUrl = mData?.nowUrl
                    mListener.onItemClick(type, data, digit)
                }
            }

            TYPE_HEAD -> {
                val v = inflater.inflate(R.layout.vit_airable_amazon_list_head, parent, false)
                return HolderAmazonHead(v, mListener)
            }

            else -> {
                val v = inflater.inflate(R.layout.vit_airable_amazon_list_item, parent, false)
                return HolderAmazon(v, mListener)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderAmazonHead) {
            holder.setInfo(mData)
            return
        }

        if (holder is HolderAmazon) {
            var left = 0
            var right = 0

            // Outer grid cells get extra padding: with spanCount 3 and no header, positions 0 and
            // 3 get left padding, 2 and 5 right padding, and 1 and 4 none. The position includes
            // any header row. With spanCount 1, every item takes the left branch.
            if (position % spanCount == 0) {
                left = padding
            } else if (position % spanCount == spanCount - 1) {
                right = padding
            }

            holder.setInfo(mList[position - mHeadSum], left, right)

            return
        }

        if (holder is HolderAmazonTrack) {
            holder.setInfo(
                mList[position - mHeadSum],
                mPlayTrackId,
                mParentType,
                mCurrentExplicit
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Any payload on a track row comes from setPlayId, so only its selected state is updated;
        // all other cases get a full bind.
        if (payloads.isNotEmpty() && holder is HolderAmazonTrack) {
            holder.setInfo(mPlayTrackId)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int = mHeadSum + mList.size

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_TRACK = 1
        private const val TYPE_HEAD = 2
        private const val TYPE_ERROR = 3
    }

    ////////////////////////////////////////////////////////
    //                     padding
    ////////////////////////////////////////////////////////
    private var padding = ToolSize.getSizeById(R.dimen.dp_6).toInt()
}
