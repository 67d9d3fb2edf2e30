/*
 * Membership expiry details, all held as strings: the date, days left, a timestamp in seconds, and
 * two remaining counters. Getters turn missing values into defaults. An absent date gives "", and
 * an empty remaining_days gives "0" for itself and also for getMaxMonths and getVitThunderDays,
 * which otherwise return their own fields unchanged.
 */
package com.melvinix.orbiter.vit.qq.info;

import android.text.TextUtils;

public class InfoQQMembershipsDataDetail {


    private String expiration_date;//到期日期
    private String remaining_days;//到期剩余时间(天为单位)
    private String expiration_timestamp;//到期时间(秒为单位)
    private String vitMaxMonths;//剩余最大可标记连听月
    private String vitThunderDays;//剩余雷剩余天

    public String getExpiration_timestamp() {
        return expiration_timestamp;
    }

    public void setExpiration_timestamp(String expiration_timestamp) {
        this.expiration_timestamp = expiration_timestamp;
    }

    public String getExpiration_date() {
        if (expiration_date==null)return "";
        return expiration_date;
    }

    public void setExpiration_date(String expiration_date) {
        this.expiration_date = expiration_date;
    }

    public String getRemaining_days() {
        if (TextUtils.isEmpty(remaining_days)) return "0";
        return remaining_days;
    }

    public void setRemaining_days(String remaining_days) {
        this.remaining_days = remaining_days;
    }

    /**
     * Checks remaining_days, not vitMaxMonths, so when remaining_days is set and no months value
     * was ever set, this returns null.
     */
    public String getMaxMonths(){
        if (TextUtils.isEmpty(remaining_days))return "0";
        return vitMaxMonths;
    }
    public void setVitMaxMonths(String max){
        this.vitMaxMonths=max;
    }

    public String getVitThunderDays() {
        if (TextUtils.isEmpty(remaining_days))return "0";
        return vitThunderDays;
    }

    public void setVitThunderDays(String vitThunderDays) {
        this.vitThunderDays = vitThunderDays;
    }
}
