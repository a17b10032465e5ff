/*
 * Read-only holder of share, referral and deep-link strings plus a count. The deep link is read
 * through deepLinkUrl() rather than a get-prefixed getter, unlike the other five fields.
 */
package com.valmerix.datamodels;

public class CommonResponse2 {
    private String shareLink;
    private String url;
    private String referrer;
    private String referrerCode;
    private String deepLinkUrl;
    private int count;

    public String getShareLink() {
        return shareLink;
    }

    public String getUrl() {
        return url;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getReferrerCode() {
        return referrerCode;
    }

    public String deepLinkUrl() {
        return deepLinkUrl;
    }

    public int getCount() {
        return count;
    }
}
