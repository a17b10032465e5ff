/*
 * Confirmation screen that enrolls the user in the category passed in its launching intent. On
 * create it shows the category, picks an icon from mainCatName and schedules an AutoEnrollReceiver
 * alarm three minutes ahead; Proceed logs analytics events and calls enrollCategory. While the
 * enrollment request runs, two Handlers swap the loading text on a timer, and both outcomes remove
 * those pending runnables. Success cancels the alarms, saves the category, starts a sync task and
 * after one second reopens HomeActivity in a new task; failure retries once automatically, then
 * offers a retry dialog.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import com.valmerix.adapter.CourseListAdapter;
import com.valmerix.asynctask.EnrollmentSyncTask;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.AutoEnrollReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.ContentDatabase;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserCacheManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.humanities.R;

public class JoinNewCourseActivity2 extends BaseActivity {

    private UserCacheManager userSession;
    private FirebaseAnalytics analytics;
    private String catName, catId, mainCatName, clickedLink;
    /**
     * Runs the 2-second chain of loading messages, and after success the 1-second delay before
     * leaving.
     */
    private Handler messageHandler;
    /**
     * A separate handler for the single 12-second slow-request message, so it can be removed apart
     * from the message chain.
     */
    private Handler timeoutHandler;
    private Runnable accountSetupRunnable;
    private Runnable profileRunnable;
    private Runnable coursesRunnable;
    private Runnable slowMessageRunnable;
    /**
     * Counts attempts in the current round: 1 is the first try and 2 means the automatic retry has
     * been used, after which a failure shows the dialog instead.
     */
    private int retryCount = 1;
    /**
     * Default shared preferences: read for a stored "clicked_link", and written with the enrolled
     * catId and catName on success.
     */
    private SharedPreferences preferences;

    /**
     * Logs the exit event before the default back behaviour; the on-screen back arrow logs its own
     * event and calls finish().
     */
    @Override
    public void onBackPressed() {
        analytics.logEvent("ChooseCatLast_exit", null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = new UserCacheManager(this);
        analytics = FirebaseAnalytics.getInstance(this);
        AppUtils.setupActivity(this);
        setContentView(com.valmerix.humanities.R.layout.activity_join_new_course2);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        clickedLink = preferences.getString("clicked_link", "");

        messageHandler = new Handler();
        timeoutHandler = new Handler();

        // The three runnables chain themselves. This one is posted 2 s after a request starts and
        // posts profileRunnable 2 s later, which posts coursesRunnable 2 s after that, so the
        // messages appear at about 2, 4 and 6 s unless the request ends first.
        accountSetupRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(JoinNewCourseActivity2.this, "Setting up account...");
                messageHandler.postDelayed(profileRunnable, 2000);
            }
        };

        profileRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(JoinNewCourseActivity2.this, "Creating Your Profile..");
                messageHandler.postDelayed(coursesRunnable, 2000);
            }
        };

        // Last step of the chain; it posts nothing further.
        coursesRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(JoinNewCourseActivity2.this, "Adding your Courses.");
            }
        };

        slowMessageRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(JoinNewCourseActivity2.this, "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
            }
        };

        ImageView ivBackButton = findViewById(com.valmerix.humanities.R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("ChooseCatLast_back_btn", null);
                finish();
            }
        });
        TextView tvTitle = findViewById(com.valmerix.humanities.R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);

        // getExtras() is used without a null check, so the launching intent must carry extras; a
        // missing key falls back to "".
        catId = getIntent().getExtras().getString("catId", "");
        catName = getIntent().getExtras().getString("catName", "");
        mainCatName = getIntent().getExtras().getString("mainCatName", "");

        TextView tvCategory = findViewById(com.valmerix.humanities.R.id.tvCategory);
        tvCategory.setText(catName);

        ImageView ivCategoryImage = findViewById(com.valmerix.humanities.R.id.ivCategoryImage);
        // Matching ignores case. A known name picks its icon, an unknown name hides the image, and
        // an empty name shows the class 1 to 12 icon.
        if (!TextUtils.isEmpty(mainCatName)) {
            if (mainCatName.equalsIgnoreCase("Entrance Exams")) {
                ivCategoryImage.setImageResource(com.valmerix.humanities.R.drawable.ic_all_exams);
            } else if (mainCatName.equalsIgnoreCase("Class 5 - Class 12") || mainCatName.equalsIgnoreCase("Class 1 - Class 12")) {
                ivCategoryImage.setImageResource(com.valmerix.humanities.R.drawable.ic_1to12_without_text);
            } else if (mainCatName.equalsIgnoreCase("Graduation")) {
                ivCategoryImage.setImageResource(com.valmerix.humanities.R.drawable.ic_graduation_48dp);
            } else if (mainCatName.equalsIgnoreCase("Finance and Business")) {
                ivCategoryImage.setImageResource(com.valmerix.humanities.R.drawable.ic_finance_48dp);
            } else if (mainCatName.equalsIgnoreCase("Foreign Languages")) {
                ivCategoryImage.setImageResource(com.valmerix.humanities.R.drawable.ic_foreign_languages_48dp);
            } else if (mainCatName.equalsIgnoreCase("Programming")) {
                ivCategoryImage.setImageResource(com.valmerix.humanities.R.drawable.ic_programming_48dp);
            } else if (mainCatName.equalsIgnoreCase("Skill Development")) {
                ivCategoryImage.setImageResource(com.valmerix.humanities.R.drawable.ic_skill_development_48dp);
            } else if (mainCatName.equalsIgnoreCase("Learn Other Topics")) {
                ivCategoryImage.setImageResource(com.valmerix.humanities.R.drawable.ic_miscellaneous_70dp);
            } else {
                ivCategoryImage.setVisibility(View.GONE);
            }
        } else {
            ivCategoryImage.setVisibility(View.VISIBLE);
            ivCategoryImage.setImageResource(com.valmerix.humanities.R.drawable.ic_1to12_without_text);
        }

        TextView tvEnrollStatement = findViewById(com.valmerix.humanities.R.id.tvEnrollStatement);
        tvEnrollStatement.setText(String.format("You have selected %s\n\nClick on the 'Proceed' button below to confirm", catName));

        CardView cvProceed = findViewById(com.valmerix.humanities.R.id.cvProceed);
        cvProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same bundle, holding CatName, goes to both Firebase Analytics and the
                // Facebook event logger.
                Bundle params = new Bundle();
                params.putString("CatName", catName);
                analytics.logEvent("ChooseCatLast_proceed_btn", params);

                AppEventsLogger logger = AppEventsLogger.newLogger(JoinNewCourseActivity2.this);
                logger.logEvent("Category Selected", params);

                enrollCategory("Setting up your courses...");
            }
        });

        // Schedule the auto-enroll broadcast after 3 minutes
        Intent intent = new Intent(this, AutoEnrollReceiver.class);
        intent.putExtra("catName", catName);
        intent.putExtra("catId", catId);
        intent.putExtra("token", userSession.getToken());
        try {
            // The receiver gets catName, catId and the current token. Request code 786 with an
            // equal intent lets the success path build a matching PendingIntent to cancel this
            // alarm, and FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
            @SuppressLint("UnspecifiedImmutableFlag") PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 786, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // Cancelling first removes any alarm left by an earlier visit, so one auto-enroll
                // is pending per matching intent.
                alarmManager.cancel(pendingIntent);
                // Alarm type 0 is AlarmManager.RTC_WAKEUP, so the trigger is wall-clock time; 3 *
                // 60 * 1000 gives 180000 ms.
                alarmManager.setExact(0, System.currentTimeMillis() + (3 * 60 * 1000), pendingIntent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the loading dialog with the given text, sends the enrollment request with the token
     * and catId, and posts both message timers again, so each call starts a fresh round of timed
     * messages.
     */
    private void enrollCategory(String s) {
        LoadingDialog.show(this, s);
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("catId", catId).build();
        messageHandler.postDelayed(accountSetupRunnable, 2000);
        timeoutHandler.postDelayed(slowMessageRunnable, 12000);
        // The anonymous ResponseResolver calls back into this activity and uses its handlers,
        // runnables and counters directly.
        RestClient.getNewApiInterface().enrollCategoryCourses(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, "Enroll_CategoryCourses", params.toString()) {
            @Override
            public void failure(APIError error) {
                // Every pending message is removed before the next step is chosen, so no timed
                // text replaces the retry text or the error dialog.
                messageHandler.removeCallbacks(accountSetupRunnable);
                messageHandler.removeCallbacks(profileRunnable);
                messageHandler.removeCallbacks(coursesRunnable);
                timeoutHandler.removeCallbacks(slowMessageRunnable);
                // Worked example: the first failure finds retryCount 1, raises it to 2 and
                // re-sends with the "longer" message; a second failure finds 2, dismisses the
                // loader and shows the dialog.
                if (retryCount < 2) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            retryCount++;
                            enrollCategory("This is taking a bit longer, please wait...");
                        }
                    });
                } else if (retryCount == 2) {
                    LoadingDialog.dismiss();
                    // Retry resets the counter to 1, so a user retry again gets one automatic
                    // retry before the dialog returns; cancel leaves the loader dismissed and the
                    // screen open.
                    ConfirmDialog.getInstance(JoinNewCourseActivity2.this).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    retryCount = 1;
                                    enrollCategory("Setting up your courses...");
                                }
                            });
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
            }

            @Override
            public void success(StatusMessage result) {
                // Cancel the alarm since enrollment was successful
                Intent intent = new Intent(JoinNewCourseActivity2.this, AutoEnrollReceiver.class);
                // Built with the same receiver class, request code 786 and flag as in onCreate, so
                // cancel removes that pending auto-enroll alarm.
                @SuppressLint("UnspecifiedImmutableFlag") PendingIntent pendingIntent = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 786, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                }

                Intent i = new Intent(JoinNewCourseActivity2.this, MyNotificationPublisher.class);
                // Request code 687 with a MyNotificationPublisher intent matches that publisher's
                // pending broadcast, which is cancelled as well; matching ignores extras, so this
                // bare intent is enough.
                @SuppressLint("UnspecifiedImmutableFlag") PendingIntent pendingIntent1 = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 687, i, PendingIntent.FLAG_UPDATE_CURRENT);
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent1);
                }

                messageHandler.removeCallbacks(accountSetupRunnable);
                messageHandler.removeCallbacks(profileRunnable);
                messageHandler.removeCallbacks(coursesRunnable);
                timeoutHandler.removeCallbacks(slowMessageRunnable);
                // the joined class is the user's class from now on
                preferences.edit().putString("catId", catId).putString("catName", catName).apply();
                // The sync task starts before the 1-second delay, so it begins while the loading
                // dialog is still up.
                new EnrollmentSyncTask(JoinNewCourseActivity2.this).execute();
                // After 1000 ms the dialog is closed if still shown, the locally stored
                // enrolled-course rows are deleted through the content resolver, and the course
                // list selection is reset to index 0 before leaving.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (LoadingDialog.isShowing()) {
                            LoadingDialog.dismiss();
                        }
                        Uri userCoursesUri = Uri.withAppendedPath(ContentDatabase.Contract.BASE_URI, "enrolled_courses");
                        getContentResolver().delete(userCoursesUri, null, null);
                        CourseListAdapter.setSelectedIndex(0);
                        finish();

                        Intent intent = new Intent(JoinNewCourseActivity2.this, HomeActivity.class);
                        intent.putExtra("showInfinityPopup", false);
                        // NEW_TASK with CLEAR_TASK clears the existing task, so HomeActivity
                        // starts as its root and back no longer returns to the selection screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        // A link stored before enrollment is opened once over the home screen,
                        // then removed from preferences so a later enrollment does not open it
                        // again.
                        if (!TextUtils.isEmpty(clickedLink)) {
                            AppUtils.openDeepLink(Uri.parse(clickedLink), JoinNewCourseActivity2.this, "Explore Course");
                            preferences.edit().remove("clicked_link").apply();
                        }
                    }
                }, 1000);
            }
        });
    }
}
