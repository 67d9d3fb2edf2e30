/*
 * Carries a coupon reply: the common QQ fields from the base class plus one data object saying
 * whether a coupon exists and giving its id, code, name, description and value.
 */
package com.melvinix.orbiter.vit.qq.info;

/**
 * Reply of /coupons/check and /coupons/claim.
 */
public class JsonQQCoupons extends JsonQQBase {
    private JsonQQCouponsData data;

    public JsonQQCouponsData getData() {
        return data;
    }

    /**
     * Getters only; has_coupon is false and every string null when no such values were set, and
     * the discount or amount is kept as text, not a number.
     */
    public static class JsonQQCouponsData {
        private boolean has_coupon;
        private String coupon_id;
        private String coupon_code;
        private String coupon_name;
        private String coupon_description;
        private String discount_or_amount_value;

        public boolean isHas_coupon() {
            return has_coupon;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getCoupon_code() {
            return coupon_code;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getCoupon_description() {
            return coupon_description;
        }

        public String getDiscount_or_amount_value() {
            return discount_or_amount_value;
        }
    }
}
