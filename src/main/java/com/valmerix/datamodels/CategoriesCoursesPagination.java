/*
 * Empty public class with no declared fields, constructors or methods.
 */
package com.valmerix.datamodels;

public class CategoriesCoursesPagination {
}
