package com.valmerix.model;

public class ProfileData {
}
