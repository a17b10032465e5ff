package app.common.shared.misc.helpers;

import com.valmerix.retrofit2.CommonParams;

/**
 * Adds the category name and the link type to a share-link request and builds its params.
 */
public final class ContentParamsBuilder {
    private ContentParamsBuilder() {
    }

    public static CommonParams addAndBuild(CommonParams.Builder builder, String catName, String catNameKey,
                                           int linkType, String linkTypeKey, CommonParams.Builder result) {
        builder.add(catName, catNameKey);
        result.add(linkType, linkTypeKey);
        return new CommonParams(result);
    }
}
