/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.valmerix.datamodels;

public class CouponResponse {
}
