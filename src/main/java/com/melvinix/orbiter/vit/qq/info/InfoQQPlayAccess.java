/*
 * Availability codes for a track, one int per audio quality, with plain getters and setters. The
 * codes follow the scale noted above getFQ. Any field that is never set keeps Java's default of 0.
 */
package com.melvinix.orbiter.vit.qq.info;

public class InfoQQPlayAccess {


    private int FQ;
    private int STANDARD;
    private int HQ;
    private int SQ;
    private int XQ;
    private int DOLBY;
    private int FLYRA;
    private int ATMOS;

    //-1不存在    0VIP收听         1可播放
    public int getFQ(){
        return FQ;
    }
    public void setFQ(int fq){
        this.FQ=fq;
    }

    public int getSTANDARD() {
        return STANDARD;
    }

    public void setSTANDARD(int STANDARD) {
        this.STANDARD = STANDARD;
    }

    public int getHQ() {
        return HQ;
    }

    public void setHQ(int HQ) {
        this.HQ = HQ;
    }

    public int getSQ() {
        return SQ;
    }

    public void setSQ(int SQ) {
        this.SQ = SQ;
    }

    public int getDOLBY() {
        return DOLBY;
    }

    public void setXQ(int XQ) {
        this.XQ = XQ;
    }

    public void setDOLBY(int DOLBY) {
        this.DOLBY = DOLBY;
    }

    public void setFLYRA(int FLYRA) {
        this.FLYRA = FLYRA;
    }

    public void setATMOS(int ATMOS) {
        this.ATMOS = ATMOS;
    }

    public int getXQ() {
        return XQ;
    }

    public int getFLYRA() {
        return FLYRA;
    }

    public int getATMOS() {
        return ATMOS;
    }
    /**
     * Returns FLYRA, so getSA and getFLYRA always give the same value; there is no separate SA
     * field.
     */
    public int getSA(){
        return FLYRA;
    }
}
