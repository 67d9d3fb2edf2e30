/*
 * Menu entries, each binding a view id, two icon resources (drawable and drawableCar), a title
 * string and the EnumMain value it stands for, all as Android resource ids. Besides these fixed
 * values, each constant has a mutable show flag that starts false and changes only through
 * setShow. Enum constants are single instances for the whole process, so a flag set in one place
 * is seen by every other user of that constant.
 */
package com.melvinix.orbiter.vit.tools;

import com.melvinix.app_base.R;

public enum EnumCar {
    /**
     * values() and ordinal() follow this declaration order, so moving a constant reorders any list
     * built from values().
     */
    SDB(R.id.vit_main_menu_sdb, R.mipmap.vit_menu_sdb, R.mipmap.vit_menu_car_sdb, R.string.vit_menu_sdb, EnumMain.LOCAL_SDB),
    SMB(R.id.vit_main_menu_smb, R.mipmap.vit_menu_smb, R.mipmap.vit_menu_car_smb, R.string.vit_menu_smb, EnumMain.LOCAL_SMB),
    USB(R.id.vit_main_menu_usb, R.mipmap.vit_menu_usb, R.mipmap.vit_menu_car_usb, R.string.vit_menu_usb, EnumMain.LOCAL_USB),
    FAVORITE(R.id.vit_main_menu_favorite, R.mipmap.vit_main_menu_favorite, R.mipmap.vit_menu_car_favorite, R.string.vit_file_favorite, EnumMain.LOCAL_FAVORITE),
    PLAYLIST(R.id.vit_main_menu_playlist, R.mipmap.vit_main_menu_playlist, R.mipmap.vit_menu_car_playlist, R.string.vit_file_playlist, EnumMain.LOCAL_PLAYLIST),
    ALBUM(R.id.vit_main_menu_album, R.mipmap.vit_main_menu_album, R.mipmap.vit_menu_car_album, R.string.vit_file_favorite_albums, EnumMain.LOCAL_ALBUM),
    AUDIO(R.id.vit_main_menu_audio, R.mipmap.vit_main_menu_audio, R.mipmap.vit_menu_car_audio, R.string.vit_settings_audio_title, EnumMain.SETTINGS_AUDIO),
    LANGUAGE(R.id.vit_main_menu_language, R.mipmap.vit_menu_language, R.mipmap.vit_menu_car_language, R.string.vit_language_title, EnumMain.SETTINGS_LANGUAGE),
    NETWORK(R.id.vit_main_menu_network, R.mipmap.vit_menu_network, R.mipmap.vit_menu_car_network, R.string.vit_menu_network, EnumMain.SETTINGS_NETWORK),
    TIME(R.id.vit_main_menu_time, R.mipmap.vit_menu_time, R.mipmap.vit_menu_car_time, R.string.vit_menu_time, EnumMain.SETTINGS_TIME),
    STREAMING_SHOW(R.id.vit_main_menu_streaming_show, R.mipmap.vit_menu_streaming_show, R.mipmap.vit_menu_car_streaming_show, R.string.vit_streaming_service_setting_vc_title, EnumMain.STREAMING_SHOW),
    DISPLAY(R.id.vit_main_menu_display, R.mipmap.vit_menu_display, R.mipmap.vit_menu_car_display, R.string.vit_menu_display, EnumMain.SETTINGS_DISPLAY),
    DEVICE(R.id.vit_main_menu_device, R.mipmap.vit_menu_device, R.mipmap.vit_menu_car_device, R.string.vit_menu_device, EnumMain.SETTINGS_DEVICE),
    SDB_FORMAT(R.id.vit_sdb_format, R.mipmap.vit_sdb_format, R.mipmap.vit_sdb_format_car, R.string.vit_sdb_format, EnumMain.SETTINGS_SDB_FORMAT),
    ABOUT(R.id.vit_main_menu_about, R.mipmap.vit_menu_about, R.mipmap.vit_menu_car_about, R.string.vit_menu_about, EnumMain.SETTINGS_ABOUT);

    private final int id;
    private final int drawable;
    private final int drawableCar;
    private final int title;
    /**
     * The only non-final field, so it is shared process-wide state. It lasts as long as the class
     * is loaded and is not saved anywhere by this code.
     */
    private boolean show;
    private final EnumMain enumMain;

    /**
     * Runs once per constant when the enum class initializes. show is set to false explicitly,
     * which matches its default anyway.
     */
    EnumCar(int id, int drawable, int drawableCar, int title, EnumMain enumMain) {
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
     * Changes the flag for every holder of this constant, not just for the caller.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    public EnumMain getEnumMain() {
        return enumMain;
    }
}
