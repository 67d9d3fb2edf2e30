/*
 * Shows singers in a RecyclerView. The adapter keeps one mutable list. setData, setDataFive and
 * addData replace or extend that list, then tell the RecyclerView what changed. onBindViewHolder
 * passes each entry to a holder, which draws the singer's image and name. A click on a row goes to
 * the listener given at construction, together with the row's layout position and the bound
 * singer.
 */
package com.melvinix.orbiter.vit.kugou.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.info.InfoKugouArtist
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSearch
import com.melvinix.orbiter.vit.kugou.listener.ListenerArtistClick
import com.melvinix.orbiter.vit.tools.ToolImage

/**
 * 歌手列表
 * @param mListener 歌手点击监听
 */
class AdapterKugouArtist(private val mListener: ListenerArtistClick) : RecyclerView.Adapter<AdapterKugouArtist.HolderKugouArtist>() {

    /**
     * 数据源
     */
    private val mList: MutableList<InfoKugouArtist> = mutableListOf()

    /**
     * 设置或新增搜索内容
     * @param data 搜索数据类
     */
    fun setData(data: InfoKugouSearch): Boolean {
        // A missing data block or a missing singer list counts as an empty page.
        val list = data.data?.singers ?: emptyList()
        // Page 0 drops everything shown so far and redraws the whole list.
        if (data.vitPage == 0) {
            this.mList.clear()
            this.mList.addAll(list)
            notifyDataSetChanged()
        } else {
            // For later pages the given list replaces the contents as the whole accumulated list,
            // and only the part past the old size is reported as inserted. For example, an old
            // size of 20 and a list of 30 gives notifyItemRangeInserted(20, 10).
            val start = this.mList.size
            this.mList.clear()
            this.mList.addAll(list)
            notifyItemRangeInserted(start, list.size - start)
        }
        // Returns true when this response held no singers.
        return list.isEmpty()
    }

    /**
     * 设置数据（最多前五个）
     */
    fun setDataFive(list: List<InfoKugouArtist>?) {
        this.mList.clear()
        if (list != null) {
            // take keeps at most the first five entries, and a shorter list is kept whole.
            this.mList.addAll(list.take(5))
        }
        notifyDataSetChanged()
    }

    /**
     * 设置数据
     */
    fun setData(list: List<InfoKugouArtist>?) {
        this.mList.clear()
        if (list != null) {
            this.mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * 添加歌手列表
     * @param list 歌手列表
     */
    fun addData(list: ArrayList<InfoKugouArtist>) {
        // The old size is the position of the first new item, so 10 items plus 5 new ones reports
        // an insert at 10 with a count of 5.
        val start = this.mList.size
        this.mList.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderKugouArtist {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vit_kugou_list_artist, parent, false)
        return HolderKugouArtist(view, mListener)
    }

    override fun onBindViewHolder(holder: HolderKugouArtist, position: Int) {
        holder.setInfo(this.mList[position])
    }

    override fun getItemCount(): Int = this.mList.size

    /**
     * Holds the views of one row and the singer last bound to it, so a click reports whatever the
     * row shows now.
     */
    class HolderKugouArtist(itemView: View, private val l: ListenerArtistClick) : RecyclerView.ViewHolder(itemView) {

        private val mImage: ImageView = itemView.findViewById(R.id.vitImage)
        private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
        private var mInfo: InfoKugouArtist? = null

        init {
            itemView.setOnClickListener {
                // A click that comes before the first bind has no singer and is ignored.
                if (null == this.mInfo) return@setOnClickListener
                this.l.onItemClick(layoutPosition, this.mInfo!!)
            }
        }

        fun setInfo(item: InfoKugouArtist) {
            this.mInfo = item
            ToolImage.showKugouImage(this.mImage, item.singerImg)
            this.mTitle.text = item.singerName
        }
    }
}
