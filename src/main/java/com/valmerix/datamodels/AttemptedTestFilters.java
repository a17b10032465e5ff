/*
 * Empty public class: it declares no fields, constructors or methods.
 */
package com.valmerix.datamodels;

public class AttemptedTestFilters {
}
