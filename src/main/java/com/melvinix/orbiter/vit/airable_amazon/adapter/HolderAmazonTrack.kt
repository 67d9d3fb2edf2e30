/*
 * Binds one track row and reports its clicks. The position passed to the listener is
 * layoutPosition minus headSum, an index into the adapter's entry list. A row click sends -1 as
 * the third argument and a menu click sends -2. setInfo with four arguments does a full bind: it
 * picks a play icon or cover by parent type, marks the row selected when it is the playing track
 * and dims rows that cannot be used. setInfo(playId) only recomputes the selection for the stored
 * item.
 */
package com.melvinix.orbiter.vit.airable_amazon.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.airable_amazon.listener.ListenerAmazonClick
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem
import com.melvinix.orbiter.vit.tools.ToolImage

class HolderAmazonTrack(
    itemView: View,
    val headSum: Int,
    private val listener: ListenerAmazonClick
) : RecyclerView.ViewHolder(itemView) {
    private val mLayout: View = itemView.findViewById(R.id.layout)
    private val mPlay: View = itemView.findViewById(R.id.play)
    private val mCover: ImageView = itemView.findViewById(R.id.cover)
    private val mTitle: TextView = itemView.findViewById(R.id.title)
    private val mArtist: TextView = itemView.findViewById(R.id.artist)
    private val mTime: TextView = itemView.findViewById(R.id.time)
    private val mMenu: View = itemView.findViewById(R.id.menu)

    private var mInfo: InfoAirableItem? = null

    init {
        itemView.setOnClickListener {
            // Example: with one header row, a row at layout position 3 reports index 2.
            listener.onItemClick(layoutPosition - headSum, mInfo, -1)
        }
        mMenu.setOnClickListener {
            // Menu clicks are ignored for rows without a URL or without idLastCanNull.
            if (TextUtils.isEmpty(mInfo?.url) || TextUtils.isEmpty(mInfo?.idLastCanNull)) return@setOnClickListener
            listener.onItemClick(layoutPosition - headSum, mInfo, -2)
        }
    }

    fun setInfo(
        info: InfoAirableItem,
        playId: String?,
        mParentType: EnumAirableQobuzType?,
        mParentExplicit: Boolean,
    ) {
        mInfo = info

        // Album tracks show the play icon in place of a per-track cover.
        if (EnumAirableQobuzType.ALBUM == mParentType) {
            mPlay.visibility = View.VISIBLE
            mCover.visibility = View.GONE
        } else {
            mPlay.visibility = View.GONE
            mCover.visibility = View.VISIBLE
            ToolImage.showAmazonImage(mCover, info.imageMedium)
        }

        mTitle.text = info.titleStr
        mArtist.text = info.artistTitle
        mTime.text = info.durationStr

        // Selected state marks the currently playing track.
        itemView.isSelected = info.isAmazonPlaying(playId)

        // Read as: dim when explicit items are hidden and this track is explicit; otherwise dim
        // when either the URL or idLastCanNull is empty, because the else branch is the whole ||
        // expression.
        val noFull =
            if (mParentExplicit && info.isExplicit) true else TextUtils.isEmpty(info.url)
                    || TextUtils.isEmpty(info.idLastCanNull)
        mLayout.alpha = if (noFull) .4f else 1f
    }

    fun setInfo(playId: String?) {
        // False when nothing has been bound yet.
        itemView.isSelected = mInfo?.isAmazonPlaying(playId) == true
    }
}
