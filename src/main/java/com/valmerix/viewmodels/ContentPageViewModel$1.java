/*
 * A Gson type token for ContentDetail; the subclass keeps the type argument at runtime.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.ContentDetail;
import com.google.gson.reflect.TypeToken;

class ContentPageViewModel$1 extends TypeToken<ContentDetail> {
    public ContentPageViewModel$1() {}
}
