/*
 * A response type for GetTeacherUploadContent with no fields, so decoding yields no readable
 * values.
 */
package com.valmerix.model;

public class TeacherUploadedContent {
}
