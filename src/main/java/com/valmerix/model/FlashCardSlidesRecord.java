package com.valmerix.model;

public class FlashCardSlidesRecord {
}
