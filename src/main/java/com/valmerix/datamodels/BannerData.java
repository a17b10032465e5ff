/*
 * Read-only holder of five banner strings: ad text, image URL, invite code, text and type. None is
 * set here, so each stays null unless filled from outside.
 */
package com.valmerix.datamodels;

public class BannerData {
    private String adText;
    private String imageUrl;
    private String inviteCode;
    private String text;
    private String type;

    public String getAdText() {
        return adText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}
