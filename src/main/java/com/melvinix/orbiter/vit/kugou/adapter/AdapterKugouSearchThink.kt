/*
 * Feeds a RecyclerView of search suggestions or history entries using two index-aligned lists: raw
 * strings, passed back as the click id, and display strings that may carry HTML font tags. setData
 * rebuilds both lists and colours every case-insensitive match of the query. setHistory and the
 * removal methods keep the two lists in step without adding any highlighting. Each holder renders
 * its display string through Html.fromHtml and reports a click with its adapter position and raw
 * string.
 */
package com.melvinix.orbiter.vit.kugou.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick

import java.util.Locale

class AdapterKugouSearchThink(private val listener: ListenerLanguageClick) :
    RecyclerView.Adapter<AdapterKugouSearchThink.SearchHolder>() {
    /**
     * Raw strings, bound as the holder id; must keep the same length and order as mListShow or
     * onBindViewHolder pairs the wrong text or goes out of range.
     */
    private val mList: MutableList<String> = mutableListOf()
    private val mListShow: MutableList<String> = mutableListOf()
    fun setData(context: Context, str: String, list: List<String>?) {
        @ColorInt
        val color = ContextCompat.getColor(context, R.color.colorAccent)
        // Masks off alpha so only RGB is written, e.g. 0xFF3F51B5 becomes "#3F51B5".
        val colorString = String.format("#%06X", 0xFFFFFF and color)
        mList.clear()
        mListShow.clear()
        if (list.isNullOrEmpty()) {
            notifyDataSetChanged()
            return
        }
        mList.addAll(list)
        // Only the lowercased copies are searched, while slices are cut from the original string,
        // so the displayed case is kept.
        val key = str.lowercase(Locale.getDefault())
        val keyLength = str.length
        list.forEach {
            val lowerCase = it.lowercase(Locale.getDefault())
            val builder = StringBuilder()
            var index = 0
            // Example: query "ab" on "xAbyab" appends "x", then a tagged "Ab", then "y", then a
            // tagged "ab", and leaves index at 6, which ends the loop.
            do {
                val i = lowerCase.indexOf(key, index)
                // An empty query matches everywhere; nothing to highlight then
                if (i < 0 || keyLength == 0) {
                    break
                }
                builder.append(it.substring(index, i))
                builder.append("<font color=\"$colorString\">")
                index = i + keyLength
                builder.append(it.substring(i, index))
                builder.append("</font>")
            } while (index < lowerCase.length)
            // Appends the tail after the last match, or the whole string when nothing matched.
            builder.append(it.substring(index))
            mListShow.add(builder.toString())
        }
        notifyDataSetChanged()
    }

    fun clearHistory() {
        mList.clear()
        mListShow.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes the same index from both lists so they stay aligned; an out-of-range position throws
     * from removeAt.
     */
    fun removeHistory(position: Int) {
        mList.removeAt(position)
        mListShow.removeAt(position)
        notifyItemRemoved(position)
    }

    fun setHistory(list: List<String>) {
        mList.clear()
        mListShow.clear()
        mList.addAll(list)
        mListShow.addAll(list)
        notifyDataSetChanged()
    }

    class SearchHolder(itemView: View, private val listener: ListenerLanguageClick) :
        RecyclerView.ViewHolder(itemView) {
        private val textTitle: TextView = itemView.findViewById(R.id.vit_text)
        private var mId = ""
        fun setTitle(id: String, show: String) {
            this.mId = id
            textTitle.text = Html.fromHtml(show)
        }

        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item is
                // clicked while its removal is pending.
                listener.itemClick(bindingAdapterPosition, mId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        return SearchHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.vit_qq_list_text, parent, false),
            listener
        )
    }

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        holder.setTitle(mList[position], mListShow[position])
    }

    override fun getItemCount(): Int {
        return mListShow.size
    }
}
