/*
 * Carries the USB DAC description between screens. Gson fills the six string fields from the
 * reply, and the Parcel constructor and writeToParcel copy them in one fixed order, so the object
 * can travel inside a Bundle.
 */
package com.melvinix.orbiter.vit.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The USB DAC attached to the device (usb_dac_details of device_manage=general). Parcelable so a
 * fragment can keep it in its arguments.
 */
public class InfoUsbDacDetails implements Parcelable {
    private String name;
    private String product_id;
    private String product_name;
    private String serial;
    private String vendor_id;
    private String vendor_name;

    /**
     * This reads the strings in exactly the order writeToParcel writes them. Adding or moving a
     * field needs the same change in both places, or values land in the wrong fields.
     */
    protected InfoUsbDacDetails(Parcel in) {
        name = in.readString();
        product_id = in.readString();
        product_name = in.readString();
        serial = in.readString();
        vendor_id = in.readString();
        vendor_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(product_id);
        dest.writeString(product_name);
        dest.writeString(serial);
        dest.writeString(vendor_id);
        dest.writeString(vendor_name);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild the object from a Parcel, and newArray
     * supports unparceling arrays of it.
     */
    public static final Creator<InfoUsbDacDetails> CREATOR = new Creator<InfoUsbDacDetails>() {
        @Override
        public InfoUsbDacDetails createFromParcel(Parcel in) {
            return new InfoUsbDacDetails(in);
        }

        @Override
        public InfoUsbDacDetails[] newArray(int size) {
            return new InfoUsbDacDetails[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSerial() {
        return serial;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getVendor_name() {
        return vendor_name;
    }
}
