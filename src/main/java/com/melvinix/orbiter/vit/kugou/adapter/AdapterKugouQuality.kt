/*
 * Lists audio quality keys as rows with a label and an icon from InfoKugouQuality, plus a check
 * mark on the key equal to playId. Keys arrive either as a list with a preset check or as one
 * comma-separated string, which clears the check. A click in a holder goes through an adapter-made
 * listener. It first moves the check with setPlayId and then calls the outside listener's onChange
 * with the key and true.
 */
package com.melvinix.orbiter.vit.kugou.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.info.InfoKugouQuality
import com.melvinix.orbiter.vit.kugou.listener.ListenerFavorite

class AdapterKugouQuality(private val mListener : ListenerFavorite) : RecyclerView.Adapter<AdapterKugouQuality.HolderKugouQuality>() {
    private val mList = mutableListOf<String>()
    private var playId : String?= null
    fun setData(data: List<String>?, checkId : String?) {
        mList.clear()
        data?.let { list ->
            mList.addAll(list)
        }
        playId = checkId
        notifyDataSetChanged()
    }
    /**
     * Splitting "a,b,c" gives three rows. An empty string gives one empty key, whose row is still
     * drawn but ignores clicks, and null gives no rows.
     */
    fun setData(qualities : String?){
        val data = qualities?.split(",")
        mList.clear()
        data?.let { list ->
            mList.addAll(list)
        }
        playId = null
        notifyDataSetChanged()
    }
    /**
     * Rows are redrawn only when the key actually changes, so passing the current key again does
     * nothing.
     */
    fun setPlayId(checkId: String?){
        try {
            if (playId != checkId) {
                playId = checkId
                notifyDataSetChanged()
            }
        }catch (e:Exception){
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderKugouQuality {
        // The holder's second argument is ignored; the outside listener always receives true.
        val l = ListenerFavorite { check, _ ->
            setPlayId(check)
            mListener.onChange(check,true)
        }
        return HolderKugouQuality(LayoutInflater.from(parent.context)
            .inflate(R.layout.vit_kugou_list_quality, parent, false),l)
    }

    override fun onBindViewHolder(holder: HolderKugouQuality, position: Int) {
        holder.setInfo(mList[position],playId)
    }

    override fun getItemCount(): Int{
        return mList.size
    }


    class HolderKugouQuality(itemView: View, private val l: ListenerFavorite) : RecyclerView.ViewHolder(itemView) {
        private val mTitle: TextView = itemView.findViewById(R.id.vitTitle)
        private val mImage: ImageView = itemView.findViewById(R.id.vitImage)
        private val mCheck: View = itemView.findViewById(R.id.vitCheck)
        private var mInfo: String? = null
        init {
            itemView.setOnClickListener {
                // Null or empty keys are not reported, so rows that split produced from empty text
                // cannot be chosen.
                if (mInfo.isNullOrEmpty())return@setOnClickListener
                l.onChange(mInfo!!,true)
            }
        }
        fun setInfo(item: String?,check: String?){
            mInfo = item
            mTitle.text = InfoKugouQuality.getQualityShow(itemView.context, item)
            mImage.setImageResource(InfoKugouQuality.getQualityImage(item))
            // The mark is hidden through alpha rather than visibility, so it keeps its space in
            // the layout on unchecked rows.
            mCheck.alpha = if (item == check) 1f else 0f
        }
    }
}
