/*
 * Holds the GetOtherUserInfo reply behind read-only getters: the profile text, the follow state
 * and the counts. No setter exists, so every value comes from decoding the reply.
 */
package com.valmerix.model;

/** Another user's profile and figures (GetOtherUserInfo), shown beside mine. */
public class OtherUserInfoNew {
    private long userId;
    private String name;
    private String imageUrl;
    private String aboutMe;
    private boolean isFollowing;
    private int followers;
    private int following;
    private int level;
    private int correctAnswers;
    /**
     * totalMinutes is a String while the other figures are ints, so it is shown or parsed as text.
     */
    private String totalMinutes;
    private int upvotes;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollowing() {
        return following;
    }

    public int getLevel() {
        return level;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public String getTotalMinutes() {
        return totalMinutes;
    }

    public int getUpvotes() {
        return upvotes;
    }
}
