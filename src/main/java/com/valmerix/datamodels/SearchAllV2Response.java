/*
 * Declares an empty class with no fields or methods, so it holds no data.
 */
package com.valmerix.datamodels;

public class SearchAllV2Response {
}
