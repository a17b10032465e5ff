/*
 * Empty public class with no fields, constructors or methods declared.
 */
package com.valmerix.datamodels;

public class BackendPaymentResponse {
}
