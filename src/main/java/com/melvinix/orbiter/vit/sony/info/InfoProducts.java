/*
 * Holds one product's id, titles and two price strings, plus two int values set by callers.
 * Products sort by the number parsed from the discount price, compare equal on the five strings,
 * and cross components as a Parcelable that carries only those strings.
 */
package com.melvinix.orbiter.vit.sony.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One product (a purchasable period) of a membership tier. It sorts by price, cheapest first;
 * level and showDialog are set by the list, not read from the reply.
 */
public class InfoProducts implements Comparable<InfoProducts>, Parcelable {
    private String productId;
    private String title;
    private String subTitle;
    private String discountPrice;
    private String originalPrice;
    /**
     * transient keeps these two out of Java serialization and, under Gson's default settings, out
     * of JSON parsing; the parcel omits them too, so a rebuilt copy has both at 0.
     */
    private transient int level;
    private transient int showDialog;

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getShowDialog() {
        return showDialog;
    }

    public void setShowDialog(int showDialog) {
        this.showDialog = showDialog;
    }

    // 价格中的数字，如 "¥30.00" 为 30，没有数字为 0
    private double getPrice() {
        try {
            // Every character except digits and dots is removed before parsing, so "¥1,299.00"
            // becomes "1299.00", which is 1299.0. A null discountPrice, an empty result or text
            // such as "1.2.3" throws and is read as 0, so such products sort first.
            return Double.parseDouble(discountPrice.replaceAll("[^0-9.]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int compareTo(InfoProducts info) {
        // Only the parsed discount price counts, so two products at the same price compare as 0
        // whatever their other fields hold.
        return Double.compare(getPrice(), info.getPrice());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InfoProducts that = (InfoProducts) o;
        // level and showDialog are left out, so changing them leaves equals and hashCode
        // unchanged.
        return Objects.equals(productId, that.productId) &&
                Objects.equals(title, that.title) &&
                Objects.equals(subTitle, that.subTitle) &&
                Objects.equals(discountPrice, that.discountPrice) &&
                Objects.equals(originalPrice, that.originalPrice);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productId, title, subTitle, discountPrice, originalPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these five strings back in this same order.
        dest.writeString(productId);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(discountPrice);
        dest.writeString(originalPrice);
    }

    public InfoProducts() {
    }

    protected InfoProducts(Parcel in) {
        productId = in.readString();
        title = in.readString();
        subTitle = in.readString();
        discountPrice = in.readString();
        originalPrice = in.readString();
    }

    public static final Parcelable.Creator<InfoProducts> CREATOR = new Parcelable.Creator<InfoProducts>() {
        @Override
        public InfoProducts createFromParcel(Parcel source) {
            return new InfoProducts(source);
        }

        @Override
        public InfoProducts[] newArray(int size) {
            return new InfoProducts[size];
        }
    };
}
