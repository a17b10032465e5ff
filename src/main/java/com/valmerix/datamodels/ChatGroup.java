/*
 * Mutable holder for a chat group's id, title, subtitle and course. All four can be set, but only
 * the title can be read back through this class.
 */
package com.valmerix.datamodels;

public class ChatGroup {
    private String id;
    private String title;
    private String subtitle;
    private String course;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getTitle() {
        return title;
    }
}
