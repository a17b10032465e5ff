/*
 * Gson model for a payment request's parameters, each kept as a string under the JSON key given by
 * its SerializedName. Every field carries @Expose, so all of them survive a Gson instance set to
 * exclude unexposed fields. The class has only getters, with no setters or constructor arguments,
 * so its fields are filled by Gson reflecting over them when JSON is parsed into it. Serializable
 * lets a parsed instance be passed whole, for example as an Intent extra.
 */
package com.valmerix.datamodels.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PaymentParams2 implements Serializable {
   @Expose
    @SerializedName("amount")
    private String amount;
   @Expose
    @SerializedName("email")
    private String email;
   @Expose
    @SerializedName("furl")
    private String furl;
   @Expose
    @SerializedName("key")
    private String key;
   @Expose
    @SerializedName("productinfo")
    private String productinfo;
   @Expose
    @SerializedName("txnid")
    private String txnid;
   /**
    * udf1 to udf5 are stored and read back verbatim; nothing in this class gives them a meaning.
    */
   @Expose
    @SerializedName("udf1")
    private String udf1;
   @Expose
    @SerializedName("udf2")
    private String udf2;
   @Expose
    @SerializedName("udf3")
    private String udf3;
   @Expose
    @SerializedName("udf4")
    private String udf4;
   @Expose
    @SerializedName("udf5")
    private String udf5;
   @Expose
    @SerializedName("name")
    private String name;
   @Expose
    @SerializedName("phone")
    private String phone;
   @Expose
    @SerializedName("surl")
    private String surl;
   @Expose
    @SerializedName("url")
    private String url;
   @Expose
    @SerializedName("hash")
    private String hash;
   @Expose
    @SerializedName("salt")
    private String salt;

    /**
     * Getters return fields as parsed, so a key missing from the JSON comes back as null.
     */
    public final String getAmount() {
        return this.amount;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getFurl() {
        return this.furl;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getProductinfo() {
        return this.productinfo;
    }

    public final String getSalt() {
        return this.salt;
    }

    public final String getSurl() {
        return this.surl;
    }

    public final String getTxnid() {
        return this.txnid;
    }

    public final String getUdf1() {
        return this.udf1;
    }

    public final String getUdf2() {
        return this.udf2;
    }

    public final String getUdf3() {
        return this.udf3;
    }

    public final String getUdf4() {
        return this.udf4;
    }

    public final String getUdf5() {
        return this.udf5;
    }

    public final String getUrl() {
        return this.url;
    }
}
