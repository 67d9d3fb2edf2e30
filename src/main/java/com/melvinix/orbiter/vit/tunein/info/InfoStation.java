/*
 * Models one browse entry with nested actions, properties, behaviors and child entries, and
 * derives display values from those optional parts. Getters for Actions, Properties and Children
 * substitute fresh empty objects when the field is null, so chains can start from them without a
 * null check. Behaviors, Pivots, Presentation and ContainerNavigation may come back null and are
 * checked by the methods that use them. getVitItemType picks a TypeItem layout from an explicit
 * override, then the presentation layout, the guide ID and the first child, in that order.
 * Parcelling carries ten fields in a fixed order shared by writeToParcel, readFromParcel and the
 * Parcel constructor.
 */
package com.melvinix.orbiter.vit.tunein.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.vit.tunein.TypeItem;

import java.util.ArrayList;
import java.util.List;

public class InfoStation implements Parcelable {
    private String GuideId;
    private String Type;
    private String ContainerType;
    private String Image;
    private String Title;
    /**
     * Used by getTitle as the fallback when Title is null or empty.
     */
    private String AccessibilityTitle;
    private String Subtitle;
    private String Description;
    private InfoStationActions Actions;
    private InfoStationProperties Properties;
    private InfoStationBehaviors Behaviors;
    private boolean IsTitleVisible;
    private List<InfoStation> Children;
    private InfoItemNavigation ContainerNavigation;
    private InfoItemPivots Pivots;
    private InfoItemPresentation Presentation;


    /**
     * FullDuration and FullDes are set only through their setters; when they are empty,
     * getFullDuration and getFullDes derive a value instead.
     */
    private String FullDuration;
    private String FullDes;
    /**
     * Boxed and starting at false, so isFullArrow returns null only after setFullArrow(null).
     */
    private Boolean FullArrow = false;
    /**
     * Explicit layout override; when non-null, getVitItemType returns it and skips all its other
     * checks.
     */
    private TypeItem vitItemType;


    public InfoStation() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; fields outside that sequence keep their
     * initial values, such as FullArrow staying false.
     */
    protected InfoStation(Parcel in) {
        this.GuideId = in.readString();
        this.Type = in.readString();
        this.Image = in.readString();
        this.Title = in.readString();
        this.Subtitle = in.readString();
        this.Description = in.readString();
        this.IsTitleVisible = in.readByte() != 0;
        this.Actions = in.readParcelable(InfoStationActions.class.getClassLoader());
        this.Properties = in.readParcelable(InfoStationProperties.class.getClassLoader());
        this.Behaviors = in.readParcelable(InfoStationBehaviors.class.getClassLoader());
    }

    public String getGuideId() {
        return GuideId;
    }

    public void setGuideId(String guideId) {
        GuideId = guideId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getContainerType() {
        return ContainerType;
    }

    public void setContainerType(String containerType) {
        ContainerType = containerType;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getTitle() {
        // Falls back to AccessibilityTitle when Title is null or empty, so the result is still
        // null if both are unset.
        if (TextUtils.isEmpty(Title)) {
            return AccessibilityTitle;
        }
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public void setSubtitle(String subtitle) {
        Subtitle = subtitle;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public boolean isTitleVisible() {
        return IsTitleVisible;
    }

    public void setTitleVisible(boolean titleVisible) {
        IsTitleVisible = titleVisible;
    }

    public InfoStationActions getActions() {
        // The substitute is not stored in Actions, so changes made to it are lost; it also means
        // canPlay sees a missing Play entry.
        if (Actions == null) {
            return new InfoStationActions();
        }
        return Actions;
    }

    public void setActions(InfoStationActions actions) {
        Actions = actions;
    }

    public boolean canPlay() {
        // False both when Actions is missing, because the empty substitute has no Play, and when
        // Actions exists without a Play entry.
        return getActions().canPlay();
    }

    public InfoStationProperties getProperties() {
        if (Properties == null) {
            return new InfoStationProperties();
        }
        return Properties;
    }

    public void setProperties(InfoStationProperties properties) {
        Properties = properties;
    }

    public String getImageBanner() {
        // Prefers the landscape image URL from the properties and falls back to Image when that is
        // null or empty.
        String landscapeImage = getProperties().getLandscapeImage().getImageUrl();
        if (TextUtils.isEmpty(landscapeImage)) {
            return getImage();
        } else return landscapeImage;
    }

    public InfoStationBehaviors getBehaviors() {
        return Behaviors;
    }

    public void setBehaviors(InfoStationBehaviors behaviors) {
        Behaviors = behaviors;
    }

    public boolean isStation() {
        // Exact, case-sensitive comparison, unlike isBrowse; a type of "station" gives false.
        return "Station".equals(getType());
    }

    public boolean isBrowse() {
        // True only when Behaviors and its Default entry both exist and the default action name
        // equals "Browse" ignoring case; any missing link yields false.
        InfoStationBehaviors infoStationBehaviors = getBehaviors();
        if (infoStationBehaviors != null) {
            InfoStationBehaviorsDefault infoStationBehaviorsDefault = infoStationBehaviors.getDefault();
            if (infoStationBehaviorsDefault != null) {
                return "Browse".equalsIgnoreCase(infoStationBehaviorsDefault.getActionName());
            }
        }
        return false;
    }

    public Boolean isFullArrow() {
        return FullArrow;
    }

    public void setFullArrow(Boolean fullArrow) {
        FullArrow = fullArrow;
    }

    public String getDate() {
        // Uses the formatted publish date. If that is empty and the play action's start time
        // contains a hyphen, it keeps the part before the first 'T', so a value shaped like
        // yyyy-MM-ddTHH:mm:ss yields yyyy-MM-dd. Any exception from the chain returns null instead
        // of propagating.
        try {
            String localizedDate = getProperties().getPublishDate().getFormattedLocalizedDate();
            if (TextUtils.isEmpty(localizedDate)) {
                String startTime = getActions().getPlay().getStartTime();
                if (!TextUtils.isEmpty(startTime) && startTime.contains("-")) {
                    String[] arrStart = startTime.split("T");
                    localizedDate = arrStart[0];
                }
            }
            return localizedDate;
        } catch (Exception ex) {
            return null;
        }
    }

    public String getFullDes() {
        // Preference order is FullDes, then Description, then Subtitle, each skipped when null or
        // empty; Subtitle is returned as is, even when empty.
        if (TextUtils.isEmpty(FullDes)) {
            if (TextUtils.isEmpty(Description)) {
                return Subtitle;
            }
            return Description;
        } else {
            return FullDes;
        }
    }

    public void setFullDes(String fullDes) {
        FullDes = fullDes;
    }


    public String getFullDuration() {
        // A set FullDuration wins. Otherwise the playback status duration is returned unchanged.
        // Failing that, the play action's duration goes through
        // FormatHelper.secondToHourAndMinuteAndSecond. If every source is empty, FullDuration
        // itself (null or empty) is returned.
        if (TextUtils.isEmpty(FullDuration)) {
            String duration = getProperties().getPlaybackStatus().getDuration();
            if (!TextUtils.isEmpty(duration)) {
                return duration;
            }
            duration = getActions().getPlay().getDuration();
            if (!TextUtils.isEmpty(duration)) {
                return FormatHelper.secondToHourAndMinuteAndSecond(duration);
            }
        }
        return FullDuration;
    }

    public void setFullDuration(String fullDuration) {
        FullDuration = fullDuration;
    }

    public List<InfoStation> getChildren() {
        // The new empty list is not stored, so adding to it does not change this station.
        if (Children == null) {
            return new ArrayList<>();
        }
        return Children;
    }

    public void setChildren(List<InfoStation> children) {
        Children = children;
    }

    public InfoItemNavigation getContainerNavigation() {
        return ContainerNavigation;
    }

    public void setContainerNavigation(InfoItemNavigation containerNavigation) {
        ContainerNavigation = containerNavigation;
    }

    public InfoItemPivots getPivots() {
        return Pivots;
    }

    public void setPivots(InfoItemPivots pivots) {
        Pivots = pivots;
    }

    public String getMoreUrl() {
        InfoItemPivots pivots = getPivots();
        // With pivots present, only the More pivot's URL counts and ContainerNavigation is
        // ignored, even when More is null. Without pivots, the navigation URL is returned only
        // when its title equals "More" ignoring case; otherwise the result is null.
        if (pivots == null) {
            InfoItemNavigation infoItemNavigation = getContainerNavigation();
            if (infoItemNavigation == null) {
                return null;
            }
            if (!"More".equalsIgnoreCase(infoItemNavigation.getTitle())) {
                return null;
            } else {
                return infoItemNavigation.getUrl();
            }
        }
        InfoItemPivotsMore more = pivots.getMore();
        if (more == null) {
            return null;
        }
        return more.getUrl();
    }

    public InfoItemPresentation getPresentation() {
        return Presentation;
    }

    public void setPresentation(InfoItemPresentation presentation) {
        Presentation = presentation;
    }

    public String getLocation() {
        // Relies on getProperties never returning null; the location's display name is returned as
        // is.
        InfoItemPropertiesLocation infoItemPropertiesLocation = getProperties().getLocation();
        return infoItemPropertiesLocation.getDisplayName();
    }

    public boolean isFree() {
        // Delegates to the tier's case-insensitive "Free" check.
        InfoItemPropertiesTier infoItemPropertiesTier = getProperties().getTier();
        return infoItemPropertiesTier.isFree();
    }

    public void setVitItemType(TypeItem vitItemType) {
        this.vitItemType = vitItemType;
    }

    public TypeItem getVitItemType() {
        if (this.vitItemType != null) {
            return this.vitItemType;
        }
        InfoItemPresentation infoItemPresentation = getPresentation();
        // Checked before the guide IDs, so a List presentation wins even for the fixed IDs below.
        if (infoItemPresentation != null && "List".equalsIgnoreCase(infoItemPresentation.getLayout())) {
            return TypeItem.V_IMAGE_TITLE_SUBTITLE;
        }
        // For this ID, the first child's image decides: non-empty gives V_IMAGE_TITLE_ARROW, empty
        // gives V_TITLE_ARROW, and no children also gives V_TITLE_ARROW.
        if ("v22".equalsIgnoreCase(getGuideId())) {
            List<InfoStation> childrenList = getChildren();
            if (!childrenList.isEmpty()) {
                InfoStation firstChild = childrenList.get(0);
                if (!TextUtils.isEmpty(firstChild.getImage())) {
                    return TypeItem.V_IMAGE_TITLE_ARROW;
                } else {
                    return TypeItem.V_TITLE_ARROW;
                }
            }
            return TypeItem.V_TITLE_ARROW;
        } else if ("c100004472".equalsIgnoreCase(getGuideId())) {
            return TypeItem.H_IMAGE_CIRCLE;
        } else if ("c100000148".equalsIgnoreCase(getGuideId())) {
            return TypeItem.H_IMAGE_CIRCLE;
        } else {
            // For any other ID, the first child's title visibility picks H_IMAGE_TITLE over
            // H_IMAGE; no children gives H_IMAGE.
            List<InfoStation> children = getChildren();
            if (!children.isEmpty()) {
                if (children.get(0).isTitleVisible()) {
                    return TypeItem.H_IMAGE_TITLE;
                } else {
                    return TypeItem.H_IMAGE;
                }
            }
            return TypeItem.H_IMAGE;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these ten fields are written, in this order; readFromParcel and the Parcel
        // constructor must read the same sequence.
        dest.writeString(this.GuideId);
        dest.writeString(this.Type);
        dest.writeString(this.Image);
        dest.writeString(this.Title);
        dest.writeString(this.Subtitle);
        dest.writeString(this.Description);
        // Written as one byte; readers treat any non-zero byte as true.
        dest.writeByte(this.IsTitleVisible ? (byte) 1 : (byte) 0);
        // Written with writeParcelable, so a null part round-trips as null; each is read back with
        // its own class's loader.
        dest.writeParcelable(this.Actions, flags);
        dest.writeParcelable(this.Properties, flags);
        dest.writeParcelable(this.Behaviors, flags);
    }

    /**
     * Repeats the Parcel constructor's read sequence to refill an existing instance; keep both in
     * step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.GuideId = source.readString();
        this.Type = source.readString();
        this.Image = source.readString();
        this.Title = source.readString();
        this.Subtitle = source.readString();
        this.Description = source.readString();
        this.IsTitleVisible = source.readByte() != 0;
        this.Actions = source.readParcelable(InfoStationActions.class.getClassLoader());
        this.Properties = source.readParcelable(InfoStationProperties.class.getClassLoader());
        this.Behaviors = source.readParcelable(InfoStationBehaviors.class.getClassLoader());
    }

    public static final Parcelable.Creator<InfoStation> CREATOR = new Parcelable.Creator<InfoStation>() {
        @Override
        public InfoStation createFromParcel(Parcel source) {
            return new InfoStation(source);
        }

        @Override
        public InfoStation[] newArray(int size) {
            return new InfoStation[size];
        }
    };
}
