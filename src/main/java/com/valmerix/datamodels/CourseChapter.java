package com.valmerix.datamodels;

public class CourseChapter {
}
