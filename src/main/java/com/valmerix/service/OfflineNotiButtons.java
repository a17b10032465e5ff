/*
 * Holds one notification button's text, link and color code. Gson fills the exposed fields from
 * the JSON keys Text, Link and ColorCode, and the object travels between Android components as a
 * Parcelable.
 */
package com.valmerix.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfflineNotiButtons implements Parcelable {

    @Expose
    @SerializedName("Text")
    private String text;

    @Expose
    @SerializedName("Link")
    private String link;

    @Expose
    @SerializedName("ColorCode")
    private String colorCode;

    public OfflineNotiButtons(Parcel in) {
        // Fields are read in the same order writeToParcel writes them; changing one order without
        // the other would swap the strings.
        text = in.readString();
        link = in.readString();
        colorCode = in.readString();
    }

    public static final Creator<OfflineNotiButtons> CREATOR = new Creator<OfflineNotiButtons>() {
        @Override
        public OfflineNotiButtons createFromParcel(Parcel in) {
            return new OfflineNotiButtons(in);
        }

        @Override
        public OfflineNotiButtons[] newArray(int size) {
            return new OfflineNotiButtons[size];
        }
    };

    @Override
    public final int describeContents() {
        // Zero means no special objects such as file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.text);
        parcel.writeString(this.link);
        parcel.writeString(this.colorCode);
    }

    public final String getLink() {
        return this.link;
    }

    public final String getText() {
        return this.text;
    }
}
