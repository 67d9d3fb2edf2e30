/*
 * Binds albums into a featured horizontal layout with cover, quality badge, title, singer, intro
 * and a play button. As in the other album adapters, setData replaces one backing list and addData
 * extends it, each with a matching change notice. Each holder reports two actions through the same
 * listener: a row tap sends code 0 and a play-button tap sends code 1. Both also pass the layout
 * position and the album last bound.
 */
package com.melvinix.orbiter.vit.kugou.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.info.InfoKugouAlbum
import com.melvinix.orbiter.vit.kugou.info.InfoKugouQuality
import com.melvinix.orbiter.vit.kugou.listener.ListenerAlbumClick
import com.melvinix.orbiter.vit.tools.ToolImage

class AdapterKugouAlbumPerfection(private val mListener: ListenerAlbumClick) : RecyclerView.Adapter<AdapterKugouAlbumPerfection.HolderKugouAlbumPerfection>() {

  private val mList = mutableListOf<InfoKugouAlbum>()

  /**
   * A null list leaves the adapter empty.
   */
  fun setData(list: List<InfoKugouAlbum>?) {
    mList.clear()
    if (list != null) mList.addAll(list)
    this.notifyDataSetChanged()
  }

  /**
   * For example, with 6 albums present and 4 appended, the insert notice covers positions 6 to 9.
   */
  fun addData(list: ArrayList<InfoKugouAlbum>) {
    val start = mList.size
    mList.addAll(list)
    this.notifyItemRangeInserted(start, list.size)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderKugouAlbumPerfection {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.vit_kugou_list_album_perfection_horizontal, parent, false)
    return HolderKugouAlbumPerfection(view, mListener)
  }

  override
  fun onBindViewHolder(holder: HolderKugouAlbumPerfection, position: Int) {
    holder.setInfo(mList[position])
  }

  override fun getItemCount(): Int {
    return mList.size
  }

  class HolderKugouAlbumPerfection(itemView: View, private val l: ListenerAlbumClick) : RecyclerView.ViewHolder(itemView) {
    private val mImage: ImageView = itemView.findViewById(R.id.vitImage)
    private val mQuality: ImageView = itemView.findViewById(R.id.vitQuality)
    private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
    private val mArtist: TextView = itemView.findViewById(R.id.vitArtist)
    private val mIntro: TextView = itemView.findViewById(R.id.vitIntro)
    private val mPlay: ImageView = itemView.findViewById(R.id.vitPlay)
    private var mInfo: InfoKugouAlbum? = null

    init {
      itemView.setOnClickListener {
        // Taps before the first bind find no album and are ignored.
        val info = mInfo ?: return@setOnClickListener
        l.onItemClick(layoutPosition, info, 0)
      }
      // The play button has its own listener, so its taps send code 1 rather than the row's code
      // 0.
      mPlay.setOnClickListener {
        val info = mInfo ?: return@setOnClickListener
        l.onItemClick(layoutPosition, info, 1)
      }
    }

    fun setInfo(item: InfoKugouAlbum) {
      // mInfo is set first so that both click handlers see this album.
      mInfo = item
      ToolImage.showKugouImage(mImage, item.albumImg)
      mTitle.text = item.albumName
      mArtist.text = item.singerName
      mIntro.text = item.intro
      mQuality.setImageResource(InfoKugouQuality.getQualityImage(item.qualityLabel))
    }
  }
}
