/*
 * Reads which audio qualities the current account may use and whether quality selection is
 * allowed. Each quality arrives as the string "1" or "0", and getQualitySettingsList turns six of
 * them into a fixed-order Boolean array for the UI. A missing entry stays null, so callers can
 * tell "not sent" from "not allowed".
 */
package com.melvinix.orbiter.vit.qq.info;

//当前账户可用音质
public class JsonQQQualityUser extends JsonQQBase {
    private QualitySettings quality_settings;//各音源是否可用
    private String quality_select;//是否可以选择音质

    //账户是否支持高品质选择
    public boolean getQuality_select() {
        // Only the exact string "1" enables selection; null, "0" or any other value gives false.
        return "1".equals(quality_select);
    }

    public void setQuality_select(String quality_select) {
        this.quality_select = quality_select;
    }

    /**
     * The array index order is HQ, SQ, XQ, FLYRA, ATMOS, SA, so index 0 is HQ and index 5 is SA.
     * FQ and STANDARD are left out. Any element may be null, so unboxing it directly can throw.
     * The whole method returns null when quality_settings is absent.
     */
    public Boolean[] getQualitySettingsList() {
        if (null == quality_settings) {
            return null;
        }
        return new Boolean[]{
                quality_settings.getHQ(),
                quality_settings.getSQ(),
                quality_settings.getXQ(),
                quality_settings.getFLYRA(),
                quality_settings.getATMOS(),
                quality_settings.getSA()
        };
    }

    public QualitySettings getQuality_settings() {
        return quality_settings;
    }

    public void setQuality_settings(QualitySettings quality_settings) {
        this.quality_settings = quality_settings;
    }

    /**
     * 各音质是否可用
     * 1- 可用，0- 不可用
     */
    public static class QualitySettings {
        private String FQ;//普品
        private String STANDARD;//标准
        private String HQ;//高品
        private String SQ;//无损
        private String XQ;//超品
        private String FLYRA;//臻音
        private String ATMOS;//臻品全景
        private String SA;//臻品母带

        /**
         * Three states: null when the key was absent, true for "1", and false for any other value.
         * The getters below follow the same rule.
         */
        public Boolean getFQ() {
            return FQ == null ? null : "1".equals(FQ);
        }

        public void setFQ(String FQ) {
            this.FQ = FQ;
        }

        public Boolean getSTANDARD() {
            return STANDARD == null ? null : "1".equals(STANDARD);
        }

        public void setSTANDARD(String STANDARD) {
            this.STANDARD = STANDARD;
        }

        public Boolean getHQ() {
            return HQ == null ? null : "1".equals(HQ);
        }

        public void setHQ(String HQ) {
            this.HQ = HQ;
        }

        public Boolean getSQ() {
            return SQ == null ? null : "1".equals(SQ);
        }

        public void setSQ(String SQ) {
            this.SQ = SQ;
        }

        //超品
        public Boolean getXQ() {
            return XQ == null ? null : "1".equals(XQ);
        }

        //超品
        public void setXQ(String xq) {
            this.XQ = xq;
        }

        //环绕声
        public Boolean getFLYRA() {
            return FLYRA == null ? null : "1".equals(FLYRA);
        }

        //环绕声
        public void setFLYRA(String flyra) {
            this.FLYRA = flyra;
        }

        //臻品全景
        public Boolean getATMOS() {
            return ATMOS == null ? null : "1".equals(ATMOS);
        }

        //臻品全景
        public void setATMOS(String atmos) {
            this.ATMOS = atmos;
        }

        //臻品母带
        public Boolean getSA() {
            return SA == null ? null : "1".equals(SA);
        }

        //臻品母带
        public void setSA(String sa) {
            this.SA = sa;
        }
    }
}
