/*
 * Carries paging and filter fields for an album feed request; the secondary constructor fills the
 * two type lists from a tag tree.
 */
package com.melvinix.orbiter.vit.kugou.info

/** 酷狗甄选专辑筛选参数 */
data class FilterPerfection(
    var page: Int = 1,
    var size: Int = 30,
    var type_ids: List<Int>? = emptyList(),
    var type_ids_children: List<String>? = emptyList(),
    var bi_page_name: String = "甄选专辑",
    var bi_elem_name: String = "专辑feed流",
) {
    constructor(tags: ArrayList<InfoKugouTag>?) : this() {
        // Null or empty tags keep the default empty lists.
        if (!tags.isNullOrEmpty()) {
            val typeIds = arrayListOf<Int>()
            val typeChildren = arrayListOf<String>()
            tags.forEach { tag ->
                if (tag.children.isNullOrEmpty()) return@forEach
                var children = ""
                tag.children!!.forEach { child ->
                    if (child.isSelect) {
                        val id = child.id
                        // Selected child ids 3 then 7 give "3,7".
                        children = if (children.isEmpty()) "$id" else "$children,$id"
                    }
                }
                // Tags with no selected child are skipped, so both lists stay paired by index.
                if (children.isNotEmpty()) {
                    typeIds.add(tag.typeId)
                    typeChildren.add(children)
                }
            }
            type_ids = typeIds
            type_ids_children = typeChildren
        }
    }

}
