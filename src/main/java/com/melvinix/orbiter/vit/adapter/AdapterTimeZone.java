/*
 * Shows a searchable list of time zone names and marks the current zone. The full list is mList,
 * and the shown list is mListFilter, which the Filter replaces on each search. While mList is
 * empty, a single placeholder row shows a loading or a failed message instead of zones. Tapping a
 * zone calls itemClick with its name, and tapping the failed placeholder calls FailedClick.
 */
package com.melvinix.orbiter.vit.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.json.JsonTimeZone;

import java.util.ArrayList;

public class AdapterTimeZone extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private final ListenerTimeZoneClick mListener;

    private final ArrayList<String> mList;
    private ArrayList<String> mListFilter;
    private String mCurrentZone;
    /**
     * True after setFailed and false after setData or refresh. It picks which placeholder text
     * shows while mList is empty.
     */
    private boolean isFailed = false;

    public AdapterTimeZone(ListenerTimeZoneClick listener) {
        mListener = listener;
        mList = new ArrayList<>();
        mListFilter = new ArrayList<>();
    }

    /**
     * Stores the current zone before loading, so the first bind can already mark it. A null or
     * empty zone list puts the adapter in the failed state.
     */
    public void setData(JsonTimeZone data, final String current_zone) {
        mCurrentZone = current_zone;
        ArrayList<String> list = data.getZone_list();
        if (null==list || list.isEmpty()) {
            setFailed();
        } else {
            setData(list);
        }
    }

    public void setCurrentZone(String zone) {
        mCurrentZone = zone;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<String> zone_list) {
        isFailed = false;

        // Guarded by mList's lock because performFiltering copies mList on a worker thread.
        synchronized (mList) {
            mList.clear();
            mList.addAll(zone_list);

            mListFilter.clear();
            mListFilter.addAll(zone_list);
        }
        notifyDataSetChanged();
    }

    public void setFailed() {
        isFailed = true;
        synchronized (mList) {
            mList.clear();
            mListFilter.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Clears both lists without setting the failed flag, which brings back the loading
     * placeholder.
     */
    public void refresh() {
        isFailed = false;
        synchronized (mList) {
            mList.clear();
            mListFilter.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_time_zone, parent, false);
        return new HolderTimeZone(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // While mList is empty, the only row bound here is the placeholder that getItemCount
        // reports.
        if (mList.isEmpty()) {
            if (isFailed) {
                ((HolderTimeZone) holder).setData(R.string.vit_time_zone_list_failed);
            } else {
                ((HolderTimeZone) holder).setData(R.string.vit_time_zone_list_ing);
            }
        } else {
            ((HolderTimeZone) holder).setData(mListFilter.get(position), mCurrentZone);
        }
    }

    @Override
    public int getItemCount() {
        // Counts one row for the placeholder while mList is empty. Otherwise it returns the
        // filtered size, which is 0 when a search matches nothing.
        return mList.isEmpty() ? 1 : mListFilter.size();
    }


    class HolderTimeZone extends RecyclerView.ViewHolder {
        private final TextView mText;
        private final View mImage;

        HolderTimeZone(View itemView) {
            super(itemView);

            mText = itemView.findViewById(R.id.text);
            mImage = itemView.findViewById(R.id.image);

            itemView.setOnClickListener( (view) -> {
                // Tapping the loading placeholder does nothing; only the failed placeholder is
                // reported.
                if (mList.isEmpty()) {
                    if (isFailed) {
                        mListener.FailedClick();
                    }
                } else {
                    mListener.itemClick(mListFilter.get(getLayoutPosition()));
                }
            });
        }

        void setData(String name, String current) {
            mText.setText(name);

            // mImage is null when the layout has no view with that id. Otherwise the image shows
            // only on the row whose name equals the current zone.
            if (null!=mImage) {
                mImage.setVisibility(TextUtils.equals(current, name) ? View.VISIBLE : View.GONE);
            }
        }

        void setData(int name) {
            mText.setText(name);

            if (null!=mImage) {
                mImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Matching is a case-insensitive substring search: the query "TOK" becomes "tok"
                // and matches "Asia/Tokyo".
                String filterStr = constraint.toString().toLowerCase();
                if ( filterStr.isEmpty() ) {
                    // An empty query publishes mList itself, so every zone shows again.
                    filterResults.values = mList;
                } else {
                    ArrayList<String> temp = new ArrayList<>();
                    ArrayList<String> source;
                    synchronized (mList) {
                        // A snapshot copy lets the loop run without holding the lock, while
                        // setData may still change mList.
                        source = new ArrayList<>(mList);
                    }
                    for (String str : source) {
                        if (str.toLowerCase().contains(filterStr)) {
                            temp.add(str);
                        }
                    }

                    filterResults.values = temp;
                }
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, so the shown list is swapped and the rows are rebound
                // there.
                mListFilter = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ListenerTimeZoneClick {
        void itemClick(String content);
        void FailedClick();
    }
}
