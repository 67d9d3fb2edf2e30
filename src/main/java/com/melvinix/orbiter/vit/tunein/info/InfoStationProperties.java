/*
 * Groups a station's property objects: location, tier, user info, description, landscape image,
 * playback status and publish date. Every getter returns a fresh empty object when its field is
 * null, so callers can chain calls without null checks. Only the landscape image and the publish
 * date are written to and read from a Parcel. After unparceling, the other five fields are null
 * and their getters fall back to empty objects.
 */
package com.melvinix.orbiter.vit.tunein.info;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoStationProperties implements Parcelable {
    private InfoItemPropertiesLocation Location;
    private InfoItemPropertiesTier Tier;
    private InfoItemPropertiesUserInfo UserInfo;
    private InfoItemPropertiesDescription Description;
    private InfoStationPropertiesLandscapeImage LandscapeImage;
    private InfoStationPropertiesPlaybackStatus PlaybackStatus;
    private InfoStationPropertiesPublishDate PublishDate;

    /**
     * The empty fallback is created anew on each call and is never stored, so values set on it
     * leave this instance unchanged; setLocation keeps a value. Every other getter here follows
     * the same rule.
     */
    public InfoItemPropertiesLocation getLocation() {
        return Location == null ? new InfoItemPropertiesLocation() : Location;
    }

    public void setLocation(InfoItemPropertiesLocation location) {
        Location = location;
    }

    public InfoItemPropertiesTier getTier() {
        return Tier == null ? new InfoItemPropertiesTier() : Tier;
    }

    public void setTier(InfoItemPropertiesTier tier) {
        Tier = tier;
    }

    public InfoItemPropertiesUserInfo getUserInfo() {
        return UserInfo == null ? new InfoItemPropertiesUserInfo() : UserInfo;
    }

    public void setUserInfo(InfoItemPropertiesUserInfo userInfo) {
        UserInfo = userInfo;
    }

    public InfoItemPropertiesDescription getDescription() {
        return Description == null ? new InfoItemPropertiesDescription() : Description;
    }

    public void setDescription(InfoItemPropertiesDescription description) {
        Description = description;
    }

    public InfoStationPropertiesLandscapeImage getLandscapeImage() {
        return LandscapeImage == null ? new InfoStationPropertiesLandscapeImage() : LandscapeImage;
    }

    public void setLandscapeImage(InfoStationPropertiesLandscapeImage landscapeImage) {
        LandscapeImage = landscapeImage;
    }

    public InfoStationPropertiesPlaybackStatus getPlaybackStatus() {
        return PlaybackStatus == null ? new InfoStationPropertiesPlaybackStatus() : PlaybackStatus;
    }

    public void setPlaybackStatus(InfoStationPropertiesPlaybackStatus playbackStatus) {
        PlaybackStatus = playbackStatus;
    }

    public InfoStationPropertiesPublishDate getPublishDate() {
        return PublishDate == null ? new InfoStationPropertiesPublishDate() : PublishDate;
    }

    public void setPublishDate(InfoStationPropertiesPublishDate publishDate) {
        PublishDate = publishDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // LandscapeImage is written first and PublishDate second, and both readers use that order.
        // Each child carries its class name, which lets readParcelable find the matching CREATOR.
        dest.writeParcelable(this.LandscapeImage, flags);
        dest.writeParcelable(this.PublishDate, flags);
    }

    public void readFromParcel(Parcel source) {
        this.LandscapeImage = source.readParcelable(InfoStationPropertiesLandscapeImage.class.getClassLoader());
        this.PublishDate = source.readParcelable(InfoStationPropertiesPublishDate.class.getClassLoader());
    }

    public InfoStationProperties() {
    }

    /**
     * Fields not read here stay null, and the getters hide this by returning new empty objects.
     */
    protected InfoStationProperties(Parcel in) {
        this.LandscapeImage = in.readParcelable(InfoStationPropertiesLandscapeImage.class.getClassLoader());
        this.PublishDate = in.readParcelable(InfoStationPropertiesPublishDate.class.getClassLoader());
    }

    public static final Parcelable.Creator<InfoStationProperties> CREATOR = new Parcelable.Creator<InfoStationProperties>() {
        @Override
        public InfoStationProperties createFromParcel(Parcel source) {
            return new InfoStationProperties(source);
        }

        @Override
        public InfoStationProperties[] newArray(int size) {
            return new InfoStationProperties[size];
        }
    };
}
