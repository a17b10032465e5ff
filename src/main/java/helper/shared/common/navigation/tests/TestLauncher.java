/*
 * Starts TestInstructionsActivity for a quiz, passing its id, guid and title as the extras quizId,
 * quizGuid and name.
 */
package helper.shared.common.navigation.tests;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.activity.TestInstructionsActivity;

/** Opens a test through its instructions screen. */
public final class TestLauncher {
    private TestLauncher() {
    }

    public static void openTest(Activity activity, String quizId, String quizGuid, String title) {
        Intent intent = new Intent(activity, TestInstructionsActivity.class);
        intent.putExtra("quizId", quizId);
        intent.putExtra("quizGuid", quizGuid);
        // The title travels under the key name, not title.
        intent.putExtra("name", title);
        activity.startActivity(intent);
    }
}
