/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.valmerix.datamodels;

public class Contact {
}
