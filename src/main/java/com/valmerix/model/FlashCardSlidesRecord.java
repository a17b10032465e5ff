package com.valmerix.model;

/** One flashcard of a content item: a title and its text. */
public class FlashCardSlidesRecord {
    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
