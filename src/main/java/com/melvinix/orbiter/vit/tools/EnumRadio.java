/*
 * Six constants for radio list views; values() returns them in declared order.
 */
package com.melvinix.orbiter.vit.tools;

public enum EnumRadio {
    Classify, List, Top500, MyCollect, MyRadio, Search
}
