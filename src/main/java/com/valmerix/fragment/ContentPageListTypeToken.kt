/*
 * Gives Gson the runtime generic type of a nullable list of nullable ContentPageList items.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.contentPage.ContentPageList
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

internal class ContentPageListTypeToken : TypeToken<ArrayList<ContentPageList?>?>()
