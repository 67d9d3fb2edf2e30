/*
 * Eight language constants; values() and ordinal() follow the declared order.
 */
package com.melvinix.orbiter.vit.tools;

public enum EnumLanguage {
    ENGLISH, GERMAN, TRADITIONAL_CHINESE, SIMPLIFIED_CHINESE, JAPANESE, NEDERLANDS, KOREA, ESPANOL
}
