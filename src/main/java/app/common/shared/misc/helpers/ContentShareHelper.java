package app.common.shared.misc.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.TestInstructionsActivity;

/**
 * Shares a content link, and opens the screen of a course, test or question that a list
 * row points at (with the extras those screens read elsewhere in the app).
 */
public final class ContentShareHelper {

    private ContentShareHelper() {
    }

    /** Offers the link to the apps that can send text. An empty link shares nothing. */
    public static void share(Activity activity, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, link);
        activity.startActivity(Intent.createChooser(send, "Share using"));
    }

    public static void openCourse(Context context, String courseId) {
        context.startActivity(new Intent(context, CourseActivity.class).putExtra("courseId", courseId));
    }

    public static void openQuiz(Activity activity, String quizId, String quizGuid, String courseId) {
        activity.startActivity(new Intent(activity, TestInstructionsActivity.class)
                .putExtra("quizId", quizId)
                .putExtra("quizGuid", quizGuid)
                .putExtra("courseId", courseId));
    }

    public static void openTest(Context context, String testId, String title, int sourceType, String sourceId) {
        context.startActivity(new Intent(context, TestInstructionsActivity.class)
                .putExtra("quizId", testId)
                .putExtra("quizGuid", "")
                .putExtra("title", title)
                .putExtra("sourceType", sourceType)
                .putExtra("sourceId", sourceId));
    }

    /** The other user's profile (ContentNavigator opens it). */
    public static void openProfile(Activity activity, String userId) {
        com.valmerix.util.ContentNavigator.openUserProfile(activity, userId);
    }

    public static void openQuestion(Context context, String forumId) {
        openQuestion(context, forumId, false);
    }

    /** showKeyboard opens the question ready for an answer. */
    public static void openQuestion(Context context, String forumId, boolean showKeyboard) {
        context.startActivity(new Intent(context, QuestionActivity.class)
                .putExtra("forum_id", forumId)
                .putExtra("show_keyboard", showKeyboard));
    }

    public static void openAnswer(Context context, String forumId, boolean showKeyboard) {
        openQuestion(context, forumId, showKeyboard);
    }
}
