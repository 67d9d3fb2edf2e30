/*
 * Holds one detail-page entry and lets it cross Android component boundaries as a Parcelable. The
 * entry has a station flag, a guide ID, a title, child stations, a More value, local and genre
 * names, and a back-stack path list. writeToParcel lays the eight fields down in a fixed order.
 * The protected Parcel constructor (used by CREATOR) and readFromParcel both read them back in
 * that same order, so all three must change together. Child entries are rebuilt with
 * InfoStation.CREATOR and path entries with InfoBackStack.CREATOR.
 */
package com.melvinix.orbiter.vit.tunein.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvinix.orbiter.vit.info.InfoBackStack;

import java.util.List;

public class InfoDetailsItem implements Parcelable {
    /**
     * The only value the public constructor requires; every other field starts null until a setter
     * or a parcel read fills it.
     */
    private boolean isStation;
    private String GuideId;
    private String Title;
    private List<InfoStation> Children;
    private String More;
    private String LocalName;
    private String GenreName;
    private List<InfoBackStack> PathList;

    public InfoDetailsItem(boolean isStation) {
        this.isStation = isStation;
    }

    public boolean isStation() {
        return isStation;
    }

    public void setStation(boolean station) {
        isStation = station;
    }

    public String getGuideId() {
        return GuideId;
    }

    public void setGuideId(String guideId) {
        GuideId = guideId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public List<InfoStation> getChildren() {
        return Children;
    }

    public void setChildren(List<InfoStation> children) {
        Children = children;
    }

    public String getMore() {
        return More;
    }

    public void setMore(String more) {
        More = more;
    }

    public String getLocalName() {
        return LocalName;
    }

    public void setLocalName(String localName) {
        LocalName = localName;
    }

    public String getGenreName() {
        return GenreName;
    }

    public void setGenreName(String genreName) {
        GenreName = genreName;
    }

    public List<InfoBackStack> getPathList() {
        return PathList;
    }

    public void setPathList(List<InfoBackStack> pathList) {
        PathList = pathList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as one byte, 1 for true and 0 for false; the readers treat any non-zero
        // byte as true.
        dest.writeByte(this.isStation ? (byte) 1 : (byte) 0);
        dest.writeString(this.GuideId);
        dest.writeString(this.Title);
        // Typed lists are written through each element's own writeToParcel, so Children and
        // PathList depend on InfoStation and InfoBackStack parcelling themselves consistently.
        dest.writeTypedList(this.Children);
        dest.writeString(this.More);
        dest.writeString(this.LocalName);
        dest.writeString(this.GenreName);
        dest.writeTypedList(this.PathList);
    }

    /**
     * Refills an existing instance from a parcel, consuming values in exactly the order
     * writeToParcel produced them; reordering a field on either side would shift every later value
     * into the wrong field.
     */
    public void readFromParcel(Parcel source) {
        this.isStation = source.readByte() != 0;
        this.GuideId = source.readString();
        this.Title = source.readString();
        this.Children = source.createTypedArrayList(InfoStation.CREATOR);
        this.More = source.readString();
        this.LocalName = source.readString();
        this.GenreName = source.readString();
        this.PathList = source.createTypedArrayList(InfoBackStack.CREATOR);
    }

    /**
     * Same read sequence as readFromParcel; CREATOR calls this when an item is rebuilt from a
     * parcel.
     */
    protected InfoDetailsItem(Parcel in) {
        this.isStation = in.readByte() != 0;
        this.GuideId = in.readString();
        this.Title = in.readString();
        this.Children = in.createTypedArrayList(InfoStation.CREATOR);
        this.More = in.readString();
        this.LocalName = in.readString();
        this.GenreName = in.readString();
        this.PathList = in.createTypedArrayList(InfoBackStack.CREATOR);
    }

    public static final Parcelable.Creator<InfoDetailsItem> CREATOR = new Parcelable.Creator<InfoDetailsItem>() {
        @Override
        public InfoDetailsItem createFromParcel(Parcel source) {
            return new InfoDetailsItem(source);
        }

        @Override
        public InfoDetailsItem[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled.
            return new InfoDetailsItem[size];
        }
    };
}
