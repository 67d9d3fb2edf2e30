/*
 * Shows categories in a RecyclerView from a single mutable list. setData replaces the list and
 * addData appends to it, and each one tells the RecyclerView about the change. Every row holder
 * draws its category picture with the rectangle image helper and shows the category name. A click
 * reports the row's layout position and the bound category to the listener passed to the
 * constructor.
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
import com.melvinix.orbiter.vit.kugou.listener.ListenerCategorysClick
import com.melvinix.orbiter.vit.tools.ToolImage

/**
 * 分类列表
 * @param mListener 分类列表点击监听
 */
class AdapterKugouCategorys(private val mListener: ListenerCategorysClick) : RecyclerView.Adapter<AdapterKugouCategorys.HolderKugouCategorys>() {

    /**
     * 数据源
     */
    private val mList: MutableList<InfoKugouHome.Categorys> = mutableListOf()

    /**
     * 设置数据
     */
    fun setData(list: List<InfoKugouHome.Categorys>?) {
        // The list is cleared even when null is passed, so null leaves the adapter empty.
        this.mList.clear()
        if (list != null) {
            this.mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * 添加分类列表
     * @param list 分类列表
     */
    fun addData(list: ArrayList<InfoKugouHome.Categorys>) {
        // Only the appended range is reported: 8 existing items plus 4 new ones gives an insert at
        // 8 with a count of 4.
        val start = this.mList.size
        this.mList.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderKugouCategorys {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vit_kugou_list_categorys, parent, false)
        return HolderKugouCategorys(view, mListener)
    }

    override fun onBindViewHolder(holder: HolderKugouCategorys, position: Int) {
        holder.setInfo(this.mList[position])
    }

    override fun getItemCount(): Int = this.mList.size

    class HolderKugouCategorys(itemView: View, private val l: ListenerCategorysClick) : RecyclerView.ViewHolder(itemView) {

        private val mImage: ImageView = itemView.findViewById(R.id.vitImage)
        private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
        /**
         * The category last bound to this row, read by the click handler.
         */
        private var mInfo: InfoKugouHome.Categorys? = null

        init {
            itemView.setOnClickListener {
                // Clicks that come before any category is bound are dropped.
                if (null == this.mInfo) return@setOnClickListener
                this.l.onItemClick(layoutPosition, this.mInfo!!)
            }
        }

        fun setInfo(item: InfoKugouHome.Categorys) {
            this.mInfo = item
            ToolImage.showKugouImageRectangle(this.mImage, item.pic)
            this.mTitle.text = item.name
        }
    }
}
