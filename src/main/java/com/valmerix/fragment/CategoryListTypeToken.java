/*
 * Holds a Gson type token for reading JSON into an ArrayList of Category.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.Category;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CategoryListTypeToken extends TypeToken<ArrayList<Category>> {
}
