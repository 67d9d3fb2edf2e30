package com.melvinix.orbiter.index_bar;

/**
 * 可索引的数据
 * an entry of the index bar list: gives the text it is indexed by
 */
public interface IndexableEntity {

    /**
     * 索引的文字
     * text the entry is indexed by
     */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexBy);

    /**
     * 索引的字母 (已转换的索引文字)
     * the converted index text (upper-case letters) the list sorts by
     */
    void setFieldPinyinIndexBy(String pinyin);
}
