/*
 * Entries for streaming and receiver sources. Each binds a view id, two icon resources, a title
 * string and the EnumMain value it maps to, plus a mutable show flag that starts false. Four pairs
 * of constants share both icons, and two of those pairs also share the title. So code that must
 * tell entries apart should compare id, enumMain or the constant itself, not the drawable or
 * title. The show flag lives on process-wide singletons, so setShow affects every user.
 */
package com.melvinix.orbiter.vit.tools;

import com.melvinix.app_base.R;

public enum EnumStreaming {
    /**
     * values() returns the constants in this order, so reordering them changes any menu built by
     * iterating values().
     */
    QQ(R.id.vit_main_menu_qq, R.mipmap.vit_menu_qq, R.mipmap.vit_menu_car_qq, R.string.vit_menu_qq, EnumMain.QQ),
    KUGOU(R.id.vit_main_menu_kugou, R.mipmap.vit_menu_kugou, R.mipmap.vit_menu_car_kugou, R.string.vit_menu_kugou, EnumMain.KUGOU),
    SONY(R.id.vit_main_menu_sony, R.mipmap.vit_menu_sony, R.mipmap.vit_menu_car_sony, R.string.vit_menu_sony, EnumMain.SONY),
    TUNEIN(R.id.vit_main_menu_tunein, R.mipmap.vit_menu_tunein, R.mipmap.vit_menu_car_tunein, R.string.vit_menu_tunein, EnumMain.TUNEIN),
    /**
     * Shares both icons with the next constant; the id, title and EnumMain differ.
     */
    AMAZON(R.id.vit_main_menu_amazon_deprecated, R.mipmap.vit_menu_amazon, R.mipmap.vit_menu_car_amazon, R.string.vit_menu_amazon_deprecated, EnumMain.AMAZON_DEPRECATED),
    AMAZON_DRM(R.id.vit_main_menu_amazon, R.mipmap.vit_menu_amazon, R.mipmap.vit_menu_car_amazon, R.string.vit_menu_amazon, EnumMain.AMAZON),
    /**
     * This and the next constant share both icons and the title, so only id and EnumMain separate
     * them.
     */
    TIDAL(R.id.vit_main_menu_tidal_deprecated, R.mipmap.vit_menu_tidal, R.mipmap.vit_menu_car_tidal, R.string.vit_menu_tidal, EnumMain.TIDAL_DEPRECATED),
    TIDAL_AIRABLE(R.id.vit_main_menu_tidal_airable, R.mipmap.vit_menu_tidal, R.mipmap.vit_menu_car_tidal, R.string.vit_menu_tidal, EnumMain.TIDAL_AIRABLE),
    /**
     * This and the next constant share both icons and the title, so only id and EnumMain separate
     * them.
     */
    QOBUZ_AIRABLE(R.id.vit_main_menu_qobuz_airable, R.mipmap.vit_menu_qobuz, R.mipmap.vit_menu_car_qobuz, R.string.vit_menu_qobuz, EnumMain.QOBUZ_AIRABLE),
    QOBUZ(R.id.vit_main_menu_qobuz, R.mipmap.vit_menu_qobuz, R.mipmap.vit_menu_car_qobuz, R.string.vit_menu_qobuz, EnumMain.QOBUZ),
    HRA(R.id.vit_main_menu_hra, R.mipmap.vit_menu_hra, R.mipmap.vit_menu_car_hra, R.string.vit_menu_hra, EnumMain.HRA),
    RADIO(R.id.vit_main_menu_radio, R.mipmap.vit_menu_radio, R.mipmap.vit_menu_car_radio, R.string.vit_menu_radio, EnumMain.RADIO),
    /**
     * Reuses the first constant's two icons, with a title and EnumMain of its own.
     */
    QPLAY(R.id.vit_main_menu_qplay, R.mipmap.vit_menu_qq, R.mipmap.vit_menu_car_qq, R.string.vit_menu_qplay, EnumMain.QPLAY),
    TIDAL_CONNECT(R.id.vit_main_menu_tidal_connect, R.mipmap.vit_menu_tidal_connect, R.mipmap.vit_menu_car_tidal_connect, R.string.vit_menu_tidal_connect, EnumMain.TIDAL_CONNECT),
    QOBUZ_CONNECT(R.id.vit_main_menu_qobuz_connect, R.mipmap.vit_menu_qobuz_connect, R.mipmap.vit_menu_car_qobuz_connect, R.string.vit_menu_qobuz_connect, EnumMain.QOBUZ_CONNECT),
    SPOTIFY(R.id.vit_main_menu_spotify, R.mipmap.vit_menu_spotify, R.mipmap.vit_menu_car_spotify, R.string.vit_menu_spotify, EnumMain.SPOTIFY_CONNECT),
    AIRPLAY(R.id.vit_main_menu_airplay, R.mipmap.vit_menu_airplay, R.mipmap.vit_menu_car_airplay, R.string.vit_menu_airplay, EnumMain.AIRPLAY),
    ROON(R.id.vit_main_menu_roon, R.mipmap.vit_menu_roon_bridge, R.mipmap.vit_menu_car_roon_bridge, R.string.vit_menu_roon_bridge, EnumMain.ROON),
    DLNA(R.id.vit_main_menu_dlna, R.mipmap.vit_menu_dlna, R.mipmap.vit_menu_car_dlna, R.string.vit_menu_dlna, EnumMain.DLNA);

    private final int id;
    private final int drawable;
    private final int drawableCar;
    private final int title;
    /**
     * The only non-final field, so it is mutable state shared by every holder of the constant.
     */
    private boolean show;
    private final EnumMain enumMain;

    /**
     * Runs once per constant at class initialization. show is set to false explicitly.
     */
    EnumStreaming(int id, int drawable, int drawableCar, int title, EnumMain enumMain) {
        this.id = id;
        this.drawable = drawable;
        this.drawableCar = drawableCar;
        this.title = title;
        this.enumMain = enumMain;
        this.show = false;
    }

    public int getId() {
        return id;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getDrawableCar() {
        return drawableCar;
    }

    public int getTitle() {
        return title;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * The new value is visible to all code that reads this constant, because each constant is a
     * single instance.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    public EnumMain getEnumMain() {
        return enumMain;
    }
}
