/*
 * Lists albums in a RecyclerView and picks an artist-page layout or a general album layout from a
 * constructor flag. Several setters replace the single backing list or append to it, and then
 * notify the adapter. Each holder keeps its bound album and reports a row tap to the listener with
 * its layout position and action code 0.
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
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSearch
import com.melvinix.orbiter.vit.kugou.listener.ListenerAlbumClick
import com.melvinix.orbiter.vit.tools.ToolImage

class AdapterKugouAlbum(private val isArtistChild: Boolean? = false, private val mListener: ListenerAlbumClick) : RecyclerView.Adapter<AdapterKugouAlbum.HolderKugouAlbum>() {

  private val mList = mutableListOf<InfoKugouAlbum>()

  /**
   * Returns whether the incoming page had no albums. A missing data or albums field counts as an
   * empty list.
   */
  fun setData(data: InfoKugouSearch): Boolean {
    val list = data.data?.albums ?: emptyList()
    // Page 0 replaces everything and signals a full data-set change.
    if (data.vitPage == 0) {
      mList.clear()
      mList.addAll(list)
      this.notifyDataSetChanged()
    } else {

      val start = mList.size
      mList.clear()
      mList.addAll(list)
      this.notifyItemRangeInserted(start, list.size - start)
    }
    return list.isEmpty()
  }

  /**
   * Keeps at most the first five albums, so seven albums show five. A null list clears the
   * adapter.
   */
  fun setDataFive(list: List<InfoKugouAlbum>?) {
    mList.clear()
    mList.addAll(list?.take(5) ?: emptyList())
    this.notifyDataSetChanged()
  }

  fun setData(list: List<InfoKugouAlbum>?) {
    mList.clear()
    if (list != null) mList.addAll(list)
    this.notifyDataSetChanged()
  }

  /**
   * Appends without clearing. For example, with 10 rows present and 5 new ones, the insert notice
   * covers positions 10 to 14.
   */
  fun addData(list: ArrayList<InfoKugouAlbum>) {
    val start = mList.size
    mList.addAll(list)
    this.notifyItemRangeInserted(start, list.size)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderKugouAlbum {
    val view = LayoutInflater.from(parent.context).inflate(
      if (isArtistChild == true) {
        R.layout.vit_kugou_list_album_artist
      } else {
        R.layout.vit_kugou_list_album
      }, parent, false
    )
    return HolderKugouAlbum(view, mListener)
  }

  override
  fun onBindViewHolder(holder: HolderKugouAlbum, position: Int) {
    holder.setInfo(mList[position], isArtistChild)
  }

  override fun getItemCount(): Int {
    return mList.size
  }

  class HolderKugouAlbum(itemView: View, private val l: ListenerAlbumClick) : RecyclerView.ViewHolder(itemView) {
    private val mImage: ImageView = itemView.findViewById(R.id.vitImage)
    private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
    private val mArtist: TextView = itemView.findViewById(R.id.vitArtist)
    private var mInfo: InfoKugouAlbum? = null

    init {
      itemView.setOnClickListener {
        // A holder that has not been bound yet has no album and ignores taps.
        val info = mInfo ?: return@setOnClickListener
        l.onItemClick(layoutPosition, info, 0)
      }
    }

    fun setInfo(item: InfoKugouAlbum, isArtistChild: Boolean? = false) {
      mInfo = item
      ToolImage.showKugouImage(mImage, item.albumImg)
      mTitle.text = item.albumName
      // Artist-page rows show the singer. Other rows show the text from totalStr, built with the
      // view's context.
      mArtist.text = if (isArtistChild == true) {
        item.singerName
      } else {
        item.totalStr(itemView.context)
      }
    }
  }
}
