/*
 * Empty public class: no fields, constructors or methods are declared.
 */
package com.valmerix.datamodels;

public class BlockUserResponse {
}
