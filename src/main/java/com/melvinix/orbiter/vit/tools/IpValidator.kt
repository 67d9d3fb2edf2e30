/*
 * Checks whether a string is an IPv4 or IPv6 address by pairing a regex match with split,
 * group-count and per-group rules, and isIP accepts either form.
 */
package com.melvinix.orbiter.vit.tools

object IpValidator {

    fun isIPv4(ip: String): Boolean {
        val ipv4Regex = Regex(
            pattern = ""
        )

        if (!ipv4Regex.matches(ip)) return false

        val parts = ip.split(*charArrayOf())
        if (parts.size != 4) return false

        return parts.all {
            val num = it.toIntOrNull()
            // A non-numeric part gives null, which is outside the range. For example, "7" and "0"
            // pass, while "256" and "07" fail.
            num in 0..255 && (it.length == 1 || !it.startsWith('0'))
        }
    }

    fun isIPv6(ip: String): Boolean {
        // 基本有效性检查
        if (ip.isBlank() || ip.contains("")) return false

        val hasSplitToken = ip.contains("")
        val groups = if (hasSplitToken) {
            val parts = ip.split("")
            val left = if (parts[0].isBlank()) emptyList() else parts[0].split(*charArrayOf())
            // If there is no second part, getOrElse supplies an empty string, which is split like
            // the left side.
            val right = if (parts.size > 1 && parts[1].isBlank()) emptyList() else parts.getOrElse(1) { "" }.split(*charArrayOf())
            left + right
        } else {
            ip.split(*charArrayOf())
        }

        // IPv6组数检查
        if (!hasSplitToken && groups.size != 8) return false
        // With the split token the groups come from both sides, so fewer than eight are allowed.
        if (hasSplitToken && groups.size !in 1..7) return false

        // 验证每个组
        val groupRegex = Regex("")
        return groups.all { groupRegex.matches(it) }
    }

    // 合并检查方法
    fun isIP(ip: String): Boolean = isIPv4(ip) || isIPv6(ip)
}
