/*
 * Holds what the app knows about one networked player (network addresses, serial, name, raw model
 * identifiers, firmware and player version strings, feature flags and an optional Bluetooth
 * device) and answers feature questions from them. Most boolean methods pair a model-family
 * predicate, which compares model with the constants declared beside it (or model_code for M1N),
 * with a version threshold. Thresholds read either getVersionDouble, built from the firmware
 * version string, or getPlayerVersionInt, the build number inside playerVersion, which the
 * Z1-series branches use. Instances cross component boundaries as a Parcelable, so writeToParcel,
 * the Parcel constructor and readFromParcel must keep one identical field order.
 */
package com.melvinix.orbiter.vit.info;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.tools.EnumStreaming;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfoDevices implements Parcelable {

    private String ip;
    private boolean isShowAp;
    private String serial;
    private String mac;//有线mac
    private String mac_wifi;//无线mac
    private String name;
    private String version;
    private long time;
    private int state;
    private boolean remote;
    /**
     * Read through getMode, which reports M1 while this is null or empty.
     */
    private String mode;
    /**
     * Raw model string that every model predicate below compares against; the H-series checks
     * ignore case, the rest are exact matches.
     */
    private String model;
    /**
     * Only consulted by isM1N, which splits M1/M1T units into isM_V1 and isM_V2.
     */
    private String model_code;
    /**
     * Expected to end with "(build N)"; getPlayerVersionInt and the inline parsers read N from it.
     */
    private String playerVersion;
    private boolean sdb;
    private boolean isCN;
    private boolean isApConnect;
    /**
     * Kept in enum order because setStreamingShow sorts whatever list it receives.
     */
    private ArrayList<EnumStreaming> streamingShow;
    private boolean showTidal;
    private boolean showAmazon;
    private int sdb_code;
    private boolean menuFromWeb;
    private BluetoothDevice bluetoothDevice;
    private List<ParcelUuid> bluetoothUuid;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setShowAp(boolean showAp) {
        isShowAp = showAp;
    }

    public boolean isShowAp() {
        return isShowAp;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac_wifi() {
        return mac_wifi;
    }

    public void setMac_wifi(String mac_wifi) {
        this.mac_wifi = mac_wifi;
    }

    public boolean supportWifi() {
        // TextUtils.isEmpty treats null and "" alike, so a device with no wireless MAC reports no
        // Wi-Fi support.
        return !TextUtils.isEmpty(mac_wifi);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Encodes "prefix-A.B.C" as A*1000 + B + C*0.00001, so "X-1.1.11408" gives 1000 + 1 + 0.11408
     * = 1001.11408, the form of every firmware threshold in this class; ordering holds while C
     * stays below 100000.
     */
    public double getVersionDouble() {
        try {
            // Takes only the text between the first and second hyphen, so any suffix after a
            // second hyphen is ignored.
            String versionNumber = version.split("-")[1];
            String[] parts = versionNumber.split("\\.");
            // A missing hyphen, fewer than three dotted parts, non-numeric text or a null version
            // all throw here or below and fall to the catch.
            BigDecimal value = new BigDecimal(parts[0]);
            BigDecimal thousand = new BigDecimal("1000");
            value = value.multiply(thousand);

            BigDecimal minor = new BigDecimal(parts[1]);
            value = value.add(minor);

            BigDecimal patchUnit = new BigDecimal("0.00001");
            BigDecimal patch = new BigDecimal(parts[2]);
            patch = patch.multiply(patchUnit);
            value = value.add(patch);

            return value.doubleValue();
        } catch (Exception e) {
        }

        // Unparseable versions become 0, so every "greater than threshold" check fails for them.
        return 0;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public boolean isZ1() {
        return TextUtils.equals(Z1, model);
    }

    public static final String Z1 = "Z1";

    public boolean isZ1Plus() {
        return TextUtils.equals(Z1_PLUS, model);
    }

    public static final String Z1_PLUS = "Z1-PLUS";

    public boolean isOdmH05() {
        // The constant is the receiver, so a null model gives false instead of throwing, and case
        // is ignored unlike the TextUtils.equals checks.
        return H05.equalsIgnoreCase(model);
    }

    public boolean isOdmH07() {
        return H07.equalsIgnoreCase(model);
    }

    public boolean isOdmH10() {
        return H10.equalsIgnoreCase(model);
    }

    public boolean isZ1C() {
        return TextUtils.equals(Z1_C, model);
    }

    public boolean isZ1Series() {
        // H05 counts as Z1 series, so it takes the build-number branches in the feature checks
        // below.
        return isOdmH05() || isZ1() || isZ1Plus() || isZ1C();
    }

    public static final String H05 = "h05";
    public static final String H05Show = "Evolution Stream";
    public static final String H05ShowBrand = "Brightwave";
    public static final String H10 = "H10";
    public static final String H10Show = "Harborline Dmp-K5 Pro";
    public static final String H07 = "H07";
    public static final String Z1_C = "Z1-C";

    public String getMode() {
        if (TextUtils.isEmpty(mode)) {
            return M1;
        }
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public static String getModelStr(String m) {
        // Returns null for null or empty input, unlike the instance getModelStr, which falls back
        // to M1.
        if (TextUtils.isEmpty(m)) return null;
        // The two exact matches ignore case; the prefix checks that follow are case-sensitive.
        if (Z1_PLUS.equalsIgnoreCase(m)) {
            return "Z1 Plus";
        } else if (Z1_C.equalsIgnoreCase(m)) {
            return "Z1C";
        } else if (m.startsWith(H02)) {
            return H02Show;
        } else if (m.startsWith("M1-")) {
            return M1;
        } else if (m.startsWith("M1T-")) {
            return M1T;
        } else if (m.startsWith("M1W-")) {
            return M1W;
        } else if (m.startsWith("MU-")) {
            return MU;
        } else if (m.startsWith("SL1P-JP-")) {
            return SL1P_JP;
        } else if (m.startsWith("SL1P-")) {
            return SL1P;
        } else if (m.startsWith("SL1-")) {
            return SL1;
        } else if (m.startsWith("M1C-")) {
            return M1C;
        } else if (m.startsWith("H10-")) {
            return H10Show;
        } else if (m.startsWith("TruStream-")) {
            return OdmTruStream;
        } else if (m.startsWith("778S-")) {
            return Odm778S;
        }

        // Unrecognised strings are shown unchanged.
        return m;
    }

    public boolean isM1() {
        return TextUtils.equals(M1, model);
    }

    public static final String M1 = "M1";

    public boolean isM1T() {
        return TextUtils.equals(M1T, model);
    }

    public static final String M1T = "M1T";

    /**
     * 初版本
     */
    public boolean isM_V1() {
        // Together with isM_V2 this splits M1 and M1T units by model_code: M1N means the second
        // variant, anything else the first.
        return (isM1() || isM1T()) && !isM1N();
    }

    /**
     * 新版本
     */
    public boolean isM_V2() {
        return (isM1() || isM1T()) && isM1N();
    }

    public boolean isM1N() {
        return TextUtils.equals(M1N, model_code);
    }

    public static final String M1N = "M1N";

    public boolean isM1W() {
        return TextUtils.equals(M1W, model);
    }

    public static final String M1W = "M1W";

    public boolean isMU() {
        return TextUtils.equals(MU, model);
    }

    public static final String MU = "MU";

    public boolean isShowRoonReady() {
        if (isSL1() || isSL1P() || isSL1P_JP()) {
            // The SL1 family needs firmware of at least 1.1.11408, e.g. "X-1.1.11407" gives
            // 1001.11407 and returns false.
            return getVersionDouble() >= 1001.11408;
        }
        // Every other model, including an empty model, qualifies except M1C and M1W.
        return !isM1C() && !isM1W();
    }

    public boolean isSL1OrSL1POrM1C() {
        return isSL1() || isSL1P() || isSL1P_JP() || isM1C();
    }

    public boolean isThreeOut() {
        return isSL1OrSL1POrM1C() || isOdmH10();
    }

    public boolean isSL1() {
        return TextUtils.equals(SL1, model);
    }

    public static final String SL1 = "SL1";

    public boolean isSL1P_JP() {
        return TextUtils.equals(SL1P_JP, model);
    }

    public static final String SL1P_JP = "SL1P-JP";

    public boolean isSL1P() {
        return TextUtils.equals(SL1P, model);
    }

    public static final String SL1P = "SL1P";

    public boolean isM1C() {
        return TextUtils.equals(M1C, model);
    }

    public static final String M1C = "M1C";

    public boolean isOdmH02() {
        return H02.equalsIgnoreCase(model);
    }

    public static final String H02 = "No1-Movement";
    public static final String H02Show = "再吻";

    public boolean isOdmH01() {
        return isOdmTrustream() || isOdm778S();
    }

    public boolean isOdmTrustream() {
        return OdmTruStream.equalsIgnoreCase(model);
    }

    public static final String OdmTruStream = "TruStream";

    public boolean isOdm778S() {
        return Odm778S.equalsIgnoreCase(model);
    }

    public static final String Odm778S = "778S";

    /**
     * MU是否能显示软解码
     */
    public boolean isMUCanShowSdb() {
        // Checks run in order: an M1N code or an SL1-family/M1C model wins outright, and only MU
        // compares against the firmware threshold.
        if (isM1N()) {
            return true;
        } else if (isSL1OrSL1POrM1C()) {
            return true;
        } else if (TextUtils.equals(MU, model)) {
            return getVersionDouble() > VitApplication.versionMuSdb;
        }

        return false;
    }

    public String getModel() {
        return model;
    }

    public String getModelStr() {
        if (TextUtils.isEmpty(model)) {
            return M1;
        }
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelCode() {
        return model_code;
    }

    public void setModelCode(String m) {
        this.model_code = m;
    }

    public boolean isSdb() {
        return sdb;
    }

    public void setSdb(boolean sdb) {
        this.sdb = sdb;
    }

    public String getPlayerVersion() {
        return playerVersion;
    }

    /**
     * 是否开放本地搜索
     */
    public boolean isZ1ShowSearch() {
        try {
            if (!TextUtils.isEmpty(playerVersion) && playerVersion.endsWith(")")) {
                // indexOf gives -1 when "build " is absent, so the substring would start at offset
                // 5; a resulting parse error lands in the catch and yields false.
                int index = playerVersion.indexOf("build ") + 6;
                String build = playerVersion.substring(index, playerVersion.length() - 1);
                int buildNumber = Integer.parseInt(build);
                if (buildNumber >= 3793) return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否开放本地搜索
     */
    public boolean isShowLocalSearch() {
        try {
            if (isZ1Series()) {
                // getPlayerVersionInt returns 0 on bad input, so an unparseable Z1 build never
                // passes.
                return getPlayerVersionInt() >= 3793;
            }
            return getVersionDouble() > 1000.0379;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否新版本流媒体
     */
    public boolean isNewStreaming() {
        try {
            if (isZ1Series()) {
                // Same build extraction as getPlayerVersionInt, e.g. "1.0 (build 4181)" yields
                // 4181 and passes.
                if (!TextUtils.isEmpty(playerVersion) && playerVersion.endsWith(")")) {
                    int index = playerVersion.indexOf("build ") + 6;
                    String build = playerVersion.substring(index, playerVersion.length() - 1);
                    int buildNumber = Integer.parseInt(build);
                    if (buildNumber >= 4181) return true;
                }
                return false;
            } else if (isOdmH07()) {
                return false;
            }
            return getVersionDouble() > VitApplication.versionNewStreaming;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Z1是否显示索尼
     */
    public boolean isZ1ShowSony() {
        try {
            // H05 belongs to the Z1 series but never qualifies, whatever its build.
            if (isOdmH05()) {
                return false;
            }
            if (!TextUtils.isEmpty(playerVersion) && playerVersion.endsWith(")")) {
                int index = playerVersion.indexOf("build ") + 6;
                String build = playerVersion.substring(index, playerVersion.length() - 1);
                int buildNumber = Integer.parseInt(build);
                if (buildNumber >= 4994) return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否显示索尼
     */
    public boolean isShowSony() {
        try {
            if (isZ1Series()) {
                // Z1-series models defer to the build check, which still returns false for H05.
                return isZ1ShowSony();
            } else if (isMU()) {
                return getVersionDouble() >= 1001.10575;
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isShowKugou() {
        return false;
    }

    public boolean isShowQQ() {
        if (isZ1Series()) {
            // The build number and the firmware patch share one threshold: build 8592, or firmware
            // "X-1.1.8592" giving 1001.08592.
            return getPlayerVersionInt() >= 8592;
        }

        return getVersionDouble() >= 1001.08592;
    }

    public boolean isShowAirableTidalQobuz() {
        if (isZ1Series()) {
            return getPlayerVersionInt() >= 8592;
        }

        return getVersionDouble() >= 1001.08592;
    }

    /**
     * 显示亚马逊弃用
     */
    public boolean isShowAmazonDeprecated() {
        if (isZ1Series()) {
            // Z1-series models pass without a version check, M1W never passes, and all others
            // compare firmware against VitApplication.versionShowAmazon.
            return true;
        }
        if (isM1W()) {
            return false;
        }

        return getVersionDouble() > VitApplication.versionShowAmazon;
    }

    public boolean isShowAirableAmazon() {
        return false;
    }

    public boolean isShowTidal() {
        return true;
    }

    public boolean isShowTidalDeprecated() {
        if (isZ1Series()) {
            return true;
        }
        return getVersionDouble() > 1000.02715;
    }

    public boolean isShowTidalConnect() {
        if (isZ1Series()) {
            // Three separate thresholds: build number for the Z1 series, an inclusive firmware
            // bound for M1N codes, a strict one for the rest.
            return getPlayerVersionInt() > VitApplication.versionShowTidalConnect_Z1;
        } else if (isM1N()) {
            return getVersionDouble() >= VitApplication.versionShowTidalConnect_M1N;
        }
        return getVersionDouble() > VitApplication.versionShowTidalConnect;
    }

    /**
     * 是否开放Qobuz连接
     */
    public boolean isShowQobuzConnect() {
        // The three firmware bounds apply to first-variant M1/M1T, second-variant M1/M1T and MU;
        // every other model returns false.
        if (isM_V1()) {
            return getVersionDouble() > 1001.09017;
        } else if (isM_V2()) {
            return getVersionDouble() >= 1001.11649;
        } else if (isMU()) {
            return getVersionDouble() >= 1001.11711;
        }

        return false;
    }

    /**
     * 返回的字符串数据是否使用UTF8
     */
    public boolean isUseUTF8() {
        if (isZ1Series()) {
            return false;
        } else if (isM1N() || isMU()) {
            return getVersionDouble() >= 1001.07349;
        }

        return getVersionDouble() >= 1001.06608;
    }

    /**
     * 版本无法解析时返回 0
     */
    public int getPlayerVersionInt() {
        try {
            // For "2.1 (build 5228)" the text between "build " and the closing parenthesis is
            // "5228", returned as 5228.
            if (!TextUtils.isEmpty(playerVersion) && playerVersion.endsWith(")")) {
                int index = playerVersion.indexOf("build ") + 6;
                String build = playerVersion.substring(index, playerVersion.length() - 1);
                return Integer.parseInt(build);
            }
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * 是否使用新版本专辑容器
     */
    public boolean isNewImage() {
        if (isZ1Series()) {
            return getPlayerVersionInt() >= 5228;
        }

        return getVersionDouble() >= 1001.05214;
    }

    /**
     * 是否使用Radio
     */
    public boolean isNewRadio() {
        return getVersionDouble() >= 1001.06123;
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    public boolean isCN() {
        return isCN;
    }

    public void setCN(boolean CN) {
        isCN = CN;
    }

    public ArrayList<EnumStreaming> getStreamingShow() {
        return streamingShow;
    }

    public void setStreamingShow(ArrayList<EnumStreaming> streamingShow) {
        // Sorts the caller's list in place by enum declaration order before storing that same
        // list; a null list throws here.
        Collections.sort(streamingShow);
        this.streamingShow = streamingShow;
    }

    /**
     * 是否显示Tidal
     */
    public void setShowTidal(boolean v) {
        showTidal = v;
    }

    /**
     * 是否显示Amazon
     */
    public void setShowAmazon(boolean v) {
        showAmazon = v;
    }

    public boolean isMenuFromWeb() {
        return menuFromWeb;
    }

    public void setMenuFromWeb(boolean menuFromWeb) {
        this.menuFromWeb = menuFromWeb;
    }

    public boolean isApConnect() {
        return isApConnect;
    }

    public void setApConnect(boolean apConnect) {
        isApConnect = apConnect;
    }

    public int getSdbCode() {
        return sdb_code;
    }

    public void setSdbCode(int c) {
        sdb_code = c;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public List<ParcelUuid> getBluetoothUuid() {
        return bluetoothUuid;
    }

    public void setBluetoothUuid(List<ParcelUuid> bluetoothUuid) {
        this.bluetoothUuid = bluetoothUuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format; the Parcel constructor and readFromParcel read in
        // exactly this sequence, and isShowAp is not included, so it arrives false.
        dest.writeString(this.ip);
        dest.writeString(this.serial);
        dest.writeString(this.mac);
        dest.writeString(this.mac_wifi);
        dest.writeString(this.name);
        dest.writeString(this.version);
        dest.writeLong(this.time);
        dest.writeInt(this.state);
        // Booleans travel as single bytes, 1 for true and 0 for false, and are read back as "not
        // zero".
        dest.writeByte(this.remote ? (byte) 1 : (byte) 0);
        dest.writeString(this.mode);
        dest.writeString(this.model);
        dest.writeString(this.model_code);
        dest.writeString(this.playerVersion);
        dest.writeByte(this.sdb ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCN ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isApConnect ? (byte) 1 : (byte) 0);
        // Written as a generic list; readers supply the EnumStreaming class loader to rebuild the
        // elements.
        dest.writeList(this.streamingShow);
        dest.writeByte(this.showTidal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showAmazon ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sdb_code);
        dest.writeByte(this.menuFromWeb ? (byte) 1 : (byte) 0);
        // BluetoothDevice is itself Parcelable and may be null.
        dest.writeParcelable(this.bluetoothDevice, flags);
        dest.writeList(this.bluetoothUuid);
    }

    /**
     * Refills an existing instance from a parcel, in the same order as writeToParcel; both lists
     * are replaced with fresh ArrayLists before reading.
     */
    public void readFromParcel(Parcel source) {
        this.ip = source.readString();
        this.serial = source.readString();
        this.mac = source.readString();
        this.mac_wifi = source.readString();
        this.name = source.readString();
        this.version = source.readString();
        this.time = source.readLong();
        this.state = source.readInt();
        this.remote = source.readByte() != 0;
        this.mode = source.readString();
        this.model = source.readString();
        this.model_code = source.readString();
        this.playerVersion = source.readString();
        this.sdb = source.readByte() != 0;
        this.isCN = source.readByte() != 0;
        this.isApConnect = source.readByte() != 0;
        this.streamingShow = new ArrayList<EnumStreaming>();
        source.readList(this.streamingShow, EnumStreaming.class.getClassLoader());
        this.showTidal = source.readByte() != 0;
        this.showAmazon = source.readByte() != 0;
        this.sdb_code = source.readInt();
        this.menuFromWeb = source.readByte() != 0;
        this.bluetoothDevice = source.readParcelable(BluetoothDevice.class.getClassLoader());
        this.bluetoothUuid = new ArrayList<>();
        source.readList(this.bluetoothUuid, ParcelUuid.class.getClassLoader());
    }

    public InfoDevices() {
    }

    public InfoDevices(JsonAbout json) {
    }

    /**
     * Used by CREATOR; mirrors readFromParcel field for field, so a change to one needs the same
     * change to the other and to writeToParcel.
     */
    protected InfoDevices(Parcel in) {
        this.ip = in.readString();
        this.serial = in.readString();
        this.mac = in.readString();
        this.mac_wifi = in.readString();
        this.name = in.readString();
        this.version = in.readString();
        this.time = in.readLong();
        this.state = in.readInt();
        this.remote = in.readByte() != 0;
        this.mode = in.readString();
        this.model = in.readString();
        this.model_code = in.readString();
        this.playerVersion = in.readString();
        this.sdb = in.readByte() != 0;
        this.isCN = in.readByte() != 0;
        this.isApConnect = in.readByte() != 0;
        this.streamingShow = new ArrayList<EnumStreaming>();
        in.readList(this.streamingShow, EnumStreaming.class.getClassLoader());
        this.showTidal = in.readByte() != 0;
        this.showAmazon = in.readByte() != 0;
        this.sdb_code = in.readInt();
        this.menuFromWeb = in.readByte() != 0;
        this.bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.bluetoothUuid = new ArrayList<>();
        in.readList(this.bluetoothUuid, ParcelUuid.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<InfoDevices> CREATOR = new Parcelable.Creator<InfoDevices>() {
        @Override
        public InfoDevices createFromParcel(Parcel source) {
            return new InfoDevices(source);
        }

        @Override
        public InfoDevices[] newArray(int size) {
            return new InfoDevices[size];
        }
    };
}
