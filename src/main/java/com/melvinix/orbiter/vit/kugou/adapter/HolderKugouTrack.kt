/*
 * Binds one song row of a track list and forwards its taps to a ListenerTrackClick. setInfo(item,
 * playId) stores the song, fills the cover, title, artist, duration, quality icon and opacity,
 * then calls setInfo(playId). That second overload can also be called on its own later, to refresh
 * only the playing highlight when the current track changes. Both click handlers read the stored
 * song, so taps do nothing until setInfo has run.
 */
package com.melvinix.orbiter.vit.kugou.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.info.InfoKugouQuality
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong
import com.melvinix.orbiter.vit.kugou.listener.ListenerTrackClick
import com.melvinix.orbiter.vit.tools.ToolImage

class HolderKugouTrack(itemView: View, private val l: ListenerTrackClick) : RecyclerView.ViewHolder(itemView) {

    /**
     * Nullable because findViewById gives null when the row layout has no vitImage, and then the
     * cover is skipped.
     */
    private val mImage: ImageView? = itemView.findViewById(R.id.vitImage)

    private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
    private val mArtist: TextView = itemView.findViewById(R.id.vitArtist)
    private val mTime: TextView = itemView.findViewById(R.id.vitTime)

    private val mQuality: ImageView = itemView.findViewById(R.id.vitQuality)

    private var mInfo: InfoKugouSong? = null

    init {
        itemView.setOnClickListener {
            val info = mInfo ?: return@setOnClickListener
            // Type 0 means a row tap and 2 means the menu button. layoutPosition can be -1 while
            // the row is not laid out, so the listener must check it.
            l.onItemClick(layoutPosition, info, 0)
        }

        itemView.findViewById<View>(R.id.vitMenu).setOnClickListener {
            val info = mInfo ?: return@setOnClickListener
            l.onItemClick(layoutPosition, info, 2)
        }
    }

    fun setInfo(item: InfoKugouSong, playId: String?) {
        mInfo = item
        // Any playableCode other than 0 dims the row to 40% opacity, but the row can still be
        // clicked.
        itemView.alpha = (if (item.playableCode == 0) 1F else 0.4F)
        mImage?.let { ToolImage.showKugouImage(it, item.albumImg) }

        mTitle.text = item.songName
        mArtist.text = item.singerName
        mTime.text = item.duration()

        mQuality.setImageResource(
            InfoKugouQuality.getQualityImage(item.qualityLabel)
        )

        setInfo(playId)
    }

    fun setInfo(playId: String?) {
        mInfo?.let {
            // Resource 0 removes the background, so a recycled row that was highlighted before
            // loses the highlight.
            itemView.setBackgroundResource(
                if (it.isPlaying(playId)) R.color.vItemBgSelect else 0
            )
        }
    }

}
