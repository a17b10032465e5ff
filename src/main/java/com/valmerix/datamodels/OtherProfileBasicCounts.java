/*
 * An empty class: it declares no fields, methods or constructors, so it holds no data.
 */
package com.valmerix.datamodels;

public class OtherProfileBasicCounts {
}
