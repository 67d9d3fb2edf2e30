package com.melvinix.orbiter.vit.sony.info;

// 搜索条目
public class InfoSearchItem {
}
