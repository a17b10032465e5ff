/*
 * A Gson type token for a String-to-Integer HashMap, read for saved_banner_ad_click.
 */
package com.valmerix.viewmodels;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class DiscussTabViewModel$22 extends TypeToken<HashMap<String, Integer>> {
    public DiscussTabViewModel$22() {}
}
