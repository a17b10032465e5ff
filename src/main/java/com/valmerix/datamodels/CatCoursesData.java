package com.valmerix.datamodels;

public class CatCoursesData {
}
