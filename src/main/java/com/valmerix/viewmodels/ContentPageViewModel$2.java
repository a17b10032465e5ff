/*
 * A separate Gson type token that describes ContentDetail for JSON deserialization.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.ContentDetail;
import com.google.gson.reflect.TypeToken;

class ContentPageViewModel$2 extends TypeToken<ContentDetail> {
    public ContentPageViewModel$2() {}
}
