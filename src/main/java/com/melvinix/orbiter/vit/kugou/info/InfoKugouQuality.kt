/*
 * Maps the service's quality ids, such as flac or dolby, to selector indexes, localized labels and
 * icon resources, and back again. Data reports the current id and the supported ids, and the
 * companion lookups turn those ids into display lists and images. Ids outside the six known ones
 * come back as -1, an empty string or resource 0 rather than failing.
 */
package com.melvinix.orbiter.vit.kugou.info

import android.content.Context

import com.melvinix.app_base.R

class InfoKugouQuality(
    val data: Data? = null,
    var vitPage: Int = 0,
    var noMoreData: Boolean = false
) : JsonKugouBase() {
    data class Data(
        val quality: String?,
        val supported: List<String>?
    ) {
        // Index of the current quality, matching getQualityId(index)
        val current: Int
            get() = when (this.quality) {
                "flac" -> 3
                "hires2" -> 2
                "tape_192khz" -> 1
                "tape_96khz" -> 0
                "viper_atmos" -> 4
                "dolby" -> 5
                else -> -1
            }
    }

    companion object {
        private val QUALITY_MAP = mapOf(
            "tape_192khz" to R.string.vit_kugou_quality_supermaster,
            "tape_96khz" to R.string.vit_kugou_quality_master,
            "hires2" to R.string.vit_kugou_quality_hires,
            "flac" to R.string.vit_kugou_quality_lossless,
            "viper_atmos" to R.string.vit_kugou_quality_viper,
            "dolby" to R.string.vit_kugou_quality_dolby
        )

        private val QUALITY_IMAGE_MAP = mapOf(
            "tape_192khz" to R.mipmap.vit_kugou_quality_supermaster,
            "tape_96khz" to R.mipmap.vit_kugou_quality_master,
            "hires2" to R.mipmap.vit_kugou_quality_hires,
            "flac" to R.mipmap.vit_kugou_quality_lossless,
            "viper_atmos" to R.mipmap.vit_kugou_quality_viper,
            "dolby" to R.mipmap.vit_kugou_quality_dolby
        )

        /**
         * Differs from QUALITY_IMAGE_MAP only in the two tape entries, which use player-specific
         * images.
         */
        private val QUALITY_IMAGE_MAP_PLAYER = mapOf(
            "tape_192khz" to R.mipmap.vit_kugou_quality_supermaster_player,
            "tape_96khz" to R.mipmap.vit_kugou_quality_master_player,
            "hires2" to R.mipmap.vit_kugou_quality_hires,
            "flac" to R.mipmap.vit_kugou_quality_lossless,
            "viper_atmos" to R.mipmap.vit_kugou_quality_viper,
            "dolby" to R.mipmap.vit_kugou_quality_dolby
        )

        /**
         * This is the inverse of Data.current: index 3 gives flac, and flac gives current 3. Any
         * other index, including the -1 that current returns for an unknown id, gives an empty
         * string.
         */
        fun getQualityId(index: Int): String {
            return when (index) {
                0 -> "tape_96khz"
                1 -> "tape_192khz"
                2 -> "hires2"
                3 -> "flac"
                4 -> "viper_atmos"
                5 -> "dolby"
                else -> ""
            }
        }

        fun getQualityId(context: Context, showText: String): String {
            // The label-to-id map is rebuilt on each call from the context's strings, so it
            // matches the language those labels resolve to. A label with no match gives an empty
            // string.
            val map = mapOf(
                context.getString(R.string.vit_kugou_quality_supermaster) to "tape_192khz",
                context.getString(R.string.vit_kugou_quality_master) to "tape_96khz",
                context.getString(R.string.vit_kugou_quality_hires) to "hires2",
                context.getString(R.string.vit_kugou_quality_lossless) to "flac",
                context.getString(R.string.vit_kugou_quality_dolby) to "dolby",
                context.getString(R.string.vit_kugou_quality_viper) to "viper_atmos"

            )
            return map[showText] ?: ""
        }

        fun getQualityList(context: Context, qualityList: List<String>?, excludeStr: String?): ArrayList<String> {
            // A null or empty list falls back to every known id in QUALITY_MAP order. Ids not in
            // the map are dropped before the !! lookup runs. For example, [flac, mp3, dolby] with
            // excludeStr flac yields only the Dolby label.
            val qualityListId = qualityList?.takeIf { it.isNotEmpty() } ?: QUALITY_MAP.keys.toList()
            return ArrayList(
                qualityListId
                    .filter { QUALITY_MAP.containsKey(it) && it != excludeStr }
                    .map { context.getString(QUALITY_MAP[it]!!) }
            )
        }

        /**
         * Lists every known label except the excluded id, in the map's declared order, without
         * checking what the server supports.
         */
        fun getQualityList(context: Context, excludeStr: String?): ArrayList<String> {
            return ArrayList(
                QUALITY_MAP.filterKeys { it != excludeStr }
                    .map { context.getString(it.value) }
            )
        }

        /**
         * An unknown or null quality gives an empty label.
         */
        fun getQualityShow(context: Context, quality: String?): String {
            return QUALITY_MAP[quality]?.let { context.getString(it) } ?: ""
        }

        fun getQualityImage(quality: String?): Int {
            return QUALITY_IMAGE_MAP[quality] ?: 0
        }

        fun getQualityImagePlayer(quality: String?): Int {
            return QUALITY_IMAGE_MAP_PLAYER[quality] ?: 0
        }
    }
}
