/*
 * Groups the user's purchased courses with the categories they follow. The nested
 * UserCategoriesOfInterest is a Parcelable written and read field by field in a fixed order, while
 * the outer class itself is not Parcelable.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CourseDictionary {
    private ArrayList<Course> purchasedCourses;
    private ArrayList<UserCategoriesOfInterest> userCategoriesOfInterest;

    public ArrayList<Course> getPurchasedCourses() {
        return purchasedCourses;
    }

    public ArrayList<UserCategoriesOfInterest> getUserCategoriesOfInterest() {
        return userCategoriesOfInterest;
    }

    /** A category the user follows, with how many of its items belong to it; handed between screens. */
    public static class UserCategoriesOfInterest implements Parcelable {
        /**
         * writeToParcel and the Parcel constructor must both keep this field order: catId, count,
         * catName.
         */
        private int catId;
        private int count;
        private String catName;

        /**
         * Leaves catId and count at 0 and catName null until the setters fill them.
         */
        public UserCategoriesOfInterest() {
        }

        /**
         * Reads catId, count, then catName, mirroring writeToParcel. Reordering only one side
         * would put the count into catId and the id into count.
         */
        protected UserCategoriesOfInterest(Parcel in) {
            catId = in.readInt();
            count = in.readInt();
            catName = in.readString();
        }

        public static final Creator<UserCategoriesOfInterest> CREATOR = new Creator<UserCategoriesOfInterest>() {
            @Override
            public UserCategoriesOfInterest createFromParcel(Parcel in) {
                return new UserCategoriesOfInterest(in);
            }

            @Override
            public UserCategoriesOfInterest[] newArray(int size) {
                return new UserCategoriesOfInterest[size];
            }
        };

        public int getCatId() {
            return catId;
        }

        public void setCatId(int catId) {
            this.catId = catId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in the order the protected constructor reads: two ints, then the string.
            dest.writeInt(catId);
            dest.writeInt(count);
            dest.writeString(catName);
        }
    }
}
