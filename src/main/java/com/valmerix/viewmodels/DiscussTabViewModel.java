/*
 * Serves cached lists and course details from the app's content provider to observers through
 * LiveData. loadData appends a list name to the list table URI and reads the stored JSON from
 * list_data. The name then picks both the Gson type token and the LiveData that receives the
 * parsed value. loadCourseDetails does the same for one course row. Both methods call setValue, so
 * they must run on the main thread, and the provider query runs synchronously on that thread. A
 * missing list row clears most of the LiveData at once, not only the one that was asked for.
 */
package com.valmerix.viewmodels;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.BannerData;
import com.valmerix.datamodels.ChatGroup;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.Contact;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.datamodels.GetStartedBlock;
import com.valmerix.datamodels.NotificationItem;
import com.valmerix.datamodels.RecentContent;
import com.valmerix.datamodels.RecommendationResponse;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.TimelineViewedContent;
import com.valmerix.datamodels.Test;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DiscussTabViewModel extends AndroidViewModel {

    /**
     * Set only by loadCourseDetails: the parsed course with its visited flag, or null when the
     * course has no stored row.
     */
    public final MutableLiveData<CourseDetailsObject> courseDetails;

    /**
     * Holds plain string ids parsed from courseId_list; it is reset to null together with the
     * other lists when a list row is missing.
     */
    public final MutableLiveData<ArrayList<String>> courseIds;

    public final MutableLiveData<ArrayList<ChatGroup>> groupList;

    public final MutableLiveData<ArrayList<Contact>> contactList;

    public final MutableLiveData<ArrayList<ChatList>> recommendedPeople;

    public final MutableLiveData<ArrayList<Course>> enrolledCourses;

    public final MutableLiveData<ArrayList<Content>> recentlyViewed;

    /**
     * Declared as a List, while its loader parses an ArrayList of RecentContent from
     * recently_viewed_course_wise.
     */
    public final MutableLiveData<List<RecentContent>> recentlyViewedCourseWise;

    public final MutableLiveData<ArrayList<Content>> recommendedContent;

    public final MutableLiveData<ArrayList<Test>> recommendedTests;

    /**
     * infinity_data and partner_infinity_data are parsed with the same SubscriptionPaymentData
     * type but kept in separate LiveData.
     */
    public final MutableLiveData<SubscriptionPaymentData> infinityData;

    public final MutableLiveData<SubscriptionPaymentData> partnerInfinityData;

    public final MutableLiveData<ArrayList<NotificationItem>> notifications;

    public final MutableLiveData<ArrayList<Course>> unattemptedCourses;

    public final MutableLiveData<ArrayList<FeedItem>> askedQuestions;

    public final MutableLiveData<ArrayList<FeedItem>> answeredQuestions;

    public final MutableLiveData<ArrayList<FeedItem>> upvotedQuestions;

    public final MutableLiveData<ArrayList<TimelineViewedContent>> viewedDocVideos;

    public final MutableLiveData<ArrayList<FeedItem>> savedDocVideos;

    /**
     * Holds a map from String keys to Integer values, parsed from saved_banner_ad_click.
     */
    public final MutableLiveData<HashMap<String, Integer>> bannerAdClicks;

    public final MutableLiveData<ArrayList<BannerData>> bannerAdLearn;

    public final MutableLiveData<ArrayList<Course>> topClasses;

    public final MutableLiveData<ArrayList<GetStartedBlock.ChecklistItem>> getStartedBlock;

    public final MutableLiveData<RecommendationResponse> recommendedContentResponse;

    /**
     * Set only for get_cat_course_for_user and never cleared when a list row is missing, so it
     * keeps its last value.
     */
    public final MutableLiveData<ArrayList<Course>> categoryCourses;

    /**
     * Every LiveData starts with no value, and observers receive nothing until a loader publishes
     * one.
     */
    public DiscussTabViewModel(Application application) {
        super(application);
        this.courseDetails = new MutableLiveData<>();
        this.courseIds = new MutableLiveData<>();
        this.groupList = new MutableLiveData<>();
        this.contactList = new MutableLiveData<>();
        this.recommendedPeople = new MutableLiveData<>();
        this.enrolledCourses = new MutableLiveData<>();
        this.recentlyViewed = new MutableLiveData<>();
        this.recentlyViewedCourseWise = new MutableLiveData<>();
        this.recommendedContent = new MutableLiveData<>();
        this.recommendedTests = new MutableLiveData<>();
        this.infinityData = new MutableLiveData<>();
        this.partnerInfinityData = new MutableLiveData<>();
        this.notifications = new MutableLiveData<>();
        this.unattemptedCourses = new MutableLiveData<>();
        this.askedQuestions = new MutableLiveData<>();
        this.answeredQuestions = new MutableLiveData<>();
        this.upvotedQuestions = new MutableLiveData<>();
        this.viewedDocVideos = new MutableLiveData<>();
        this.savedDocVideos = new MutableLiveData<>();
        this.bannerAdClicks = new MutableLiveData<>();
        this.bannerAdLearn = new MutableLiveData<>();
        this.topClasses = new MutableLiveData<>();
        this.getStartedBlock = new MutableLiveData<>();
        this.recommendedContentResponse = new MutableLiveData<>();
        this.categoryCourses = new MutableLiveData<>();
    }

    // Reads the cached JSON list stored under the given list name and publishes it to the matching LiveData
    public final void loadData(String str) {
        // The list name becomes the last URI path segment, for example enrolled_courses appended
        // to ListEntry.CONTENT_URI. Only list_name and list_data are requested.
        Cursor cursorQuery = getApplication().getApplicationContext().getContentResolver().query(Uri.withAppendedPath(com.valmerix.sqlite.ListContract.ListEntry.CONTENT_URI, str), new String[]{"list_name", "list_data"}, null, null, null);
        // When a row is found, only the first row is read. No row or a null cursor falls through
        // to the clearing branch below.
        if (cursorQuery != null && cursorQuery.getCount() >= 1) {
            if (cursorQuery.moveToFirst()) {
                String listData = cursorQuery.getString(cursorQuery.getColumnIndex("list_data"));
                // A new Gson is built on every call. A null or empty stored string makes fromJson
                // return null, and that null is published as is.
                Gson gson = new Gson();
                // Each case pairs a list name with its type token and its target LiveData. Names
                // must match exactly, including case, for example unAttempted_course_list. A name
                // with no case still reads and closes the cursor, but it publishes nothing and
                // leaves every LiveData unchanged.
                switch (str) {
                    case "recently_viewed_course_wise":
                        // The cast holds because the $9 token describes an ArrayList of
                        // RecentContent.
                        ArrayList<RecentContent> arrayList = (ArrayList) gson.fromJson(listData, new DiscussTabViewModel$9().getType());
                        Log.d("VIewMODEL", "loadData: ----recentlyViewedCourseWise" + this.recentlyViewedCourseWise);
                        this.recentlyViewedCourseWise.setValue(arrayList);
                        break;
                    case "saved_doc_video_data_list":
                        this.savedDocVideos.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$20().getType()));
                        break;
                    case "viewed_doc_video_data_list":
                        this.viewedDocVideos.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$19().getType()));
                        break;
                    case "saved_banner_ad_click":
                        // Gson builds a HashMap with Integer values because the token carries both
                        // type arguments.
                        this.bannerAdClicks.setValue((HashMap) gson.fromJson(listData, new DiscussTabViewModel$22().getType()));
                        break;
                    case "saved_banner_ad_learn":
                        this.bannerAdLearn.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$24().getType()));
                        break;
                    case "top_classes":
                        this.topClasses.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$21().getType()));
                        break;
                    case "infinity_data":
                        // infinity_data holds a single JSON object rather than a list, parsed
                        // straight into SubscriptionPaymentData.
                        this.infinityData.setValue((SubscriptionPaymentData) gson.fromJson(listData, new DiscussTabViewModel$10().getType()));
                        break;
                    case "recently_viewed":
                        this.recentlyViewed.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$8().getType()));
                        break;
                    case "partner_infinity_data":
                        this.partnerInfinityData.setValue((SubscriptionPaymentData) gson.fromJson(listData, new DiscussTabViewModel$11().getType()));
                        break;
                    case "asked_question_data":
                        this.askedQuestions.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$16().getType()));
                        break;
                    case "upvoted_question_data":
                        this.upvotedQuestions.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$18().getType()));
                        break;
                    case "enrolled_courses":
                        this.enrolledCourses.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$7().getType()));
                        break;
                    case "recommended_content":
                        this.recommendedContent.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$12().getType()));
                        break;
                    case "recommended_test":
                        this.recommendedTests.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$13().getType()));
                        break;
                    case "notification_list":
                        this.notifications.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$14().getType()));
                        break;
                    case "unAttempted_course_list":
                        this.unattemptedCourses.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$15().getType()));
                        break;
                    case "answered_question_data":
                        this.answeredQuestions.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$17().getType()));
                        break;
                    case "get_started_block":
                        this.getStartedBlock.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$23().getType()));
                        break;
                    case "courseId_list":
                        this.courseIds.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$3().getType()));
                        break;
                    case "contact_list":
                        this.contactList.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$5().getType()));
                        break;
                    case "recommended_people":
                        this.recommendedPeople.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$6().getType()));
                        break;
                    case "recommended_content_response":
                        // recommended_content_response is a single RecommendationResponse object,
                        // unlike the list entries.
                        this.recommendedContentResponse.setValue((RecommendationResponse) gson.fromJson(listData, new DiscussTabViewModel$2().getType()));
                        break;
                    case "group_list":
                        this.groupList.setValue((ArrayList) gson.fromJson(listData, new DiscussTabViewModel$4().getType()));
                        break;
                    case "get_cat_course_for_user":
                        ArrayList arrayList2 = (ArrayList) gson.fromJson(listData, new DiscussTabViewModel$1().getType());
                        this.categoryCourses.setValue(arrayList2);
                        break;
                    default:
                        break;
                }
                // Closing here releases the cursor after every case, including the default.
                cursorQuery.close();
            }
            return;
        }
        // Reached when the provider returned no cursor or a cursor with zero rows.
        if (cursorQuery != null) {
            cursorQuery.close();
        }
        // These seventeen LiveData are reset to null whatever name was requested, so observers of
        // other lists also receive null. recentlyViewed, recommendedContent, recommendedTests,
        // bannerAdLearn, topClasses, recommendedContentResponse and categoryCourses keep their
        // current values.
        this.courseIds.setValue(null);
        this.groupList.setValue(null);
        this.contactList.setValue(null);
        this.recommendedPeople.setValue(null);
        this.enrolledCourses.setValue(null);
        this.infinityData.setValue(null);
        this.partnerInfinityData.setValue(null);
        this.notifications.setValue(null);
        this.unattemptedCourses.setValue(null);
        this.askedQuestions.setValue(null);
        this.answeredQuestions.setValue(null);
        this.upvotedQuestions.setValue(null);
        this.viewedDocVideos.setValue(null);
        this.savedDocVideos.setValue(null);
        this.bannerAdClicks.setValue(null);
        this.recentlyViewedCourseWise.setValue(null);
        this.getStartedBlock.setValue(null);
    }

    /**
     * Returns the same LiveData instance as the public field, so observers and setters share one
     * object.
     */
    public final MutableLiveData<ArrayList<Course>> getEnrolledCourses() {
        return this.enrolledCourses;
    }

    public final MutableLiveData<ArrayList<Content>> getRecentlyViewed() {
        return this.recentlyViewed;
    }

    /**
     * Returns the getStartedBlock LiveData, which loadData fills for get_started_block and clears
     * when a list row is missing.
     */
    public final MutableLiveData<ArrayList<GetStartedBlock.ChecklistItem>> getStartedBlockList() {
        return this.getStartedBlock;
    }

    /**
     * Looks up one course row by appending the given id to CourseEntry.CONTENT_URI, then publishes
     * the result to courseDetails.
     */
    public final void loadCourseDetails(String str) {
        // The projection order fixes the column positions, _id at 0 through course_visit_count at
        // 4, and the visited check reads by that index.
        Cursor cursorQuery = getApplication().getApplicationContext().getContentResolver().query(Uri.withAppendedPath(com.valmerix.sqlite.CourseContract.CourseEntry.CONTENT_URI, str), new String[]{"_id", "course_id", "course_date", "course_string", "course_visit_count"}, null, null, null);
        if (cursorQuery != null && cursorQuery.getCount() >= 1) {
            if (cursorQuery.moveToFirst()) {
                // course_string holds the whole course as JSON and is parsed with the
                // CourseDetailsObject type token.
                CourseDetailsObject courseDetailsObject = (CourseDetailsObject) new Gson().fromJson(cursorQuery.getString(cursorQuery.getColumnIndex("course_string")), new DiscussTabViewModel$25().getType());
                cursorQuery.getColumnIndex("course_date");
                // Column 4 is course_visit_count
                if (courseDetailsObject != null) {
                    courseDetailsObject.setVisited(cursorQuery.getInt(4) > 0);
                }
                // The visited flag is set before publishing, so observers never see the object
                // without it. A count of 3 gives true and 0 gives false.
                this.courseDetails.setValue(courseDetailsObject);
                cursorQuery.close();
            }
            return;
        }
        if (cursorQuery != null) {
            cursorQuery.close();
        }
        // No row or no cursor publishes null, so observers can tell a missing course from a loaded
        // one.
        this.courseDetails.setValue(null);
    }
}
