/*
 * Carries account state on top of JsonBase: a status code and message, whether the user is logged
 * in, the chosen quality, a login URL and an upsample setting.
 */
package com.melvinix.orbiter.vit.json.tidal;

import com.melvinix.orbiter.vit.json.JsonBase;

public class JsonTidalAccount extends JsonBase {

    /**
     * This is a primitive, so it reads 0 when never set; likewise login below reads false.
     */
    private int vit_status;
    private String vit_message;
    private boolean login;
    private String quality;
    private String login_url;
    private String amazon_upsample;

    public int getVit_status() {
	return vit_status;
    }

    public void setVit_status(int vit_status) {
	this.vit_status = vit_status;
    }

    public String getVit_message() {
	return vit_message;
    }

    public void setVit_message(String vit_message) {
	this.vit_message = vit_message;
    }

    public boolean isLogin() {
	return login;
    }

    public void setLogin(boolean login) {
	this.login = login;
    }

    public String getQuality() {
	return quality;
    }

    public void setQuality(String quality) {
	this.quality = quality;
    }

    public String getLogin_url() {
	return login_url;
    }

    public void setLogin_url(String login_url) {
	this.login_url = login_url;
    }

    public String getAmazon_upsample() {
	return amazon_upsample;
    }

    public void setAmazon_upsample(String amazon_upsample) {
	this.amazon_upsample = amazon_upsample;
    }

}
