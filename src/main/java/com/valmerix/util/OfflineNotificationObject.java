package com.valmerix.util;

public class OfflineNotificationObject {
}
