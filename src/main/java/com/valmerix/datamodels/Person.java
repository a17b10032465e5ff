/*
 * Declares an empty class with no fields or methods, so it holds nothing.
 */
package com.valmerix.datamodels;

public class Person {
}
