/*
 * Models an artist with an id, a name, a picture string and an image object holding five sizes.
 * The two URL methods walk those sizes in opposite orders, largest first or smallest first, and
 * take the first entry that is not empty. Both test the raw image field and return null when it is
 * absent, while getImage substitutes a new empty image object. The picture string is stored
 * separately and neither URL method reads it.
 */
package com.melvinix.orbiter.vit.info.qobuz;

import android.text.TextUtils;

public class InfoQobuzArtist {
    private String id;
    private String name;
    private InfoQobuzArtistImage image;
    private String picture;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public InfoQobuzArtistImage getImage() {
        // A fresh empty image is built per call when unset, so edits to it are not kept; the URL
        // methods below do not go through this getter.
        return image != null ? image : new InfoQobuzArtistImage();
    }

    public void setImage(InfoQobuzArtistImage image) {
        this.image = image;
    }

    public String getImageUrl(){
        if(image == null){
            return null;
        }
        // Order is mega, extralarge, large, medium, small; an empty string counts as missing, and
        // if every size is empty the small value is returned as is.
        String imageUrl = image.getMega();
        if(TextUtils.isEmpty(imageUrl)){
            imageUrl = image.getExtralarge();
            if(TextUtils.isEmpty(imageUrl)){
                imageUrl = image.getLarge();
                if(TextUtils.isEmpty(imageUrl)){
                    imageUrl = image.getMedium();
                    if(TextUtils.isEmpty(imageUrl)){
                        imageUrl = image.getSmall();
                    }
                }
            }
        }
        return imageUrl;
    }

    public String getImageUrlPrioritySmall(){
        if(image == null){
            return null;
        }
        // Reverse order of getImageUrl: small, medium, large, extralarge, mega, for places that
        // want the lightest image.
        String imageUrl = image.getSmall();
        if(TextUtils.isEmpty(imageUrl)){
            imageUrl = image.getMedium();
            if(TextUtils.isEmpty(imageUrl)){
                imageUrl = image.getLarge();
                if(TextUtils.isEmpty(imageUrl)){
                    imageUrl = image.getExtralarge();
                    if(TextUtils.isEmpty(imageUrl)){
                        imageUrl = image.getMega();
                    }
                }
            }
        }
        return imageUrl;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
