package com.melvinix.orbiter.index_bar;

/**
 * 索引列表的一项: 标题或数据
 * one row of the index bar list: a section title (data null) or an entry
 */
public class EntityWrapper<T> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;

    private final String index;
    private final T data;

    EntityWrapper(String index, T data) {
        this.index = index;
        this.data = data;
    }

    /**
     * 所属分组的字母
     * the section letter of this row
     */
    public String getIndex() {
        return index;
    }

    /**
     * 数据, 标题行为null
     * the entry, null for a section title
     */
    public T getData() {
        return data;
    }

    public int getItemType() {
        return data == null ? TYPE_TITLE : TYPE_CONTENT;
    }
}
