package com.valmerix.datamodels;

public class NotificationItem {
}
