/*
 * Empty public class: it has no fields, constructors or methods.
 */
package com.valmerix.datamodels;

public class CatCoursesResponse {
}
