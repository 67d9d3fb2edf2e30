/*
 * Parses the membership-center response: the data object with product lists and tier details, plus
 * order fields such as the order id, payment signature, return URL and exit URL. Getters for
 * nested objects and lists return new empty instances instead of null, so callers can chain calls
 * without null checks. Those defaults are not stored back, so changes made to them are lost.
 */
package com.melvinix.orbiter.vit.qq.info;

import java.util.ArrayList;

public class JsonQQMemberships extends JsonQQBase {
    private JsonQQMembershipsData data;//会员中心基础信息

    private String order_id;
    private String order_str; //支付签名
    private String return_url;//支付后回跳地址
    private String quit_url;//退出会员中心地址

    //获得会员中心基础信息
    public JsonQQMembershipsData getData() {
        // A missing data object yields a new empty JsonQQMembershipsData on every call, whose own
        // getters then return empty lists and details.
        return data == null ? new JsonQQMembershipsData() : data;
    }

    public void setData(JsonQQMembershipsData data) {
        this.data = data;
    }

    //获得支付签名
    public String getOrder_str() {
        return order_str;
    }

    public void setOrder_str(String order_str) {
        this.order_str = order_str;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getReturn_url() {
        return return_url;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    public String getQuit_url() {
        return quit_url;
    }

    public void setQuit_url(String quit_url) {
        this.quit_url = quit_url;
    }

    //会员中心基础信息
    public static class JsonQQMembershipsData {
        //会员信息
        private ArrayList<InfoQQMembershipsData> lux_membership;//绿钻信息列表
        private ArrayList<InfoQQMembershipsData> master_acceleration;//大师信息列表
        private InfoQQMembershipsDataDetail huge_vip_info;//豪华绿钻详细信息
        private InfoQQMembershipsDataDetail iot_vip_info; //iot绿钻详细信息

        /**
         * Kept as the raw String from JSON; callers must parse it themselves if they need a
         * number.
         */
        private String max_purchasable_master_acceleration_months; //最多购买几个月大师

        //获得绿钻信息列表
        public ArrayList<InfoQQMembershipsData> getLux_membership() {
            return lux_membership == null ? new ArrayList<>() : lux_membership;
        }

        //获得绿钻信息列表，参数未使用
        public ArrayList<InfoQQMembershipsData> getLux_membership(ArrayList<InfoQQMembershipsData> master_acceleration, String months) {
            if (null == lux_membership) {
                return new ArrayList<>();
            }
            return lux_membership;
        }

        public void setLux_membership(ArrayList<InfoQQMembershipsData> lux_membership) {
            this.lux_membership = lux_membership;
        }

        //获得大师信息列表
        public ArrayList<InfoQQMembershipsData> getMaster_acceleration() {
            return master_acceleration == null ? new ArrayList<>() : master_acceleration;
        }

        public void setMaster_acceleration(ArrayList<InfoQQMembershipsData> master_acceleration) {
            this.master_acceleration = master_acceleration;
        }

        public String getMax_purchasable_master_acceleration_months() {
            return max_purchasable_master_acceleration_months;
        }

        public void setMax_purchasable_master_acceleration_months(String max_purchasable_master_acceleration_months) {
            this.max_purchasable_master_acceleration_months = max_purchasable_master_acceleration_months;
        }

        //获得豪华绿钻详细信息
        public InfoQQMembershipsDataDetail getHuge_vip_info() {
            // Returns a new empty detail when the key is missing; each call builds a separate
            // object.
            return huge_vip_info == null ? new InfoQQMembershipsDataDetail() : huge_vip_info;
        }

        public void setHuge_vip_info(InfoQQMembershipsDataDetail huge_vip_info) {
            this.huge_vip_info = huge_vip_info;
        }

        //获得iot绿钻详细信息
        public InfoQQMembershipsDataDetail getIot_vip_info() {
            return iot_vip_info == null ? new InfoQQMembershipsDataDetail() : iot_vip_info;
        }

        public void setIot_vip_info(InfoQQMembershipsDataDetail iot_vip_info) {
            this.iot_vip_info = iot_vip_info;
        }
    }

}
