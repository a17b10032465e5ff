package com.valmerix.datamodels;

public class UserContentData {
}
