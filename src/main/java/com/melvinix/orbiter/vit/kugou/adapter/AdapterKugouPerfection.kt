/*
 * Shows albums in a RecyclerView. Each row draws a cover, a title, a singer and a quality icon.
 * Two setData overloads take a page number: page 0 resets the list, and a later page takes the
 * given list as the whole accumulated list. A third setData works with currentIndex, which records
 * the last list index already copied in. That lets repeated calls with a growing list add only the
 * new tail. addDataFirst and addData change the list without notifying, so the caller has to
 * notify afterwards.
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
import com.melvinix.orbiter.vit.kugou.info.InfoKugouHome
import com.melvinix.orbiter.vit.kugou.info.InfoKugouQuality
import com.melvinix.orbiter.vit.kugou.listener.ListenerPerfectionClick
import com.melvinix.orbiter.vit.tools.ToolImage

/**
 * 完美专辑列表
 * @param mListener 完美专辑点击监听
 */
class AdapterKugouPerfection(private val mListener: ListenerPerfectionClick) : RecyclerView.Adapter<AdapterKugouPerfection.HolderKugouPerfection>() {

    /**
     * 数据源
     */
    private val mList: MutableList<InfoKugouHome.AlbumItem> = mutableListOf()

    /**
     * 设置或新增推荐专辑
     * @param data Recommend
     */
    fun setData(data: InfoKugouHome.Recommend) {
        // A null data block or a null album list is treated as empty.
        val list = data.data?.albums ?: emptyList()
        if (data.vitPage == 0) {
            this.mList.clear()
            this.mList.addAll(list)
            notifyDataSetChanged()
        } else {
            // The contents become the given list, and only the items past the old size are
            // announced. For example, an old size of 12 and a list of 24 gives an insert at 12
            // with a count of 12.
            val start = this.mList.size
            this.mList.clear()
            this.mList.addAll(list)
            notifyItemRangeInserted(start, list.size - start)
        }
    }

    /**
     * 设置或新增专辑
     * @param page 页数
     * @param list 数据源
     */
    fun setData(page: Int, list: List<InfoKugouHome.AlbumItem>) {
        // This overload follows the same page rule as setData(Recommend), but takes the page and
        // the list directly.
        if (page == 0) {
            this.mList.clear()
            this.mList.addAll(list)
            notifyDataSetChanged()
        } else {
            val start = this.mList.size
            this.mList.clear()
            this.mList.addAll(list)
            notifyItemRangeInserted(start, list.size - start)
        }
    }

    /** 当前下标 */
    private var currentIndex = -1

    /**
     * 按当前下标更新专辑
     */
    fun setData(list: List<InfoKugouHome.AlbumItem>?) {
        // A null or empty list empties the adapter and resets currentIndex.
        if (list.isNullOrEmpty()) {
            this.mList.clear()
            this.currentIndex = -1
            notifyDataSetChanged()
            return
        }
        // A single-item list always replaces the contents with that item and sets currentIndex to
        // 0.
        if (1 == list.size) {
            this.currentIndex = 0
            addDataFirst(list)
        } else {
            // The same list size as last time means there are no new items, so the method returns
            // without notifying.
            if (this.currentIndex == list.size - 1) return
            // Only indexes after currentIndex are copied. For example, with currentIndex at -1 and
            // 3 items, index 0 replaces the contents and indexes 1 and 2 are appended. A later
            // call with 5 items then appends only indexes 3 and 4.
            for (i in currentIndex + 1 until list.size) {
                if (0 == i) {
                    addDataFirst(listOf(list[i]))
                } else {
                    addData(listOf(list[i]))
                }
            }
            this.currentIndex = list.size - 1
        }
        // The count may have changed, so the whole list is announced.
        notifyDataSetChanged()
    }

    /**
     * 替换全部专辑并刷新
     */
    fun setDataFirst(list: List<InfoKugouHome.AlbumItem>) {
        // This is the notifying form of addDataFirst.
        this.mList.clear()
        this.mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 替换全部专辑
     */
    fun addDataFirst(list: List<InfoKugouHome.AlbumItem>) {
        // No notify is sent here, so callers such as setData(list) notify after their batch of
        // changes.
        this.mList.clear()
        this.mList.addAll(list)
    }

    /**
     * 添加完美专辑列表
     * @param list 完美专辑列表
     */
    fun addData(list: List<InfoKugouHome.AlbumItem>) {
        this.mList.size
        // Appends silently, and the caller is expected to notify the RecyclerView.
        this.mList.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderKugouPerfection {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vit_kugou_list_perfection, parent, false)
        return HolderKugouPerfection(view, mListener)
    }

    override fun onBindViewHolder(holder: HolderKugouPerfection, position: Int) {
        holder.setInfo(this.mList[position])
    }

    override fun getItemCount(): Int = this.mList.size

    class HolderKugouPerfection(itemView: View, private val l: ListenerPerfectionClick) : RecyclerView.ViewHolder(itemView) {

        private val mImage: ImageView = itemView.findViewById(R.id.vitImage)
        private val mQuality: ImageView = itemView.findViewById(R.id.vitQuality)
        private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
        private val mArtist: TextView = itemView.findViewById(R.id.vitArtist)
        private var mInfo: InfoKugouHome.AlbumItem? = null

        init {
            itemView.setOnClickListener {
                if (null == this.mInfo) return@setOnClickListener
                // The album row always passes 0 as the third argument.
                this.l.onItemClick(layoutPosition, this.mInfo!!, 0)
            }
        }

        fun setInfo(item: InfoKugouHome.AlbumItem) {
            this.mInfo = item
            // Cover, title and singer come from the album's base record, while the quality label
            // sits on the item itself.
            val info: InfoKugouAlbum = item.base
            ToolImage.showKugouImage(this.mImage, info.albumImg)
            this.mTitle.text = info.albumName
            this.mArtist.text = info.singerName
            // The quality label is mapped to a drawable resource by InfoKugouQuality.
            this.mQuality.setImageResource(InfoKugouQuality.getQualityImage(item.qualityLabel))
        }
    }
}
