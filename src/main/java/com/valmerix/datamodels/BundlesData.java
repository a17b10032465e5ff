/*
 * Empty public class, declaring no fields, constructors or methods at all.
 */
package com.valmerix.datamodels;

public class BundlesData {
}
