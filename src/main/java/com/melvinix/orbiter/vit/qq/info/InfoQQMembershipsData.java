/*
 * Membership product offer read under its JSON field names: id, description, main and sub titles,
 * price, type, a recommended flag and coupon details. getPrice formats the amount to show through
 * a string resource, preferring the discounted price over the list price. The other accessors only
 * get and set fields.
 */
package com.melvinix.orbiter.vit.qq.info;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tools.Tool;

public class InfoQQMembershipsData {

    private String  product_id;
    private String  product_description;
    private String  frontend_main_title;
    private String  frontend_sub_title;
    private String  product_price;
    private String  product_type;
    private boolean is_recommended;//是否推荐
    /**
     * getPrice does not consult has_coupon or coupon_code; only discounted_price decides whether a
     * discount is shown.
     */
    private boolean has_coupon;//是否有折扣
    private String  coupon_code;//优惠券码
    private String  discounted_price;//折扣价格

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public String getFrontend_main_title() {
        return frontend_main_title;
    }

    public void setFrontend_main_title(String frontend_main_title) {
        this.frontend_main_title = frontend_main_title;
    }

    public String getFrontend_sub_title() {
        return frontend_sub_title;
    }

    public void setFrontend_sub_title(String frontend_sub_title) {
        this.frontend_sub_title = frontend_sub_title;
    }

    public String getProduct_price() {
        return product_price;
    }

    /**
     * Uses discounted_price only when it is non-empty and Tool.getInt returns non-zero for it.
     * Otherwise it uses product_price if that is non-empty, and otherwise returns "". The chosen
     * string goes into the vit_qq_member_price format as is. For example, discounted "15" with
     * price "25" shows 15 when getInt reads it as non-zero, and shows 25 when getInt gives 0.
     */
    public String getPrice(Context context) {
        if (!TextUtils.isEmpty(this.discounted_price)&& Tool.getInt(this.discounted_price)!=0){
            return String.format(context.getString(R.string.vit_qq_member_price),this.discounted_price);
        }else if (!TextUtils.isEmpty(this.product_price)){
            return String.format(context.getString(R.string.vit_qq_member_price),this.product_price);
        }
        return "";
    }
    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public boolean isIs_recommended() {
        return is_recommended;
    }

    public void setIs_recommended(boolean is_recommended) {
        this.is_recommended = is_recommended;
    }

    public boolean isHas_coupon() {
        return has_coupon;
    }

    public void setHas_coupon(boolean has_coupon) {
        this.has_coupon = has_coupon;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getDiscounted_price() {
        return discounted_price;
    }

    public void setDiscounted_price(String discounted_price) {
        this.discounted_price = discounted_price;
    }
}
