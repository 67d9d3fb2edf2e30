/*
 * Holds the result of a version check: whether to show Tidal and Amazon, whether an app update is
 * available, and the app version string. Each boolean is false and the version is null until set.
 * The setters and getters use camel-case names, while the fields use underscores.
 */
package com.melvinix.orbiter.vit.json;

public class JsonVersionCheck extends JsonBase {
    private boolean show_tidal;
    private boolean show_amazon;
    private boolean app_update;
    private String app_version;

    public boolean isShowTidal() {
        return show_tidal;
    }

    public void setShowTidal(boolean showTidal) {
        this.show_tidal = showTidal;
    }

    public boolean isShowAmazon() {
        return show_amazon;
    }

    public void setShowAmazon(boolean showAmazon) {
        this.show_amazon = showAmazon;
    }

    public boolean isAppUpdate() {
        return app_update;
    }

    public void setAppUpdate(boolean appUpdate) {
        this.app_update = appUpdate;
    }

    public String getAppVersion() {
        return app_version;
    }

    public void setAppVersion(String appVersion) {
        this.app_version = appVersion;
    }
}
