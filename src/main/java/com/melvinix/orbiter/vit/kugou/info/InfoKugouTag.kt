/*
 * Describes one group of ranking tags and its child tags as Gson reads them. Each level has a flag
 * pair, isExpanded/isExpandedSave and isSelect/isSelectSave, with no SerializedName key. Because
 * these flags are vars in data class constructors, changing them changes equals and hashCode.
 */
package com.melvinix.orbiter.vit.kugou.info

import com.google.gson.annotations.SerializedName

/**
 * 榜单 分组
 */
data class InfoKugouTag(
    /**
     * 标签类型
     */
    @SerializedName("tag_type")
    val tagType: String?,

    /**
     * 类型 ID
     */
    @SerializedName("type_id")
    val typeId: Int,

    /**
     * 是否多选
     */
    @SerializedName("multiple_choice")
    val multipleChoice: Boolean,

    /**
     * 标签总数
     */
    @SerializedName("total")
    val total: Int,

    /**
     * 子标签列表
     */
    @SerializedName("children")
    val children: List<TagChild>?,

    var isExpanded: Boolean,

    var isExpandedSave: Boolean,
) {
    /**
     * Describes one child tag in the group, with its id and name from JSON and its mutable
     * selection flags.
     */
    data class TagChild(
        /**
         * 标签 ID
         */
        @SerializedName("id")
        val id: String?,

        /**
         * 标签名称
         */
        @SerializedName("tag_name")
        val tagName: String?,

        // ========== 本地状态 ==========
        var isSelect: Boolean,
        var isSelectSave: Boolean,
    )
}
