package com.valmerix.datamodels;

/** One slide of the plan page's banner: a picture and its caption. */
public class Slider {
    private final int imageResource;
    private final String mainText;
    private final String subText;

    public Slider(int imageResource, String mainText, String subText) {
        this.imageResource = imageResource;
        this.mainText = mainText;
        this.subText = subText;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getMainText() {
        return mainText;
    }

    public String getSubText() {
        return subText;
    }
}
