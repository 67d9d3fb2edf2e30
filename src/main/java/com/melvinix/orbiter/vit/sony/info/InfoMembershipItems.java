/*
 * Describes one membership tier: icon, name, grade, privilege icons, and the products that Gson
 * reads from the JSON key "android-products". The grade is kept as text and parsed on demand, and
 * getLevel reduces it to two levels. Lists of tiers sort by grade from highest to lowest through
 * compareTo, while equals and hashCode leave the grade out. The Parcel code writes and reads all
 * five fields in one fixed order.
 */
package com.melvinix.orbiter.vit.sony.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InfoMembershipItems implements Comparable<InfoMembershipItems>, Parcelable {

    private String icon;
    private String name;
    private String grade;
    private List<String> privilegeIcons;
    @SerializedName("android-products")
    private List<InfoProducts> products;

    public int getLevel() {
        // Grade 200 is level 1; every other grade is level 2, including the 0 that getGrade
        // returns for null or unparsable text.
        return 200 == getGrade() ? 1 : 2;
    }

    public int getGrade() {
        // Null or non-integer grade text gives 0, so "200" yields 200 and "abc" yields 0.
        try {
            return Integer.parseInt(grade);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getGradeStr() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        // Never returns null; a missing name becomes an empty string.
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPrivilegeIcons() {
        return privilegeIcons == null ? new ArrayList<>() : privilegeIcons;
    }

    public void setPrivilegeIcons(List<String> privilegeIcons) {
        this.privilegeIcons = privilegeIcons;
    }

    public List<InfoProducts> getProducts() {
        return products == null ? new ArrayList<>() : products;
    }

    public void setProducts(List<InfoProducts> products) {
        this.products = products;
    }

    /*****************************************************************************************************/
    /* 排序                                                                                               */
    /*****************************************************************************************************/

    @Override
    public int compareTo(InfoMembershipItems item) {
        // Subtracts this grade from the other's, which sorts tiers in descending order. For this
        // grade 100 and other grade 200 the result is 100, so this tier sorts after the other.
        return item.getGrade() - getGrade();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Grade is not compared, so two tiers that differ only in grade are equal even though
        // compareTo orders them apart.
        InfoMembershipItems that = (InfoMembershipItems) o;
        return Objects.equals(icon, that.icon) &&
                Objects.equals(name, that.name) &&
                Objects.equals(privilegeIcons, that.privilegeIcons) &&
                Objects.equals(products, that.products);
    }

    @Override
    public int hashCode() {
        return Objects.hash(icon, name, privilegeIcons, products);
    }

    /*****************************************************************************************************/
    /* Parcelable implementation                                                                         */
    /*****************************************************************************************************/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeString(this.grade);
        // The order must match readFromParcel and the Parcel constructor; privilege icons use the
        // string-list form that createStringArrayList reads back.
        dest.writeStringList(this.privilegeIcons);
        dest.writeList(this.products);
    }

    public void readFromParcel(Parcel source) {
        this.icon = source.readString();
        this.name = source.readString();
        this.grade = source.readString();
        this.privilegeIcons = source.createStringArrayList();
        this.products = new ArrayList<>();
        // Products are read into a new list with the InfoProducts class loader, so a null list
        // comes back empty, while a null privilege-icon list comes back null.
        source.readList(this.products, InfoProducts.class.getClassLoader());
    }

    public InfoMembershipItems() {
    }

    protected InfoMembershipItems(Parcel in) {
        this.icon = in.readString();
        this.name = in.readString();
        this.grade = in.readString();
        this.privilegeIcons = in.createStringArrayList();
        this.products = new ArrayList<>();
        in.readList(this.products, InfoProducts.class.getClassLoader());
    }

    public static final Parcelable.Creator<InfoMembershipItems> CREATOR = new Parcelable.Creator<InfoMembershipItems>() {
        @Override
        public InfoMembershipItems createFromParcel(Parcel source) {
            return new InfoMembershipItems(source);
        }

        @Override
        public InfoMembershipItems[] newArray(int size) {
            return new InfoMembershipItems[size];
        }
    };
}
