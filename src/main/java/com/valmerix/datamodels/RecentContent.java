/*
 * Holds one viewed content item, set once through the constructor. Equality and hashing use
 * contentId alone, so two items with the same contentId but different names count as the same
 * item.
 */
package com.valmerix.datamodels;

public class RecentContent {
    private String contentKey;
    private String contentName;
    private String contentType;
    private String courseId;
    private long contentId;

    public RecentContent(String contentKey, String contentName, String contentType, String courseId, long contentId) {
        this.contentKey = contentKey;
        this.contentName = contentName;
        this.contentType = contentType;
        this.courseId = courseId;
        this.contentId = contentId;
    }

    // One entry per content: the recently viewed list drops repeats through a LinkedHashSet.
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        return o instanceof RecentContent && ((RecentContent) o).contentId == contentId;
    }

    @Override
    public int hashCode() {
        // Hashes only contentId to stay consistent with equals; adding another field to one of the
        // two without the other breaks hash-based sets.
        return Long.hashCode(contentId);
    }
}
