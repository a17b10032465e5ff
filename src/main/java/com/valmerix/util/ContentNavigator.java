package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.ui.activities.NewCompProfileActivity;

/**
 * Opens the screens that show one item of the app. The content page is named by class name while
 * it waits out of the build.
 */
public class ContentNavigator {
    /** The content page of one item, with the list it belongs to so next/previous keep working. */
    public static void openContent(Activity activity, long contentId, String guidWithType, String title,
                                   String listJson, int position) {
        Intent intent = new Intent().setClassName(activity, "com.valmerix.activity.ContentPageActivity");
        intent.putExtra("conId", contentId);
        intent.putExtra("guidWithType", guidWithType);
        intent.putExtra("title", title);
        intent.putExtra("docsVideosList", listJson);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /** The test of one quiz, with the list it belongs to so next/previous keep working after it. */
    public static void openQuiz(Activity activity, String quizId, String quizGuid, String title,
                                String listJson, int position) {
        Intent intent = new Intent(activity, TestInstructionsActivity.class);
        intent.putExtra("quizId", quizId);
        intent.putExtra("quizGuid", quizGuid);
        intent.putExtra("title", title);
        intent.putExtra("docsVideosList", listJson);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    public static void openUserProfile(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, NewCompProfileActivity.class).putExtra("user_id", userId));
    }

    /** A test a list row names: its instructions screen, with its title and course. */
    public static void openTest(Activity activity, String testId, String title, String courseId) {
        activity.startActivity(new Intent(activity, TestInstructionsActivity.class)
                .putExtra("quizId", testId).putExtra("title", title).putExtra("courseId", courseId));
    }

    public static void openCourse(Activity activity, String courseId) {
        activity.startActivity(new Intent(activity, CourseActivity.class).putExtra("courseId", courseId));
    }
}
