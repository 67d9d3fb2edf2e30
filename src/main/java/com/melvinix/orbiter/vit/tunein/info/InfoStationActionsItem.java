/*
 * Holds the action settings of one station item (guide id, URL, follow and play flags,
 * subscription need, start time and duration) and carries them between Android components as a
 * Parcelable. writeToParcel puts the nine fields into a Parcel in a fixed order. readFromParcel
 * and the Parcel constructor, which CREATOR reaches, read them back in that same order. Duration
 * is kept as a raw string and only turned into display text when getDurationStr is called.
 */
package com.melvinix.orbiter.vit.tunein.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvinix.orbiter.application.utils.FormatHelper;

public class InfoStationActionsItem implements Parcelable {
    private String GuideId;
    private String Url;
    private boolean CanFollow;
    private boolean IsFollowing;
    private String FollowText;
    private boolean CanPlay;
    private boolean SubscriptionRequired;
    private String StartTime;
    private String Duration;

    public String getGuideId() {
        return GuideId;
    }

    public void setGuideId(String guideId) {
        GuideId = guideId;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public boolean isCanFollow() {
        return CanFollow;
    }

    public void setCanFollow(boolean canFollow) {
        CanFollow = canFollow;
    }

    public boolean isFollowing() {
        return IsFollowing;
    }

    public void setFollowing(boolean following) {
        IsFollowing = following;
    }

    public String getFollowText() {
        return FollowText;
    }

    public void setFollowText(String followText) {
        FollowText = followText;
    }

    public boolean isCanPlay() {
        return CanPlay;
    }

    public void setCanPlay(boolean canPlay) {
        CanPlay = canPlay;
    }

    public boolean isSubscriptionRequired() {
        return SubscriptionRequired;
    }

    public void setSubscriptionRequired(boolean subscriptionRequired) {
        SubscriptionRequired = subscriptionRequired;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getDuration() {
        return Duration;
    }

    /**
     * Passes the stored Duration string unchanged to FormatHelper, so the field keeps the raw
     * value and the formatted text is rebuilt on every call.
     */
    public String getDurationStr() {
        return FormatHelper.secondToHourAndMinuteAndSecond(Duration);
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format. readFromParcel and the Parcel constructor must
        // read the same types in the same sequence, or every later field is read from the wrong
        // position.
        dest.writeString(this.GuideId);
        dest.writeString(this.Url);
        // Each boolean is written as a single byte, 1 for true and 0 for false, and the readers
        // turn any nonzero byte back into true.
        dest.writeByte(this.CanFollow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsFollowing ? (byte) 1 : (byte) 0);
        dest.writeString(this.FollowText);
        dest.writeByte(this.CanPlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.SubscriptionRequired ? (byte) 1 : (byte) 0);
        dest.writeString(this.StartTime);
        dest.writeString(this.Duration);
    }

    /**
     * Refills an existing instance by repeating the constructor's read sequence, so any change to
     * writeToParcel has to be made in both readers.
     */
    public void readFromParcel(Parcel source) {
        this.GuideId = source.readString();
        this.Url = source.readString();
        this.CanFollow = source.readByte() != 0;
        this.IsFollowing = source.readByte() != 0;
        this.FollowText = source.readString();
        this.CanPlay = source.readByte() != 0;
        this.SubscriptionRequired = source.readByte() != 0;
        this.StartTime = source.readString();
        this.Duration = source.readString();
    }

    /**
     * Lets the object be built empty and then filled through the setters, alongside the Parcel
     * constructor.
     */
    public InfoStationActionsItem() {
    }

    protected InfoStationActionsItem(Parcel in) {
        this.GuideId = in.readString();
        this.Url = in.readString();
        this.CanFollow = in.readByte() != 0;
        this.IsFollowing = in.readByte() != 0;
        this.FollowText = in.readString();
        this.CanPlay = in.readByte() != 0;
        this.SubscriptionRequired = in.readByte() != 0;
        this.StartTime = in.readString();
        this.Duration = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances, and createFromParcel hands the
     * Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<InfoStationActionsItem> CREATOR = new Parcelable.Creator<InfoStationActionsItem>() {
        @Override
        public InfoStationActionsItem createFromParcel(Parcel source) {
            return new InfoStationActionsItem(source);
        }

        @Override
        public InfoStationActionsItem[] newArray(int size) {
            return new InfoStationActionsItem[size];
        }
    };
}
