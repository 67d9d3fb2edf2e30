/*
 * Shows carousel music entries in a RecyclerView. setData replaces the list and addData appends to
 * it, and both notify the RecyclerView. Each holder shows an image, a name and an intro text. It
 * has two click targets that report to the same listener: the whole row and a play button. The
 * third argument to onItemClick tells the two apart.
 */
package com.melvinix.orbiter.vit.kugou.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.info.InfoKugouHome
import com.melvinix.orbiter.vit.kugou.listener.ListenerPicksClick
import com.melvinix.orbiter.vit.tools.ToolImage

/**
 * 轮播音乐列表
 * @param mListener 轮播音乐点击监听
 */
class AdapterKugouPicks(private val mListener: ListenerPicksClick) : RecyclerView.Adapter<AdapterKugouPicks.HolderKugouPicks>() {

    /**
     * 数据源
     */
    private val mList: MutableList<InfoKugouHome.Banner> = mutableListOf()

    /**
     * 设置数据
     */
    fun setData(list: List<InfoKugouHome.Banner>?) {
        // A null list clears the carousel and leaves it empty.
        this.mList.clear()
        if (list != null) {
            this.mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * 添加轮播音乐列表
     * @param list 轮播音乐列表
     */
    fun addData(list: ArrayList<InfoKugouHome.Banner>) {
        // The insert starts at the old size, so 3 existing banners plus 2 new ones reports an
        // insert at 3 with a count of 2.
        val start = this.mList.size
        this.mList.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderKugouPicks {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vit_kugou_list_picks, parent, false)
        return HolderKugouPicks(view, mListener)
    }

    override fun onBindViewHolder(holder: HolderKugouPicks, position: Int) {
        holder.setInfo(this.mList[position])
    }

    override fun getItemCount(): Int = this.mList.size

    class HolderKugouPicks(itemView: View, private val l: ListenerPicksClick) : RecyclerView.ViewHolder(itemView) {

        private val mImage: ImageView = itemView.findViewById(R.id.vitImage)
        private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
        private val mIntro: TextView = itemView.findViewById(R.id.vitIntro)
        private val mPlay: ImageView = itemView.findViewById(R.id.vitPlay)
        private var mInfo: InfoKugouHome.Banner? = null

        init {
            // A click on the row passes 0 as the third argument to onItemClick.
            itemView.setOnClickListener {
                if (null == this.mInfo) return@setOnClickListener
                this.l.onItemClick(layoutPosition, this.mInfo!!, 0)
            }
            // The play button passes 1, so the listener can handle it separately from the row
            // click.
            this.mPlay.setOnClickListener {
                // Like the row click, a click before any banner is bound is ignored.
                if (null == this.mInfo) return@setOnClickListener
                this.l.onItemClick(layoutPosition, this.mInfo!!, 1)
            }
        }

        fun setInfo(item: InfoKugouHome.Banner) {
            this.mInfo = item
            ToolImage.showKugouImage(this.mImage, item.pic)
            this.mTitle.text = item.name
            this.mIntro.text = item.intro
        }
    }
}
