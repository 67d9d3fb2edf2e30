/*
 * Holds a user-info JSON response mapped through Gson field names, with the profile in Data,
 * membership entries in VipInfo and a review picture in ReviewPic. Data ranks active memberships
 * with ultra above pro, and VipInfo formats its end time for display; vitPage and noMoreData are
 * mutable defaults beside the parsed data.
 */
package com.melvinix.orbiter.vit.kugou.info

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class InfoKugouUser(
    val data: Data?,
    var vitPage: Int = 0,
    var noMoreData: Boolean = false,
) : JsonKugouBase() {

    /**
     * Leaves data null and keeps the default paging fields.
     */
    constructor() : this(null)

    data class Data(
        val nickname: String?,
        val sex: Int,
        val pic: String,
        @SerializedName("reg_time")
        val regTime: String,
        @SerializedName("vip_info")
        val vipInfo: List<VipInfo>,
        @SerializedName("review_pic")
        val reviewPic: ReviewPic,
        val page: String
    ) {
        // 2 for an active ultra membership, 1 for an active pro membership, 0 otherwise
        fun vipLevel(): Int = vipInfo.firstOrNull {
            it.isVip == 1 && it.type == "auru_ultra"
        }?.let { 2 } ?: vipInfo.firstOrNull {
            it.isVip == 1 && it.type == "auru_pro"
        }?.let { 1 } ?: 0

        // Uses the same ranking as vipLevel but returns the entry itself, or null when no ultra or
        // pro entry is active.
        val vipInfo_2: VipInfo? get() = vipInfo.firstOrNull {
            it.isVip == 1 && it.type == "auru_ultra"
        } ?: vipInfo.firstOrNull {
            it.isVip == 1 && it.type == "auru_pro"
        }
    }

    data class VipInfo(
        @SerializedName("is_vip")
        val isVip: Int?,
        val type: String,
        @SerializedName("vip_end_time")
        val vipEndTime: String?,
        val signed: Int?
    ) {
        val isUltra: Boolean get() = isVip == 1 && type == "auru_ultra"

        // Converts the UTC end time to a local date, or "" if missing or unparsable
        val endTime: String get() = vipEndTime?.takeIf { it.isNotBlank() }?.let {
            try {
                // The input is read as UTC and printed in the device zone, so a late-UTC end time
                // can show as the next local day.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                val targetSdf = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).apply {
                    timeZone = TimeZone.getDefault()
                }
                // Text that does not parse throws a ParseException, which falls into the catch and
                // yields an empty string.
                targetSdf.format(sdf.parse(it)!!)
            } catch (e: Exception) {
                ""
            }
        } ?: ""
    }

    data class ReviewPic(
        val pic: String,
        val status: Int
    )

}
