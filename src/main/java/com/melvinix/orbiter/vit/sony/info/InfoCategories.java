/*
 * Holds one category node as parsed from the service: its id and name, nested groupList and
 * subCategoryList of the same type, and the parent's id and name. isTop and topCategory are kept
 * only in memory. equals, hashCode and the Parcel code all use the six service fields and leave
 * these two out, so they are lost when the object is parceled. The list and top-category getters
 * never return null and hand back new empty objects instead, while nested categories are written
 * and read recursively in one fixed field order.
 */
package com.melvinix.orbiter.vit.sony.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/*****************************************************************************************************/
/* data 分类目录                                                                                      */
/*****************************************************************************************************/
public class InfoCategories implements Parcelable {

    private String id;
    private String name;
    private List<InfoCategories> groupList;
    private List<InfoCategories> subCategoryList;
    private String parentId;
    private String parentName;
    // 以下是App自己使用
    private boolean isTop;
    private InfoCategories topCategory;


    public String getId() {
        return id;
    }

    /**
     * Parses id as a double and truncates it, so "12.0" gives "12" and "7.9" gives "7". A null or
     * non-numeric id is returned unchanged through the catch, and values beyond int range
     * saturate, e.g. "3e9" gives "2147483647".
     */
    public String getIdInt() {
        try {
            double tmp = Double.valueOf(id);
            return String.valueOf((int) tmp);
        } catch (Exception e) {
            return id;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null list yields a new empty list on each call, so items added to the result are not
     * stored in this object.
     */
    public List<InfoCategories> getGroupList() {
        return groupList == null ? new ArrayList<>() : groupList;
    }

    public void setGroupList(List<InfoCategories> groupList) {
        this.groupList = groupList;
    }

    public List<InfoCategories> getSubCategoryList() {
        return subCategoryList == null ? new ArrayList<>() : subCategoryList;
    }

    public void setSubCategoryList(List<InfoCategories> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * An unset top category yields a new blank instance, with null id and name, instead of null.
     */
    public InfoCategories getTopCategory() {
        return topCategory == null ? new InfoCategories() : topCategory;
    }

    public void setTopCategory(InfoCategories topCategory) {
        this.topCategory = topCategory;
    }

    public InfoCategories() {}

    public InfoCategories(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /*****************************************************************************************************/
    /* Parcelable implementation                                                                         */
    /*****************************************************************************************************/

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InfoCategories that = (InfoCategories) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(groupList, that.groupList) &&
                Objects.equals(subCategoryList, that.subCategoryList) &&
                Objects.equals(parentId, that.parentId) &&
                Objects.equals(parentName, that.parentName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, groupList, subCategoryList, parentId, parentName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match readFromParcel and the Parcel constructor exactly.
        dest.writeString(this.id);
        dest.writeString(this.name);
        // Each nested category is written as a Parcelable element, so whole subtrees are
        // serialised recursively; a null list is written as absent and read back as an empty list.
        dest.writeList(this.groupList);
        dest.writeList(this.subCategoryList);
        dest.writeString(this.parentId);
        dest.writeString(this.parentName);
    }

    /**
     * Refills an existing instance with the same steps as the Parcel constructor; isTop and
     * topCategory keep their current values.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.groupList = new ArrayList<>();
        // The class loader lets readList find InfoCategories.CREATOR for each nested element.
        source.readList(this.groupList, InfoCategories.class.getClassLoader());
        this.subCategoryList = new ArrayList<>();
        source.readList(this.subCategoryList, InfoCategories.class.getClassLoader());
        this.parentId = source.readString();
        this.parentName = source.readString();
    }

    protected InfoCategories(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.groupList = new ArrayList<>();
        in.readList(this.groupList, InfoCategories.class.getClassLoader());
        this.subCategoryList = new ArrayList<>();
        in.readList(this.subCategoryList, InfoCategories.class.getClassLoader());
        this.parentId = in.readString();
        this.parentName = in.readString();
    }

    public static final Parcelable.Creator<InfoCategories> CREATOR = new Parcelable.Creator<InfoCategories>() {
        @Override
        public InfoCategories createFromParcel(Parcel source) {
            return new InfoCategories(source);
        }

        @Override
        public InfoCategories[] newArray(int size) {
            return new InfoCategories[size];
        }
    };
}
