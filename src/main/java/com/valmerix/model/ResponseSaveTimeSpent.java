/*
 * Declares no fields, so a decoded body exposes nothing to callers.
 */
package com.valmerix.model;

public class ResponseSaveTimeSpent {
}
