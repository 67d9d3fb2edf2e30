/*
 * Lists search suggestions or history entries using two index-aligned lists: raw strings in mList,
 * which are returned on click, and display strings in mListShow, which are rendered as HTML.
 * setData wraps each case-insensitive keyword match in a coloured font tag, while setHistory shows
 * entries unchanged. Every mutator changes both lists together so that index i refers to the same
 * entry in each.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterQQSearchThink extends RecyclerView.Adapter<AdapterQQSearchThink.SearchHolder> {
    /**
     * Raw entries, handed to the click listener.
     */
    private final List<String> mList = new ArrayList<>();
    /**
     * Display entries, either HTML-marked or plain, in the same order as mList.
     */
    private final List<String> mListShow = new ArrayList<>();
    private final ListenerLanguageClick mListener;
    private final String showColor;

    public AdapterQQSearchThink(String showColor, ListenerLanguageClick listener) {
        this.showColor = showColor;

        this.mListener = listener;
    }

    /**
     * keyword and list must be non-null; an empty list leaves both lists empty.
     */
    public void setData(String keyword, List<String> list) {
        this.mList.clear();
        this.mListShow.clear();
        if (!list.isEmpty()) {
            this.mList.addAll(list);
            String keywordLower = keyword.toLowerCase();
            int keywordSize = keyword.length();
            String itemLower;
            for (String item : list) {
                itemLower = item.toLowerCase();
                int start = 0;
                int end;
                StringBuilder sb = new StringBuilder();
                // wrap every case-insensitive match of the keyword in a colored font tag
                while (true) {
                    // Matches on lowercase copies but copies text from the original item, so
                    // casing is kept; e.g. keyword "ab" and item "xAbyab" give
                    // "x<font…>Ab</font>y<font…>ab</font>".
                    end = itemLower.indexOf(keywordLower, start);
                    // An empty keyword would match at every index without advancing, so it ends
                    // the loop and the item is shown plain.
                    if (end >= 0 && keywordSize > 0) {
                        sb.append(item.substring(start, end));
                        sb.append("<font color=\"");
                        sb.append(showColor);
                        sb.append("\">");
                        start = end + keywordSize;
                        sb.append(item.substring(end, start));
                        sb.append("</font>");
                    } else {
                        break;
                    }
                }
                // Appends the text after the last match, or the whole item when nothing matched.
                sb.append(item.substring(start));
                this.mListShow.add(sb.toString());
            }
        }
        this.notifyDataSetChanged();
    }

    public void clearHistory() {
        this.mList.clear();
        this.mListShow.clear();

        this.notifyDataSetChanged();
    }

    /**
     * Removes the same index from both lists to keep them aligned; the index must be in range.
     */
    public void removeHistory(int positionStart) {
        this.mList.remove(positionStart);
        this.mListShow.remove(positionStart);
        this.notifyItemRemoved(positionStart);
    }

    /**
     * History entries use the same string for raw and display, so no highlighting is applied.
     */
    public void setHistory(List<String> list) {
        this.mList.clear();
        this.mList.addAll(list);
        this.mListShow.clear();
        this.mListShow.addAll(list);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_qq_list_text, parent, false);
        return new SearchHolder(view, this.mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHolder holder, int position) {
        holder.setTitle(this.mList.get(position), this.mListShow.get(position));
    }

    @Override
    public int getItemCount() {
        // Same as mList's size, since every mutator keeps the two lists the same length.
        return this.mListShow.size();
    }

    static class SearchHolder extends RecyclerView.ViewHolder {
        private final TextView textTitle;
        private String mItem;

        SearchHolder(View itemView, ListenerLanguageClick listener) {
            super(itemView);
            this.textTitle = itemView.findViewById(R.id.vit_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns the raw entry rather than the HTML display string.
                    listener.itemClick(getLayoutPosition(), mItem);
                }
            });
        }

        @SuppressWarnings("deprecation")
        void setTitle(String item, String title) {
            this.mItem = item;
            // Html.fromHtml renders the font tags built in setData as coloured spans.
            this.textTitle.setText(Html.fromHtml(title));
        }
    }
}
