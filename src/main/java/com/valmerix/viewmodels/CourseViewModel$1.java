/*
 * A Gson type token that describes CourseDetailsObject for JSON deserialization.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.CourseDetailsObject;
import com.google.gson.reflect.TypeToken;

class CourseViewModel$1 extends TypeToken<CourseDetailsObject> {
    public CourseViewModel$1() {}
}
