/*
 * A Gson type token for CourseDetailsObject, used by loadCourseDetails to parse course_string.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.CourseDetailsObject;
import com.google.gson.reflect.TypeToken;

class DiscussTabViewModel$25 extends TypeToken<CourseDetailsObject> {
    public DiscussTabViewModel$25() {}
}
