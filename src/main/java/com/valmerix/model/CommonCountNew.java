/*
 * Has no fields or methods, so an instance carries no data.
 */
package com.valmerix.model;

public class CommonCountNew {
}
