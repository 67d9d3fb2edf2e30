package com.melvinix.orbiter.index_bar;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 带索引标题的列表适配器: 数据按首字母分组, 每组前面是一个标题行
 * adapter of the index bar list: the entries are grouped by their first letter (A-Z, anything else
 * under "#", last), each group led by a title row
 */
public abstract class IndexableAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 只按首字母分组, 组内保持原顺序  group by the first letter, keep the order inside a group */
    public static final int MODE_FAST = 0;
    /** 按首字母分组, 组内按全部文字排序  group by the first letter, sort a group by the whole text */
    public static final int MODE_ALL_LETTERS = 1;

    public static final String INDEX_OTHER = "#";

    private final ArrayList<EntityWrapper<T>> mItems = new ArrayList<>();

    private int mCompareMode = MODE_FAST;

    /**
     * 数据分组完成的回调
     * called once the new list is grouped and shown
     */
    public interface IndexCallback<T> {
        void finishedDatas(List<EntityWrapper<T>> datas);
    }

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    void setCompareMode(int mode) {
        mCompareMode = mode;
    }

    ArrayList<EntityWrapper<T>> getItems() {
        return mItems;
    }

    /**
     * 设置数据
     * set the entries: they are grouped, shown, and the callback gets the rows
     */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        mItems.clear();
        if (datas != null) {
            Map<String, List<T>> groups = new LinkedHashMap<>();
            for (T entity : datas) {
                String text = normalize(entity.getFieldIndexBy());
                entity.setFieldPinyinIndexBy(text);
                String index = getIndex(text);
                List<T> group = groups.get(index);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(index, group);
                }
                group.add(entity);
            }
            List<String> indexes = new ArrayList<>(groups.keySet());
            // A-Z first, "#" last
            Collections.sort(indexes, (a, b) -> INDEX_OTHER.equals(a) ? 1 : INDEX_OTHER.equals(b) ? -1 : a.compareTo(b));
            for (String index : indexes) {
                List<T> group = groups.get(index);
                if (mCompareMode == MODE_ALL_LETTERS) {
                    Collections.sort(group, (a, b) -> normalize(a.getFieldIndexBy()).compareTo(normalize(b.getFieldIndexBy())));
                }
                mItems.add(new EntityWrapper<>(index, null));
                for (T entity : group) {
                    mItems.add(new EntityWrapper<>(index, entity));
                }
            }
        }
        notifyDataSetChanged();
        if (callback != null) {
            callback.finishedDatas(mItems);
        }
    }

    /**
     * 大写且去掉重音的文字
     * upper-case text without accents ("é" gives "E")
     */
    static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase(Locale.ROOT);
    }

    /**
     * 首字母, 不是A-Z的为"#"
     * the first letter, "#" when it is not A-Z
     */
    static String getIndex(String normalized) {
        if (!normalized.isEmpty()) {
            char c = normalized.charAt(0);
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return INDEX_OTHER;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == EntityWrapper.TYPE_TITLE ? onCreateTitleViewHolder(parent) : onCreateContentViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EntityWrapper<T> item = mItems.get(position);
        if (item.getItemType() == EntityWrapper.TYPE_TITLE) {
            onBindTitleViewHolder(holder, item.getIndex());
        } else {
            onBindContentViewHolder(holder, item.getData());
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
