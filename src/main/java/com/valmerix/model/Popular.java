package com.valmerix.model;

/** A course of a profile's popular list; the profile screen keeps the list and reads no field of it. */
public class Popular {
}
