/*
 * Carries a single URL string, read through getUrlLink; nothing here sets it.
 */
package com.valmerix.datamodels;

public class AskSomeOnePaymentLinkModel {
    private String urlLink;

    public String getUrlLink() {
        return urlLink;
    }
}
