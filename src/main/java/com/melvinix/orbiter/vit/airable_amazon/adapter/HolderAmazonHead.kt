/*
 * Binds the header row shown above a playlist, album or artist listing. setInfo keeps the last
 * non-null item and shows its cover and title. For albums and playlists it also shows the artist,
 * a play button and a size message; for other types those three views are hidden. A play-button
 * click reports the stored item to the shared listener, with -1 as both position and third
 * argument.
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

class HolderAmazonHead(
    itemView: View,
    private val listener: ListenerAmazonClick
) : RecyclerView.ViewHolder(itemView) {

    private val mCover: ImageView = itemView.findViewById(R.id.cover)
    private val mTitle: TextView = itemView.findViewById(R.id.title)
    private val mArtist: TextView = itemView.findViewById(R.id.artist)
    private val mPlay: View = itemView.findViewById(R.id.play)
    private val mMsg: TextView = itemView.findViewById(R.id.msg)
    private val mEmpty: View = itemView.findViewById(R.id.empty)

    init {
        // The lambda reads mInfo at click time, so it passes null if clicked before any setInfo.
        mPlay.setOnClickListener { listener.onItemClick(-1, mInfo, -1) }
    }

    private var mInfo: InfoAirableItem? = null

    fun setInfo(info: InfoAirableItem?) {
        // A null item leaves the previous contents showing.
        if (info == null) return

        mInfo = info

        ToolImage.showAmazonImage(mCover, info.imageHigh)

        mTitle.text = info.titleStr

        if (EnumAirableQobuzType.ALBUM == info.amazonType
            || EnumAirableQobuzType.PLAYLIST == info.amazonType
        ) {
            val artistStr = info.artistTitle
            // Artist line is hidden when the item has no artist title.
            mArtist.visibility = if (artistStr.isNullOrEmpty()) View.GONE else View.VISIBLE
            mArtist.text = artistStr
            mPlay.visibility = View.VISIBLE

            // The play button is dimmed to 40% when explicit items are hidden and this item is
            // explicit, or when the item has no URL.
            val noData =
                if (info.isExplicit_hide && info.isExplicit) true else TextUtils.isEmpty(info.url)
            mPlay.alpha = if (noData) 0.4f else 1.0f

            mMsg.visibility = View.VISIBLE
            mMsg.text = info.getSizeStr(itemView.context)
        } else {
            // Artist pages and any other type show only cover and title.
            mArtist.visibility = View.GONE
            mPlay.visibility = View.GONE
            mMsg.visibility = View.GONE
        }
    }
}
