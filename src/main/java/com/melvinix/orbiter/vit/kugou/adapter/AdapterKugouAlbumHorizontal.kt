/*
 * Shows albums in a horizontal row layout with cover, title, singer, publish time and a quality
 * badge. The adapter owns one list that setData replaces and addData extends, and each change is
 * announced to RecyclerView. Holders remember the album they last bound, so a tap reports that
 * album to the listener with its layout position and action code 0.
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

class AdapterKugouAlbumHorizontal(private val mListener: ListenerAlbumClick) : RecyclerView.Adapter<AdapterKugouAlbumHorizontal.HolderKugouAlbumHorizontal>() {

  private val mList = mutableListOf<InfoKugouAlbum>()

  /**
   * A null list clears the adapter. A full data-set change is signalled because every row may
   * differ.
   */
  fun setData(list: List<InfoKugouAlbum>?) {
    mList.clear()
    if (list != null) mList.addAll(list)
    this.notifyDataSetChanged()
  }

  /**
   * Only the appended range is announced, and it starts at the old size.
   */
  fun addData(list: ArrayList<InfoKugouAlbum>) {
    val start = mList.size
    mList.addAll(list)
    this.notifyItemRangeInserted(start, list.size)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderKugouAlbumHorizontal {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.vit_kugou_list_album_horizontal, parent, false)
    return HolderKugouAlbumHorizontal(view, mListener)
  }

  override
  fun onBindViewHolder(holder: HolderKugouAlbumHorizontal, position: Int) {
    holder.setInfo(mList[position])
  }

  override fun getItemCount(): Int {
    return mList.size
  }

  class HolderKugouAlbumHorizontal(itemView: View, private val l: ListenerAlbumClick) : RecyclerView.ViewHolder(itemView) {
    private val mImage: ImageView = itemView.findViewById(R.id.vitImage)
    private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
    private val mArtist: TextView = itemView.findViewById(R.id.vitArtist)
    private val mTime: TextView = itemView.findViewById(R.id.vitTime)
    private val mQuality: ImageView = itemView.findViewById(R.id.vitQuality)
    private var mInfo: InfoKugouAlbum? = null

    init {
      // The listener is attached once per holder. It reads mInfo at tap time, so a recycled holder
      // reports the album it was last bound to.
      itemView.setOnClickListener {
        val info = mInfo ?: return@setOnClickListener
        l.onItemClick(layoutPosition, info, 0)
      }
    }

    fun setInfo(item: InfoKugouAlbum) {
      mInfo = item
      ToolImage.showKugouImage(mImage, item.albumImg)
      mTitle.text = item.albumName
      mArtist.text = item.singerName
      mTime.text = item.publishTime
      // The badge drawable is looked up from the album's quality label through InfoKugouQuality.
      mQuality.setImageResource(InfoKugouQuality.getQualityImage(item.qualityLabel))
    }
  }
}
