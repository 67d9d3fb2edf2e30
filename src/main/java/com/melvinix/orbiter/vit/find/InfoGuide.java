package com.melvinix.orbiter.vit.find;

/**
 * One model of the connection guide: its name, note and picture, the model key, the two guide
 * pictures, and whether it can be set up over Wi-Fi.
 */
public class InfoGuide {
    private final int title;
    private final int msg;
    private final int image;
    private final String model;
    private final int imageGuide0;
    private final int imageGuide1;
    private final boolean canWifi;

    public InfoGuide(int title, int msg, int image, String model, int imageGuide0, int imageGuide1) {
        this(title, msg, image, model, imageGuide0, imageGuide1, false);
    }

    public InfoGuide(int title, int msg, int image, String model, int imageGuide0, int imageGuide1, boolean canWifi) {
        this.title = title;
        this.msg = msg;
        this.image = image;
        this.model = model;
        this.imageGuide0 = imageGuide0;
        this.imageGuide1 = imageGuide1;
        this.canWifi = canWifi;
    }

    public int getTitle() {
        return title;
    }

    public int getMsg() {
        return msg;
    }

    public int getImage() {
        return image;
    }

    public String getModel() {
        return model;
    }

    public int getImageGuide0() {
        return imageGuide0;
    }

    public int getImageGuide1() {
        return imageGuide1;
    }

    public boolean isCanWifi() {
        return canWifi;
    }
}
