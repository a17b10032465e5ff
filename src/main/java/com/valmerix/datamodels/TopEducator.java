/*
 * An empty public class with no fields, so instances carry no state.
 */
package com.valmerix.datamodels;

public class TopEducator {
}
