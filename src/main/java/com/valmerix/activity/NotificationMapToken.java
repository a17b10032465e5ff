/*
 * Supplies Gson the Map<String, String> type for decoding notification JSON.
 */
package com.valmerix.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class NotificationMapToken extends TypeToken<Map<String, String>> {}
