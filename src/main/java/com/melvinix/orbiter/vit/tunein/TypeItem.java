package com.melvinix.orbiter.vit.tunein;

/**
 * Row layouts for station lists; H_ values scroll horizontally and V_ values vertically.
 */
public enum TypeItem {
    /**
     * 横向列表 图片
     */
    H_IMAGE,
    /**
     * 横向列表 图片带标题
     */
    H_IMAGE_TITLE,
    /**
     * 横向列表 图片圆形
     */
    H_IMAGE_CIRCLE,
    /**
     * 竖向列表 标题+子标题
     */
    V_IMAGE_TITLE_SUBTITLE,
    /**
     * 竖向列表 标题+右箭头
     */
    V_IMAGE_TITLE_ARROW,
    /**
     * 竖向列表 标题名称+右箭头
     */
    V_TITLE_ARROW,
    /**
     * 竖向列表 标题名称+信息
     */
    V_TITLE_INFO
}
