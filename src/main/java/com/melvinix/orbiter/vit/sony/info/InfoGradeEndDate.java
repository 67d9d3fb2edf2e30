/*
 * Holds a date as three ints; any part never set stays 0, since nothing in this class writes the
 * fields.
 */
package com.melvinix.orbiter.vit.sony.info;

/**
 * End date of the membership.
 */
public class InfoGradeEndDate {
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
