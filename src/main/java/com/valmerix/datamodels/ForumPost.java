/*
 * Represents one forum post, question or answer. Its replies are further ForumPost objects, so
 * posts form a tree. Counts are strings, while postType, type and viewType are ints. The follow
 * and upvote flags, upvote count, id, viewType and creation time have setters so a post can be
 * updated in place.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class ForumPost {
    private String answerCount;
    private String answerId;
    private String content;
    private String date;
    private String postId;
    private int postType;
    private String question;
    private String questionId;
    /**
     * Each reply is itself a ForumPost with its own replies, so walking the tree needs recursion
     * or a stack and must allow for null lists at any level.
     */
    private ArrayList<ForumPost> replies;
    private String replyCount;
    private String rootPostId;
    private String tag;
    private int type;
    private String upvoteCount;
    private String userId;
    private String userImage;
    private String userName;
    private boolean isFollowed;
    private boolean isUpvoted;
    /**
     * A public field with no accessor, read and written directly; it starts false.
     */
    public boolean isanswervarified;
    private String id;
    /**
     * Defaults to 0 and is set only through setViewType, separately from the loaded postType and
     * type.
     */
    private int viewType;
    private String createdAt;

    public String getAnswerCount() {
        return answerCount;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getPostId() {
        return postId;
    }

    public int getPostType() {
        return postType;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public ArrayList<ForumPost> getReplies() {
        return replies;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getRootPostId() {
        return rootPostId;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public String getUpvoteCount() {
        return upvoteCount;
    }

    /**
     * Stored as text, so adjusting it on an upvote means parsing, changing and writing back a
     * string, for example "2" to "3".
     */
    public void setUpvoteCount(String upvoteCount) {
        this.upvoteCount = upvoteCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public boolean isUpvoted() {
        return isUpvoted;
    }

    public void setUpvoted(boolean isUpvoted) {
        this.isUpvoted = isUpvoted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
