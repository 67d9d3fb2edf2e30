package com.melvinix.orbiter.vit.fragment.time;

/**
 * Reordering these entries changes each value's ordinal() and its natural sort order.
 */
public enum VitTimeType {
    STATUS,
    AUTOMATIC,
    // 自动按钮
    AUTO_BTN,
    // 手动
    MANUAL,
    // 日期
    DATE,
    // 时间
    TIME,
    // 时区
    ZONE,
    // 设备时区
    ZONE_DEVICE,
}
