package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.adapter.CourseListAdapter;
import com.valmerix.adapter.HomePagerAdapter;
import com.valmerix.asynctask.InfinityDataTask;
import com.valmerix.callback.CourseClickCallback;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.ActivityHomeBinding;
import com.valmerix.databinding.DialogDarkModeBinding;
import com.valmerix.databinding.DialogGroupJoinedBinding;
import com.valmerix.databinding.DialogJoinGroupBinding;
import com.valmerix.databinding.DialogNeedHelpBinding;
import com.valmerix.databinding.DialogSnapBinding;
import com.valmerix.databinding.DialogSwitchAppBinding;
import com.valmerix.datamodels.ClassInforFromLinkModel;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.DiscussFragment;
import com.valmerix.fragment.LearnFragmentNew;
import com.valmerix.fragment.ProfileFragment;
import com.valmerix.humanities.R;
import com.valmerix.leaderboardgroupchat.LeaderBoardGroupActivity;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.EditProfileReminder;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.ContentDatabase;
import com.valmerix.sqlite.DataContract;
import com.valmerix.sqlite.history.HistoryContract;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.ActivityTracker;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ContentNavigator;
import com.valmerix.util.DebugLog;
import com.valmerix.util.DisplayUtils;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Class-wide lint suppression for SharedPreferences.commit(). Several methods here use commit,
 * which writes to disk synchronously before returning, so values such as the saved offer time or
 * the level counters are stored before the next step runs.
 */
@SuppressLint("ApplySharedPref")
public class HomeActivity extends AppCompatActivity implements OnClickListener {

    /**
     * Epoch millis of the previous back press. It is static, so it outlives a single instance.
     * onBackPressed sets it at the end of every call and finishes when the next press lands within
     * 2000 ms. Example: presses at 10,000 and 11,500 ms exit; presses at 10,000 and 12,500 ms only
     * show the toast again.
     */
    private static long lastTapTime;
    /**
     * Toolbar title view, static so the static setTitleText can write to it. init() rebinds it to
     * the current instance's view, and a click on it opens the drawer through onClick.
     */
    private static TextView titleText;
    /**
     * Last title text chosen by any path. updateTitle copies it back into titleText after each
     * page change and at the end of setupViewPager, so every writer sets both the view and this
     * string.
     */
    private static String titleString;
    /**
     * Selected category name from the "catName" preference, where "0" or empty means no category.
     * It is static and also overwritten by setTitleText. Banners, reminder text and title choices
     * check for empty or "0" before using it.
     */
    private static String categoryName;
    private DrawerLayout drawerLayout;
    /**
     * Shared slot for AlertDialogs: the offline dialog, language picker, invite code, dark mode,
     * feedback and coupon result dialogs all assign it. Code that dismisses or styles alertDialog
     * acts on whichever one was built last.
     */
    private AlertDialog alertDialog;
    private ViewPager viewPager;
    private String currentScreenName;
    private TabLayout tabLayout;
    /**
     * drawerClosedOnBack is set when a back press closes the drawer and cleared at the end of
     * every onBackPressed. scrollToExtra and showInfinityPopup come from the launching intent,
     * with defaults false and true. isSubscribed starts from the cached user and is flipped by the
     * purchase and expiry receivers.
     */
    private boolean drawerClosedOnBack, scrollToExtra, isSubscribed, showInfinityPopup;
    private String currentCatId;
    private Handler handler;
    private Runnable pendingRunnable;
    private UserCacheManager userSession;
    private String inviteToken;
    private UserData userData;
    private LocalBroadcastManager localBroadcastManager;
    private RelativeLayout toolbarLayout;
    /**
     * favoriteScreenCount mirrors the "show_favorite_screen1" preference and counts course taps on
     * the favourite-courses panel. userLevel follows the level from the level receiver or a
     * profile update. contentRead and testAttempted are the values stored by loadUserLevel, read
     * once in onCreate.
     */
    private int favoriteScreenCount, userLevel, contentRead, testAttempted;
    private RelativeLayout demoLearnLayout, demoDiscussLayout, demoProfileLayout,
            notificationLayout, infinitySubscriptionLayout,
            checkPricingLayout, rootBannerLayout, streakLayout;
    private ListView favoriteCoursesList;
    /**
     * launchCount is the "launch_count" value from the "apprater" preferences, read in onCreate
     * after init(). offerSecondsLeft is updated on every tick of offerTimer and saved by onPause
     * so the countdown can resume.
     */
    private long launchCount, offerSecondsLeft;
    /**
     * Layout boxes that setupTabs sizes to a third of the screen width.
     */
    private View box1, box3, box4, boxBottomLeft3;
    /**
     * infinity2Layout is the top banner with the offer countdown, infinity3Layout the bottom
     * floating banner, retryFailureView the failure banner, and middleScreenView the
     * favourite-courses panel. The two banners add bottom padding to the pager while shown, and
     * hiding them resets the padding to zero.
     */
    private View infinity2Layout, infinity3Layout, retryFailureView, middleScreenView;
    private ActivityHomeBinding binding;
    /**
     * Countdown shown in offerTimerText. startOfferTimer cancels any previous one before creating
     * a new one, and onPause cancels it after saving the remaining time.
     */
    private CountDownTimer offerTimer;
    /**
     * Hook a page can set through setBackPressListener. onBackPressed consults it only when the
     * drawer is closed and the Learn page is current.
     */
    private BackPressListener backPressListener;
    /**
     * Streak or level exit sheet, kept in a field so its own buttons and onDestroy can dismiss it.
     */
    private BottomSheetDialog exitBottomSheet;
    private FirebaseAnalytics analytics;
    /**
     * Shared slot for the custom popups (join group, group joined, snap, switch app). Each show
     * method replaces it, and the dismiss helpers close whichever dialog it holds at click time.
     */
    private Dialog dialog;
    public TextView userNameText, notificationCountText, shareAppText, applyCouponText, moreText;
    public TextView bottomAdText, failureAdText, streakCountText, firstNameText, walletAmountText;
    public TextView editProfileText, topAdText, offerTimerText, changePasswordText, quoteText;
    /** The toolbar's title and the tab bar, as the Learn tab reads them. */
    public TextView tvCategoryTitle;
    public View bottomBar;
    /**
     * showDemoPrefs stores the tab demo flags and levelPrefs ("user_level") the level data and
     * popup counters. appRaterPrefs holds the launch count and streakPrefs ("pref_streak_cache")
     * the daily streak date and duration. defaultPrefs holds the rest, including category, banner
     * and referral state.
     */
    private SharedPreferences showDemoPrefs, defaultPrefs, levelPrefs, appRaterPrefs, streakPrefs;
    private ImageView closeImage, searchImage, streakImage;
    private CallbackManager callbackManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    private LinearLayout menuLayout;
    private AppBarLayout appBarLayout;
    /**
     * A 12-hour pattern with an AM/PM marker, fixed to the US locale so the stored strings parse
     * the same whatever the device language. It is used for the offer-timer save time and the
     * profile reminder date.
     */
    private final DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
    /**
     * Full and first name from the cached user, filled by refreshUserInfo. They stay empty until
     * then, so greeting text built earlier would show no name.
     */
    private String userFullName = "", userFirstName = "";
    /**
     * Registered in onResume and unregistered in onPause, so an expiry only changes the screen
     * while it is in front. After it runs, refreshUserInfo treats the user as not subscribed.
     */
    private final BroadcastReceiver subscriptionExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isSubscribed = false;
            editProfileText.setText(R.string.upgrade);
        }
    };
    /**
     * Registered for "profile_updated" in onCreate and removed in onDestroy, so it also runs while
     * the screen is in the background. It reloads the cached user and refreshes the drawer only
     * for a positive user id. It then moves to the Profile page unless the sender passes
     * switchTab=false.
     */
    private BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userData = userSession.getUserData();
            if (userData != null && userData.getUserId() > 0) {
                userLevel = userData.getLevelNew();
                refreshUserInfo();
            }
            if (intent.getBooleanExtra("switchTab", true)) {
                AppUtils.logProfileTabOpened(HomeActivity.this, currentScreenName);
                viewPager.setCurrentItem(2);
            }
        }
    };
    /**
     * Runs on "content_purchased"; it is registered in onResume and removed in onDestroy. It marks
     * the user as subscribed in memory and in the session cache, and hides the banners, wallet
     * line and pricing entries. It then rebuilds the pager and tabs, so the fragments get
     * isSubscribed=true and no fourth subscription tab is added.
     */
    private final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isSubscribed = true;
            userData = userSession.getUserData();
            userData.setSubscribed(true);
            // Stored so later session reads, such as the share entry check in onClick, see the
            // subscription.
            userSession.storeUser(userData);
            rootBannerLayout.setVisibility(View.GONE);
            // The top and bottom banners add 40 px of bottom padding to the pager when shown; with
            // them gone the padding goes back to zero.
            viewPager.setPadding(0, 0, 0, 0);
            infinity2Layout.setVisibility(View.GONE);
            infinity3Layout.setVisibility(View.GONE);
            retryFailureView.setVisibility(View.GONE);
            walletAmountText.setVisibility(View.GONE);
            checkPricingLayout.setVisibility(View.GONE);
            shareAppText.setText("Share App");
            infinitySubscriptionLayout.setVisibility(View.GONE);
            editProfileText.setText(R.string.infinity_member);
            setupViewPager();
            setupTabs();
        }
    };
    /**
     * handles this app's own "com.valmerix.CONNECTIVITY_CHANGE" broadcast. The extra is true when
     * sent from onAvailable and false from onLost.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("noConnectivity")) {
                // A true extra only closes an offline dialog that is still showing, with a toast.
                // Because alertDialog is shared, whichever popup it holds is dismissed; if none is
                // showing, nothing happens.
                if (intent.getBooleanExtra("noConnectivity", true)) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                        Toast.makeText(HomeActivity.this, "Back Online", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Offline case: a new dialog is built on each lost-network broadcast and stored in
                // alertDialog, so the next back-online broadcast can dismiss it.
                View alertDialogView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_offline, null);
                TextView tvPositive = (TextView) alertDialogView.findViewById(R.id.tvPositive);
                TextView tvNegative = (TextView) alertDialogView.findViewById(R.id.tvNegative);
                alertDialog = new AlertDialog.Builder(HomeActivity.this)
                        .setTitle("You're offline!")
                        .setMessage("View your downloads without internet")
                        .setCancelable(true)
                        .setView(alertDialogView)
                        .create();
                // Leads to OfflineContentActivity, in line with the dialog's message about
                // downloads.
                tvPositive.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        startActivity(new Intent(HomeActivity.this, OfflineContentActivity.class));
                    }
                });
                tvNegative.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry: clearing the adapter first drops the old pages before
                        // setupViewPager builds new fragments. The tab bar is then tied to the new
                        // adapter, and setupTabs restyles the tabs it creates.
                        viewPager.setAdapter(null);
                        setupViewPager();
                        tabLayout.setupWithViewPager(viewPager);
                        setupTabs();
                        alertDialog.dismiss();
                    }
                });
                try {
                    // Showing a dialog for an activity that is finishing or destroyed fails with a
                    // window token error, hence the guard and the catch around show().
                    if (!isFinishing() && !isDestroyed()) {
                        alertDialog.show();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };
    /**
     * Listens for "level_updated" (registered in onResume); a missing extra or a level of 0 is
     * ignored. Otherwise the new level is compared with the level stored by loadUserLevel, or with
     * the cached user's level when none is stored, and a rise shows the level-up popup. The stored
     * level is not written here; loadUserLevel is the path that stores it.
     */
    private BroadcastReceiver levelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("level")) {
                int newLevel = intent.getIntExtra("level", 0);
                if (newLevel != 0) {
                    userLevel = newLevel;
                    // -1 marks "no stored level". If the session has no user either, oldLevel
                    // stays -1 and no popup appears. Example: stored 3 and broadcast 5 give a
                    // popup for a jump of 2.
                    int oldLevel = levelPrefs.getInt("user_level", -1);
                    if (oldLevel == -1) {
                        if (userSession.getUserData() != null) {
                            oldLevel = userSession.getUserData().getLevelNew();
                        }
                    }
                    if (oldLevel > -1) {
                        if (userLevel > oldLevel) showLevelUpDialog(userLevel, oldLevel);
                    }
                }
            }
        }
    };
    /**
     * Runs on "password_set". It updates the drawer label and the in-memory user, so a later
     * tvChangePassword click opens the change-password screen instead of the set-password one.
     */
    private BroadcastReceiver passwordSetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            changePasswordText.setText(R.string.change_password);
            if (userData != null) {
                userData.setPasswordSet(true);
            }
        }
    };

    /**
     * Fallback source for the favourite-courses panel, used when the view model in init() delivers
     * an empty list. It asks the server for enrolled courses with progress. When at least one
     * comes back, it shows up to five of them, with the same click handling as the view-model
     * path.
     */
    private void loadEnrolledCourses() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", userSession.getUserId())
                .add("ShowCourseProgress", 1)
                .add("token", userSession.getToken())
                .build();
        RestClient.getNewApiInterface().getEnrolledCourses(commonParams.getMap()).enqueue(new ResponseResolver<CourseDictionary>(HomeActivity.this, "Course_Enrolled", commonParams.toString()) {
            @Override
            public void success(CourseDictionary courseDictionary) {
                if (courseDictionary != null) {
                    // A null list returns at once and an empty list skips the block, so the panel
                    // keeps its hidden state.
                    if (courseDictionary.getPurchasedCourses() == null) return;
                    if (courseDictionary.getPurchasedCourses().size() != 0) {
                        ArrayList<Course> courseArrayList = courseDictionary.getPurchasedCourses();
                        ArrayList<Course> courses = new ArrayList<>();
                        // Takes the first five: 8 courses give items 0 to 4, and 3 courses give
                        // all three.
                        for (int i = 0; i < Math.min(courseArrayList.size(), 5); i++) {
                            Course course = courseArrayList.get(i);
                            courses.add(course);
                        }
                        CourseListAdapter courseAdapter = new CourseListAdapter(HomeActivity.this, courses, true, new CourseClickCallback() {
                            @Override
                            public void onCourseClick(View v, int position) {
                                HomeActivity.this.analytics.logEvent("Middle_screen_course_click", null);
                                Course course = courses.get(position);
                                ContentNavigator.openCourse(HomeActivity.this, course.getCourseId());
                                // Each course tap increments the counter and saves it. init()
                                // offers the panel only while the saved value is below 2, so the
                                // second tap ends it for later launches. From then on the Learn
                                // demo can appear once the launch count passes 3.
                                favoriteScreenCount += 1;
                                // Hides the panel half a second later, after the course screen has
                                // been started.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        middleScreenView.setVisibility(View.GONE);
                                    }
                                }, 500);
                                defaultPrefs.edit().putInt("show_favorite_screen1", favoriteScreenCount).apply();
                            }
                        });
                        favoriteCoursesList.setAdapter(courseAdapter);
                        DisplayUtils.setListViewHeight(favoriteCoursesList);
                        middleScreenView.setVisibility(View.VISIBLE);
                        HomeActivity.this.analytics.logEvent("Middle_screen_visible", null);
                        // The close icon hides the panel for this session only. The counter is not
                        // changed, so the panel can come back on the next launch.
                        closeImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HomeActivity.this.analytics.logEvent("Middle_screen_dismiss", null);
                                middleScreenView.setVisibility(View.GONE);
                            }
                        });
                        // refreshUserInfo has already run in init() before this request is
                        // started, so the greeting gets the first name when one is set.
                        firstNameText.setText(String.format("All set %s!", userFirstName));
                        quoteText.setText("Start with your favourite course");
                    }
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Fetches the user's level and counters and stores them in levelPrefs. The comparison reads
     * "user_level" before it is replaced, so a rise over the previously stored level shows the
     * popup. On first run the cached user's level stands in for the stored one. The stored
     * counters are overwritten only after that check.
     */
    private void loadUserLevel() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("UserId", userSession.getUserId())
                .build();
        RestClient.getNewApiInterface().getUserLevelDetails(commonParams.getMap()).enqueue(new ResponseResolver<LevelDetails>(HomeActivity.this, "UserLevelDetails", commonParams.toString()) {
            @SuppressLint("ApplySharedPref")
            @Override
            public void success(LevelDetails levelDetails) {
                // A response without a new-level block changes nothing, including the stored
                // counters.
                if (levelDetails.getNewLevel() != null) {
                    int newLevel = levelDetails.getNewLevel().getLevel();
                    int oldLevel = levelPrefs.getInt("user_level", -1);
                    if (oldLevel == -1) {
                        if (userSession.getUserData() != null) {
                            oldLevel = userSession.getUserData().getLevelNew();
                        }
                    }

                    // Example: stored 4 and server 6 give a popup for a two-level jump. Stored 6
                    // and server 6, or neither a stored nor a cached level (-1), give none.
                    if (oldLevel > -1) {
                        if (newLevel > oldLevel) showLevelUpDialog(newLevel, oldLevel);
                    }

                    // Each value is committed synchronously. "correct_answers" is what the level
                    // exit sheet in onBackPressed reads to count the answers left to the next
                    // level.
                    levelPrefs.edit().putInt("content", levelDetails.getConRead()).commit();
                    levelPrefs.edit().putInt("test", levelDetails.getTestAttempted()).commit();
                    levelPrefs.edit().putInt("correct_answers", levelDetails.getNewLevel().getCorrectAnswers()).commit();
                    levelPrefs.edit().putInt("user_level", newLevel).commit();

                    // Refreshes the Profile page's level label in place. Page 2 of the adapter is
                    // the ProfileFragment added by setupViewPager, and its tvLevel can be null
                    // before that fragment's view exists.
                    HomePagerAdapter adapter = (HomePagerAdapter) viewPager.getAdapter();
                    if (adapter != null) {
                        ProfileFragment profileFragment = (ProfileFragment) adapter.getItem(2);
                        TextView tvLevel = profileFragment.tvLevel;
                        if (tvLevel != null) {
                            tvLevel.setText(String.valueOf(newLevel));
                        }
                    }
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Started from onCreate when the launching intent carries a "token" extra. The server's class
     * info for that invite goes to openDiscussWithInvite, which switches to the Discuss page and
     * shows the join prompt. A failed request shows nothing.
     */
    private void fetchInviteClassInfo() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("inviteToken", inviteToken)
                .build();
        RestClient.getNewApiInterface().getClassInfoByToken(commonParams.getMap()).enqueue(new ResponseResolver<ClassInforFromLinkModel>(HomeActivity.this, "Class_GetClassInfoByToken", commonParams.toString()) {
            @Override
            public void success(ClassInforFromLinkModel dataModel) {
                // Status 400 marks an invite the server refused. The prompt still opens, and
                // showJoinDialog then shows the server's message with only an OK button.
                if (dataModel.getStatus() != 400) HomeActivity.this.analytics.logEvent("gp_invite_popup_view", null);
                openDiscussWithInvite(dataModel);
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Sends the same invite token to join the group. A 400 status shows the snap dialog with the
     * server's message; any other status shows the joined dialog, whose button opens the group
     * leaderboard.
     */
    private void joinClassGroup(ClassInforFromLinkModel dataModel) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("inviteToken", inviteToken)
                .build();
        RestClient.getNewApiInterface().joinClassGroup(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(HomeActivity.this, "Class_JoinClass", commonParams.toString()) {
            @Override
            public void success(StatusMessage response) {
                if (response.getStatus() == 400) {
                    showSnapDialog(response.getMessage());
                } else {
                    HomeActivity.this.analytics.logEvent("gp_invite_popup_successful", null);
                    showGroupJoinedDialog(dataModel, response.getMessage());
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Cancels the edit-profile reminder. The PendingIntent must match the one set in
     * updateProfileReminder (same receiver class, request code 0), which is what lets AlarmManager
     * find and drop that alarm.
     */
    private void cancelProfileAlarm() {
        Intent alarmIntent = new Intent(this, EditProfileReminder.class);
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(alarmPendingIntent);
        }
    }

    /**
     * Restyles the buttons of whatever AlertDialog the alertDialog field holds.
     * AlertDialog.getButton returns null until the dialog has been created, so callers run this
     * after show(). The null checks cover dialogs that lack one of the two buttons.
     */
    private void styleAlertButtons() {
        Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (negative != null) {
            negative.setTextColor(ContextCompat.getColor(this, R.color.gray));
            negative.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf"));
        }
        if (positive != null) {
            positive.setTextColor(ContextCompat.getColor(this, R.color.darkest_blue_new));
            positive.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Black.ttf"));
        }
    }

    /**
     * Looks in the content provider for a stored "infinity_data" list. If there is no cursor or it
     * holds no rows, it starts InfinityDataTask with the session token. onCreate calls this only
     * once the launch count passes 15.
     */
    private void checkInfinityData() {
        Uri uri = Uri.withAppendedPath(ContentDatabase.ListEntry.CONTENT_URI, "infinity_data");
        String[] columns = new String[]{"list_name"};
        Cursor cursorData = getContentResolver().query(uri, columns, null, null, null);
        if (cursorData == null || cursorData.getCount() == 0) {
            new InfinityDataTask(HomeActivity.this, userSession.getToken())
                    .execute();
        } else {
            cursorData.close();
        }
    }

    /**
     * Builds the broadcast that connectivityReceiver listens for. The action string must match the
     * filter registered in onResume, or nothing receives it.
     */
    private Intent connectivityIntent(boolean noConnectivity) {
        Intent intent = new Intent();
        intent.setAction("com.valmerix.CONNECTIVITY_CHANGE");
        intent.putExtra("noConnectivity", noConnectivity);
        return intent;
    }

    /**
     * Fetches the unread notification count for the toolbar badge.
     */
    private void loadNotificationCount() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getNotificationCount(commonParams.getMap()).enqueue(new ResponseResolver<Integer>(HomeActivity.this, "GetNotificationCount", userSession.getToken() + " " + "YOUR_API_KEY") {
            @Override
            public void success(Integer count) {
                // Example: 4 shows "4" and 12 shows "9+". Any positive count also resets
                // "read_all_notifications" to false.
                if (count > 0) {
                    notificationCountText.setVisibility(View.VISIBLE);
                    defaultPrefs.edit().putBoolean("read_all_notifications", false).apply();
                    if (count <= 9) {
                        notificationCountText.setText(String.valueOf(count));
                    } else {
                        notificationCountText.setText("9+");
                    }
                } else {
                    // With no unread items, a user who has never opened notifications and has
                    // launched more than once gets "1" on the badge, with its visibility left
                    // unchanged. Otherwise the badge is hidden.
                    if (!defaultPrefs.getBoolean("notification_viewed", false) && launchCount > 1) {
                        notificationCountText.setText("1");
                    } else {
                        notificationCountText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Click target for the OK button of the refused-invite prompt; closes whatever popup the
     * dialog field holds.
     */
    private void dismissDialogOnClick(View view) {
        dialog.dismiss();
    }

    /**
     * Join click: the join request is only enqueued here, so the prompt is dismissed at once. The
     * response later replaces the dialog field with the joined or snap dialog.
     */
    private void joinAndDismiss(ClassInforFromLinkModel dataModel, View view) {
        joinClassGroup(dataModel);
        dialog.dismiss();
    }

    /**
     * Cancel click of the join prompt; closes whatever popup the dialog field holds.
     */
    private void dismissDialogAction(View view) {
        dialog.dismiss();
    }

    /**
     * Signs the user out locally and returns to the splash screen.
     */
    private void logout() {
        try {
            Date currentDate = new Date(System.currentTimeMillis());
            DateFormat dateFormat = AppConstants.DATE_FORMAT;
            // The saved streak date, or today when none is saved, is handed to
            // AppUtils.updateStreak. This runs first because streakPrefs is cleared further down.
            String streakDate = streakPrefs.getString("streak_date", dateFormat.format(currentDate));
            Date savedDate = dateFormat.parse(streakDate);
            AppUtils.updateStreak(HomeActivity.this, savedDate);

            // Removes the notifications this app has posted, so none from the old account remain.
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
            // Logs out of the Facebook SDK only when it holds an access token.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }

            // Profile, streak, study and course reminders are cancelled so none fire for a
            // signed-out user.
            cancelProfileAlarm();
            AppUtils.cancelStreakReminders(HomeActivity.this);
            AppUtils.cancelStudyReminders(HomeActivity.this);
            AppUtils.cancelCourseReminders(HomeActivity.this);

            // The session and the per-user preference files named here are each cleared as a
            // whole.
            userSession.clearUserData();
            streakPrefs.edit().clear().apply();
            HomeActivity.this.getSharedPreferences("user_data", 0).edit().clear().apply();
            HomeActivity.this.getSharedPreferences("phonenumber", 0).edit().clear().apply();
            HomeActivity.this.getSharedPreferences("profile_alarm", 0).edit().clear().apply();
            HomeActivity.this.getSharedPreferences("personal_chat_alarm", 0).edit().clear().apply();
            HomeActivity.this.getSharedPreferences("user_level", 0).edit().clear().apply();
            HomeActivity.this.getSharedPreferences("pref_weak_topic", 0).edit().clear().apply();
            HomeActivity.this.getSharedPreferences("message_sent_pref", 0).edit().clear().apply();
            HomeActivity.this.getSharedPreferences("test_attempt_pref", 0).edit().clear().apply();
            HomeActivity.this.getSharedPreferences("question_view_pref", 0).edit().clear().apply();
            HomeActivity.this.getSharedPreferences("doc_video_view_pref", 0).edit().clear().apply();
            // defaultPrefs also holds app-wide settings, so user-specific keys are removed one by
            // one instead of clearing the file. "new_account" is set to false rather than removed.
            defaultPrefs.edit().remove("dynamic_test_count").apply();
            defaultPrefs.edit().remove("infinity_time_long").apply();
            defaultPrefs.edit().putBoolean("new_account", false).apply();
            defaultPrefs.edit().remove("failed_status").apply();
            defaultPrefs.edit().remove("recommended_tests").apply();
            defaultPrefs.edit().remove("infinity_back_pressed").apply();
            defaultPrefs.edit().remove("skip_test_instructions").apply();
            defaultPrefs.edit().remove("catId").apply();
            defaultPrefs.edit().remove("catName").apply();
            defaultPrefs.edit().remove("initial_course_notification").apply();
            defaultPrefs.edit().remove("banner_data").apply();
            defaultPrefs.edit().remove("total_emoney").apply();
            defaultPrefs.edit().remove("progress_date").apply();
            defaultPrefs.edit().remove("user_activation_read_doc").apply();
            defaultPrefs.edit().remove("user_activation_attempt_test").apply();
            defaultPrefs.edit().remove("user_activation_watch_video").apply();
            defaultPrefs.edit().remove("user_activation_dynamic_test").apply();
            defaultPrefs.edit().remove("user_activation_explore_course").apply();
            defaultPrefs.edit().remove("user_activation_complete").apply();
            defaultPrefs.edit().remove("pref_has_opened_edit_profile").apply();
            defaultPrefs.edit().remove("one_tap_cancel_count").apply();
            levelPrefs.edit().clear().apply();
            AppUtils.clearCache(this);
            // Deletes all rows from the course, content, test, history, streak and list tables
            // through the content provider.
            getContentResolver().delete(DataContract.CourseEntry.CONTENT_URI, null, null);
            getContentResolver().delete(DataContract.ContentEntry.CONTENT_URI, null, null);
            getContentResolver().delete(DataContract.TestEntry.CONTENT_URI, null, null);
            getContentResolver().delete(HistoryContract.HistoryEntry.CONTENT_URI, null, null);
            getContentResolver().delete(StreakContract.StreakEntry.CONTENT_URI, null, null);
            getContentResolver().delete(ContentDatabase.ListEntry.CONTENT_URI, null, null);
            // Drops the current messaging token for this install.
            FirebaseMessaging.getInstance().deleteToken();
            HomeActivity.this.analytics.logEvent("Splash_Screen_View", null);
            // The "logout" extra is passed to SplashActivity, and finish() takes this screen off
            // the back stack.
            startActivity(new Intent(HomeActivity.this, SplashActivity.class).putExtra("logout", true));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the subscription screen with the stored category ("0" when none), a course id of "0",
     * and the source and ad text used for analytics.
     */
    private void openSubscription(String sourceName, String adText) {
        AppUtils.logSubscriptionOpened(HomeActivity.this, sourceName);
        String cId = defaultPrefs.getString("catId", "0");
        String cName = defaultPrefs.getString("catName", "0");
        Bundle bundle = new Bundle();
        bundle.putString("catId", cId);
        bundle.putString("catName", cName);
        bundle.putString("courseId", "0");
        bundle.putString("source", sourceName);
        bundle.putString("ad_text", adText);
        Intent intent = new Intent(HomeActivity.this, SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running subscription screen forward
        // instead of stacking a new one. It is set only when the REORDER_TASKS permission is
        // granted.
        if (ContextCompat.checkSelfPermission(HomeActivity.this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        startActivity(intent);
    }

    /**
     * Shown when a feature exists only in the main app. Confirm tries the main app's launch
     * intent; if starting it throws, it opens the store listing through ACTION_VIEW. A toast
     * appears when no app can handle that link, and errors from the fallback are ignored.
     */
    private void showSwitchAppDialog() {
        ConfirmDialog.getInstance(this)
                .show(null, "This feature is now available only on the main StudyHub app. Please switch to the original StudyHub app to access.", "Switch App", "Cancel", true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        try {
                            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.valmerix");
                            startActivity(LaunchIntent);
                        } catch (Exception e1) {
                            try {
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                PackageManager packageManager = getPackageManager();
                                Uri path = Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix");
                                intent.setData(path);
                                if (intent.resolveActivity(packageManager) != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(HomeActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e2) {
                            }
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
    }

    /**
     * Moves to the Discuss page and shows the join prompt. The tab-open event is logged with the
     * old currentScreenName before it is replaced, which records the screen the user came from.
     */
    private void openDiscussWithInvite(ClassInforFromLinkModel dataModel) {
        viewPager.setCurrentItem(1);
        titleText.setText(R.string.discuss);
        titleString = getString(R.string.discuss);
        AppUtils.logDiscussTabOpened(HomeActivity.this, currentScreenName);
        currentScreenName = "Discuss Tab";
        showJoinDialog(dataModel);
    }

    /**
     * Help menu with three choices; each one dismisses the menu before opening its target.
     */
    private void showHelpDialog() {
        Dialog needHelpDialog = new Dialog(this);
        needHelpDialog.setCancelable(true);
        DialogNeedHelpBinding binding = DialogNeedHelpBinding.inflate(getLayoutInflater());
        needHelpDialog.setContentView(binding.getRoot());

        binding.tvFaqs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                needHelpDialog.dismiss();
                startActivity(new Intent(HomeActivity.this, FAQActivity.class));
            }
        });

        binding.tvReportProblem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                needHelpDialog.dismiss();
                showFeedbackDialog();
            }
        });

        binding.tvCreateCourse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                needHelpDialog.dismiss();
                startActivity(new Intent(HomeActivity.this, CreateCourseActivity.class));
            }
        });

        // A fully transparent window background lets the layout's own shape show without the
        // default dialog frame.
        needHelpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        try {
            if (!isFinishing() && !isDestroyed()) {
                needHelpDialog.show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Watches network changes through ConnectivityManager, only when ACCESS_NETWORK_STATE is
     * granted. Both callbacks rebroadcast the state under the app's own action, so the UI work
     * happens in connectivityReceiver on the main thread. The callback is kept in a field so
     * unregisterNetworkCallback can remove it in onDestroy.
     */
    private void registerNetworkCallback() {
        if (Build.VERSION.SDK_INT >= 21) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    networkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            HomeActivity.this.sendBroadcast(connectivityIntent(true));
                        }

                        @Override
                        public void onLost(Network network) {
                            HomeActivity.this.sendBroadcast(connectivityIntent(false));
                        }
                    };
                    // A default NetworkRequest. The callback stays registered from onCreate until
                    // onDestroy, but its broadcasts only reach connectivityReceiver between
                    // onResume and onPause.
                    connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
                }
            }
        }
    }

    /**
     * Schedules four one-time announcement notifications at 14:00 local time, 1, 3, 5 and 11 days
     * from today, the first time it runs. The "class_group_notifications_set" flag stops later
     * launches from scheduling them again.
     */
    private void scheduleGroupNotifications() {
        try {
            if (defaultPrefs.getBoolean("class_group_notifications_set", false)) {
                return;
            }
            // Handed to MyNotificationPublisher as the "intent" extra, next to each title and
            // text.
            Intent intent = new Intent(this, HomeActivity.class);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Today at 14:00:00.000; the day offsets below are added to this base. Example: run on
            // a Monday, the alarms fall on Tuesday, Thursday, Saturday and the Friday of the
            // following week, each at 14:00.
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Intent publisherIntent = new Intent(this, MyNotificationPublisher.class);
            publisherIntent.putExtra("intent", intent);
            publisherIntent.putExtra("title", "Feature Update: StudyHub Groups");
            publisherIntent.putExtra("text", "Now you can make your personal group of friends on StudyHub. Add your friends now and let the competitions begin!");
            // Each alarm has its own request code, so the four PendingIntents stay separate. With
            // a shared code, FLAG_UPDATE_CURRENT would turn them into one intent and each set
            // would replace the last.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 66546, publisherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                // Cancelling first clears any alarm already set for this PendingIntent before the
                // exact one is set.
                alarmManager.cancel(pendingIntent);
                // setExact with RTC_WAKEUP fires at that wall-clock time even if the device is
                // asleep.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS, pendingIntent);
            }

            Intent publisherIntent1 = new Intent(this, MyNotificationPublisher.class);
            publisherIntent1.putExtra("intent", intent);
            publisherIntent1.putExtra("title", "StudyHub Groups are here!");
            publisherIntent1.putExtra("text", "Learn, Share and Compete at one place. Make your personal group on StudyHub now and learn like never before!");
            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 33131, publisherIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent1);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (3 * DateUtils.DAY_IN_MILLIS), pendingIntent1);
            }

            Intent publisherIntent3 = new Intent(this, MyNotificationPublisher.class);
            publisherIntent3.putExtra("intent", intent);
            publisherIntent3.putExtra("title", "Feature Update: StudyHub Groups");
            publisherIntent3.putExtra("text", "Now you can make your personal group of friends on StudyHub. Add your friends now and let the competitions begin!");
            PendingIntent pendingIntent3 = PendingIntent.getBroadcast(this, 66548, publisherIntent3, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent3);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (5 * DateUtils.DAY_IN_MILLIS), pendingIntent3);
            }

            Intent publisherIntent4 = new Intent(this, MyNotificationPublisher.class);
            publisherIntent4.putExtra("intent", intent);
            publisherIntent4.putExtra("title", "StudyHub Groups are here!");
            publisherIntent4.putExtra("text", "Learn, Share and Compete at one place. Make your personal group on StudyHub now and learn like never before!");
            PendingIntent pendingIntent4 = PendingIntent.getBroadcast(this, 66549, publisherIntent4, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent4);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (11 * DateUtils.DAY_IN_MILLIS), pendingIntent4);
            }

            // Written only after all four alarms are set. An exception earlier skips it, so the
            // next launch tries again.
            defaultPrefs.edit().putBoolean("class_group_notifications_set", true).apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs the offer countdown on the top banner, only while that banner is visible and the user
     * is not subscribed. onResume and the multiple-of-7 launch path in init() call it.
     */
    private void startOfferTimer() {
        if (infinity2Layout.getVisibility() == View.VISIBLE && !isSubscribed) {
            // resume the countdown saved in onPause
            long lastLeftMillis = defaultPrefs.getLong("infinity_time_long", 0L) * 1000L;
            String savedDateTime = defaultPrefs.getString("infinity_time_date", "");
            if (!TextUtils.isEmpty(savedDateTime)) {
                try {
                    Date date = dateTimeFormat.parse(savedDateTime);
                    // Subtracts the time spent away. Example: 7,200 s saved (7,200,000 ms) and 30
                    // minutes elapsed leave 5,400,000 ms, shown as 01h 30m 00s. If 2 hours or more
                    // passed, nothing is left and no timer starts.
                    long timeDifference = System.currentTimeMillis() - date.getTime();
                    if (timeDifference < lastLeftMillis) {
                        lastLeftMillis -= timeDifference;
                    } else {
                        lastLeftMillis = 0L;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Only a positive remainder below 48 hours (172,800,000 ms) starts a timer; otherwise
            // the timer text keeps its current visibility.
            if (lastLeftMillis > 0L && lastLeftMillis < (3600000L * 48L)) {
                offerTimerText.setVisibility(View.VISIBLE);
                analytics.logEvent("LearnTab_top_banner_price_timer_visible", null);
                // Cancels a timer left from an earlier call so two never tick into the same text
                // view.
                if (offerTimer != null) offerTimer.cancel();
                offerTimer = new CountDownTimer(lastLeftMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left. This is the unit onPause stores and this method
                        // multiplies back by 1000.
                        offerSecondsLeft = millisUntilFinished / 1000;
                        // Hours, then minutes within the hour, then seconds within the minute.
                        // Example: 5,430,000 ms gives 1 h, 90 − 60 = 30 min and 5,430 − 5,400 = 30
                        // s, so "Offer ends in: 01h 30m 30s".
                        String text = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                        offerTimerText.setText(text);
                    }

                    @Override
                    public void onFinish() {
                        // At zero the text disappears and offerSecondsLeft goes to 0, which makes
                        // onPause skip saving.
                        offerTimerText.setVisibility(View.GONE);
                        offerSecondsLeft = 0L;
                    }
                };
                offerTimer.start();
            }
        }
    }

    /**
     * Refreshes the drawer and toolbar from userData, which must be non-null. It sets the name and
     * first name, the alternating toolbar title, the streak icon, the wallet line, the
     * subscription-dependent labels and the password entry label.
     */
    private void refreshUserInfo() {
        if (!TextUtils.isEmpty(userData.getName())) {
            userFullName = userData.getName();
            // The first name is the first space-separated word: for a two-word name "A B" it is
            // "A", and a one-word name is used whole. It replaces the "Name" token in the bottom
            // banner text.
            userFirstName = userData.getName().split(" ").length > 1 ? userData.getName().split(" ")[0] : userData.getName();
            bottomAdText.setText(getString(R.string.why_wait_long).replace("Name", userFirstName));
        }

        // Even launch counts show the app name; odd ones show the category, or disable the title
        // when there is none. Example: launch 6 shows the app name, launch 7 with a category set
        // shows the category.
        if (launchCount % 2 == 0) {
            titleText.setText(R.string.valmerix);
            titleString = getString(R.string.valmerix);
            titleText.setEnabled(true);
        } else {
            if (!TextUtils.isEmpty(categoryName) && !categoryName.equalsIgnoreCase("0")) {
                titleText.setText(categoryName);
                titleString = categoryName;
                titleText.setEnabled(true);
            } else {
                titleText.setEnabled(false);
            }
        }
        try {
            // Builds today's and yesterday's day strings with AppConstants.DATE_FORMAT for the
            // streak URI. Only the hour field is zeroed here, so the minutes and seconds of the
            // current time are kept.
            Calendar ccl = Calendar.getInstance();
            ccl.setTimeInMillis(System.currentTimeMillis());
            ccl.set(Calendar.HOUR_OF_DAY, 0);
            Date date = new Date(ccl.getTimeInMillis());
            long millis = date.getTime() - DateUtils.DAY_IN_MILLIS;
            Date pre = new Date(millis);
            DateFormat dateFormat = AppConstants.DATE_FORMAT;
            String premillis = dateFormat.format(pre);
            String nowmillis = dateFormat.format(date);
            Uri streakUri1 = Uri.withAppendedPath(StreakContract.StreakEntry.CONTENT_URI, nowmillis);
            String[] columns = new String[]{"date", "streak_count"};
            Cursor cursor = getContentResolver().query(streakUri1, columns, null, null, null);
            int userStreak = 0;
            // Today's streak row is read first; without one, yesterday's row is used, so a streak
            // kept up to yesterday still shows the red flame today. Column 1 of the query is
            // streak_count.
            if (cursor != null && cursor.moveToFirst()) {
                userStreak = cursor.getInt(1);
                cursor.close();
            } else {
                Uri streakUri2 = Uri.withAppendedPath(StreakContract.StreakEntry.CONTENT_URI, premillis);
                cursor = getContentResolver().query(streakUri2, columns, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    userStreak = cursor.getInt(1);
                    cursor.close();
                }
            }
            if (userStreak != 0) {
                streakImage.setImageResource(R.drawable.ic_flame_red_24dp);
            } else {
                streakImage.setImageResource(R.drawable.ic_fire_black_24dp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Wallet line: shown only when "total_emoney" is set, not "0", and the user is not
        // subscribed. Tapping it opens the subscription screen with the amount text as ad text and
        // apply_emoney set.
        String myResposne = defaultPrefs.getString("total_emoney", "");
        if (!TextUtils.isEmpty(myResposne) && !myResposne.equalsIgnoreCase("0") && !isSubscribed) {
            walletAmountText.setText(String.format("StudyHub Money: \u20B9%s", myResposne));
            walletAmountText.setVisibility(View.VISIBLE);
            walletAmountText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.logSubscriptionOpened(HomeActivity.this, "Sidebar Total EMoney");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", currentCatId);
                    bundle.putString("catName", categoryName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "StudyHub Money SideBar");
                    bundle.putString("ad_text", walletAmountText.getText().toString());
                    bundle.putBoolean("apply_emoney", true);
                    Intent intent = new Intent(HomeActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    if (ContextCompat.checkSelfPermission(HomeActivity.this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    startActivity(intent);
                }
            });
        } else {
            walletAmountText.setVisibility(View.GONE);
        }

        // Subscribers see the member label and a plain share entry, with pricing hidden. Others
        // see the upgrade label, the refer-and-earn text and the pricing entry.
        if (isSubscribed) {
            checkPricingLayout.setVisibility(View.GONE);
            editProfileText.setText(R.string.infinity_member);
            shareAppText.setText(R.string.share_app);
        } else {
            checkPricingLayout.setVisibility(View.VISIBLE);
            editProfileText.setText(R.string.upgrade);
            shareAppText.setText(R.string.refer_app_and_earn);
        }

        // Picks between the set and change password labels; onClick reads the same flag to choose
        // the target screen.
        if (userData.isPasswordSet()) {
            changePasswordText.setText(R.string.change_password);
        } else {
            changePasswordText.setText(R.string.set_password);
        }
    }

    /**
     * Static entry point for changing the toolbar title from outside this class. It sets the view,
     * titleString and categoryName together and enables the title. Because categoryName is then
     * non-empty, later page changes keep the new name instead of falling back to page names.
     */
    public static void setTitleText(String text) {
        titleText.setText(text);
        titleString = text;
        categoryName = text;
        titleText.setEnabled(true);
    }

    /**
     * Schedules streak notifications for the user's category. It sets two one-time reminders at
     * 13:00 on the next two days, a daily repeating reminder starting tomorrow at 13:00, and a
     * unique daily StudyProgressWorker. Without a category nothing is scheduled, and any exception
     * is swallowed so onCreate continues.
     */
    private void scheduleStreakNotifications() {
        try {
            if (TextUtils.isEmpty(categoryName) || categoryName.equalsIgnoreCase("0")) {
                return;
            }
            Intent intent = new Intent(this, StreakDetailActivityNew.class);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 13);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Intent publisherIntent = new Intent(this, MyNotificationPublisher.class);
            publisherIntent.putExtra("intent", intent);
            publisherIntent.putExtra("title", "Got 10 minutes?");
            // The category name goes into the notification text, which is why the method returns
            // early when there is none.
            publisherIntent.putExtra("text", "Practice for " + categoryName + " today and take your streak forward!");
            // Request codes 473 and 474 keep the two reminders apart. Each launch that reaches
            // this method cancels and re-sets them, moving them forward from the current day.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 473, publisherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                // Example: called at 09:00 or at 20:00 on the 10th, the first reminder is for
                // 13:00 on the 11th and the second for 13:00 on the 12th.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS, pendingIntent);
            }

            Intent publisherIntent1 = new Intent(this, MyNotificationPublisher.class);
            publisherIntent1.putExtra("intent", intent);
            publisherIntent1.putExtra("title", "Don’t break your learning streak!");
            publisherIntent1.putExtra("text", "Continue your preparation for " + categoryName + " today and carry forward your streak");
            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 474, publisherIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent1);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (2 * DateUtils.DAY_IN_MILLIS), pendingIntent1);
            }

            // the daily study reminder (DailyStudyReminder, from the next day at 13:00) and the
            // daily study progress notification on the streak cache (StudyProgressWorker)
            PendingIntent studyReminder = PendingIntent.getBroadcast(this, 475, new Intent(this, com.valmerix.service.DailyStudyReminder.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // setRepeating with the same PendingIntent replaces the earlier schedule, so each call
            // restarts the daily cycle at tomorrow 13:00 rather than adding another.
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS, AlarmManager.INTERVAL_DAY, studyReminder);
            }
            // KEEP leaves an already enqueued "study_progress" request in place, so calling this
            // on every launch neither resets nor duplicates it.
            androidx.work.WorkManager.getInstance(this).enqueueUniquePeriodicWork("study_progress", androidx.work.ExistingPeriodicWorkPolicy.KEEP,
                    new androidx.work.PeriodicWorkRequest.Builder(com.valmerix.service.StudyProgressWorker.class, 1, TimeUnit.DAYS).build());

        } catch (Exception ignored) {
        }
    }

    /**
     * Restores the toolbar text from titleString.
     */
    private void updateTitle() {
        titleText.setText(titleString);
    }

    /**
     * Builds the custom tab views. tabLayout.setupWithViewPager must already have run with the
     * three-page adapter, because tabs 0 to 2 are fetched with getTabAt and used directly. For
     * non-subscribers a fourth tab is appended that has no page behind it and opens the
     * subscription screen.
     */
    private void setupTabs() {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
        TextView tab = view.findViewById(R.id.tab);
        tab.setText(R.string.learn);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.course_icon_selector, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tab);
        view = LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
        tab = view.findViewById(R.id.tab);
        tab.setText(R.string.discuss);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.feed_icon_selector, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tab);
        view = LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
        tab = view.findViewById(R.id.tab);
        tab.setText(R.string.profile);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profile_icon_selector, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tab);
        if (!isSubscribed) {
            tabLayout.addTab(tabLayout.newTab());
            view = LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
            tab = view.findViewById(R.id.tab);
            tab.setText(R.string.infinity);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.infinity_icon_selector, 0, 0);
            tabLayout.getTabAt(3).setCustomView(tab);
        }

        // Second pass over all tabs: it shrinks each custom view to wrap its content, sets 10 sp
        // bold text, and colours tab 0 as selected and the rest grey.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab2 = tabLayout.getTabAt(i);
            if (tab2 == null) continue;
            view = tab2.getCustomView();
            if (view == null) continue;
            tab = view.findViewById(R.id.tab);
            tab.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tab.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            // Takes the text from the tab itself, which for pager tabs is the page title. The
            // appended tab 3 has no page title, so its label is set again just below.
            tab.setText(tab2.getText());
            tab.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Black.ttf"));

            if (i == 0) {
                tab.setTextColor(ContextCompat.getColor(this, R.color.darkest_blue_new_white));
            } else {
                if (i == 3) {
                    // A click on tab 3's view opens the subscription screen; onTabSelected below
                    // forwards selection of that tab to this click.
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeActivity.this.analytics.logEvent("InfinityTab_Click", null);
                            openSubscription("home screen", "Infinity tab");
                        }
                    });
                    tab.setText(R.string.infinity);
                }
                tab.setTextColor(ContextCompat.getColor(this, R.color.tab_icon_grey));
            }
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Example: a 1080 px wide screen gives each box 360 px.
        box1.getLayoutParams().width = width / 3;
        box3.getLayoutParams().width = width / 3;
        boxBottomLeft3.getLayoutParams().width = (width / 3);
        box4.getLayoutParams().width = width / 3;

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // A second tap on the current tab scrolls that page to the top and expands the app
            // bar. On tab 3 it opens the subscription screen and moves the pager to the Profile
            // page.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                int pos = tab.getPosition();
                HomePagerAdapter adapter = (HomePagerAdapter) viewPager.getAdapter();
                if (adapter != null) {
                    switch (pos) {
                        case 0:
                            // The pages are cast by position, matching the order in which
                            // setupViewPager adds them: Learn, Discuss, Profile.
                            LearnFragmentNew learnFragment = (LearnFragmentNew) adapter.getItem(pos);
                            NestedScrollView mScroll = learnFragment.mScroll;
                            if (mScroll != null) mScroll.smoothScrollTo(0, 0);
                            appBarLayout.setExpanded(true);
                            break;

                        case 1:
                            DiscussFragment discussFragment = (DiscussFragment) adapter.getItem(pos);
                            RecyclerView discussListView = discussFragment.recyclerView;
                            if (discussListView != null && discussListView.getLayoutManager() != null) {
                                RecyclerView.LayoutManager layoutManager = discussListView.getLayoutManager();
                                ((LinearLayoutManager) layoutManager).scrollToPosition(0);
                            }
                            appBarLayout.setExpanded(true);
                            break;

                        case 2:
                            ProfileFragment profileFragment = (ProfileFragment) adapter.getItem(pos);
                            AppBarLayout profileAppBarLayout = profileFragment.appBarLayout;
                            if (profileAppBarLayout != null)
                                profileAppBarLayout.setExpanded(true);
                            profileFragment.scrollToTop();
                            break;

                        case 3:
                            HomeActivity.this.analytics.logEvent("InfinityTab_Click", null);
                            openSubscription("home screen", "Infinity tab");
                            viewPager.setCurrentItem(2);
                            break;

                        default:
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Greys the label of the tab that lost selection.
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tab2 = view.findViewById(R.id.tab);
                    if (tab2 != null) tab2.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.tab_icon_grey));
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    // Tab 3 gets no selected style. performClick runs the click listener set in
                    // the loop above and opens the subscription screen.
                    if (tab.getPosition() != 3) {
                        TextView tab2 = view.findViewById(R.id.tab);
                        if (tab2 != null) {
                            tab2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Black.ttf"));
                            tab2.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.darkest_blue_new_white));
                        }
                    } else {
                        view.performClick();
                    }
                }
            }
        });
    }

    /**
     * Creates the three pages (Learn, Discuss, Profile) with one argument bundle. The bundle holds
     * the user id as a string, the subscription flag and, when the launching intent asked for it,
     * scrollTo. It also wires the page-change handling that switches toolbar items and titles, and
     * puts the screen into its Learn-page state.
     */
    private void setupViewPager() {
        Bundle bundle = new Bundle();
        bundle.putString("data", String.valueOf(userSession.getUserId()));
        bundle.putBoolean("isSubscribed", isSubscribed);
        if (scrollToExtra) bundle.putBoolean("scrollTo", true);

        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(LearnFragmentNew.getInstance(bundle), getString(R.string.learn));
        adapter.addFragment(DiscussFragment.newInstance(bundle), getString(R.string.discuss));
        adapter.addFragment(ProfileFragment.newInstance(bundle), getString(R.string.profile));
        viewPager.setAdapter(adapter);
        // ViewPager keeps this many pages on each side of the current one, so with three pages all
        // of them stay created while the user moves between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View view, float position) {
                // Scales pages by their distance from the centre. Position 0 gives ratio 1 and
                // scale 1.0, ±0.5 gives 0.75, and ±1 (fully off screen) gives 0.5.
                float ratio = Math.abs(Math.abs(position) - 1);
                if (!Float.isInfinite(ratio) && !Float.isNaN(ratio)) {
                    float scaleFactor = (float) (ratio / 2 + 0.5);
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int pos) {
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();
                if (viewPager.getAdapter() != null) {
                    // On the last page (Profile, index 2) the toolbar stops scrolling away. Other
                    // pages let it scroll off and come back on any upward scroll.
                    if (pos == viewPager.getAdapter().getCount() - 1) {
                        params.setScrollFlags(0);
                    } else {
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                    }
                }

                switch (pos) {
                    case 0:
                        AppUtils.logScreenView(HomeActivity.this, "Home: Learn");
                        // The Learn demo is considered only after two saved favourite-course taps
                        // and more than three launches. tvDone1 stores "demo_learn_tab" when the
                        // user closes it.
                        if (defaultPrefs.getInt("show_favorite_screen1", 0) >= 2 && launchCount > 3) {
                            AppUtils.showDemo(HomeActivity.this, demoLearnLayout, "demo_learn_tab");
                        }
                        // With no category the title falls back to the page name; with one, the
                        // title text is left as it is.
                        if (TextUtils.isEmpty(categoryName) || categoryName.equalsIgnoreCase("0")) {
                            titleText.setText(R.string.learn);
                            titleString = getString(R.string.learn);
                        }
                        // Logged with the previous screen name before currentScreenName changes,
                        // the same order in every case.
                        AppUtils.logLearnTabOpened(HomeActivity.this, currentScreenName);
                        currentScreenName = "Learn Tab";
                        titleText.setVisibility(View.VISIBLE);
                        notificationLayout.setVisibility(View.VISIBLE);
                        streakLayout.setVisibility(View.GONE);
                        searchImage.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        AppUtils.logScreenView(HomeActivity.this, "Home: Discuss");
                        AppUtils.showDemo(HomeActivity.this, demoDiscussLayout, "demo_discuss_tab");
                        if (TextUtils.isEmpty(categoryName) || categoryName.equalsIgnoreCase("0")) {
                            titleText.setText(R.string.discuss);
                            titleString = getString(R.string.discuss);
                        }
                        AppUtils.logDiscussTabOpened(HomeActivity.this, currentScreenName);
                        currentScreenName = "Discuss Tab";
                        titleText.setVisibility(View.VISIBLE);
                        notificationLayout.setVisibility(View.VISIBLE);
                        streakLayout.setVisibility(View.VISIBLE);
                        searchImage.setVisibility(View.GONE);
                        break;
                    case 2:
                        AppUtils.logScreenView(HomeActivity.this, "MyProfile: " + userSession.getUserName());
                        AppUtils.showDemo(HomeActivity.this, demoProfileLayout, "demo_profile_tab");
                        AppUtils.logProfileTabOpened(HomeActivity.this, currentScreenName);
                        currentScreenName = "Profile Tab";
                        titleText.setVisibility(View.GONE);
                        notificationLayout.setVisibility(View.VISIBLE);
                        streakLayout.setVisibility(View.GONE);
                        searchImage.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
                // Writes titleString into the view on every page change, which also puts a
                // category name back after another page changed the view.
                updateTitle();
            }
        });

        // The Learn-page toolbar state is set directly here too, so it does not depend on a
        // page-change callback for the first page.
        viewPager.setCurrentItem(0);
        searchImage.setVisibility(View.VISIBLE);
        streakLayout.setVisibility(View.GONE);
        AppUtils.logLearnTabOpened(HomeActivity.this, "HomeActivity");

        if (defaultPrefs.getInt("show_favorite_screen1", 0) >= 2 && launchCount > 3) {
            AppUtils.showDemo(HomeActivity.this, demoLearnLayout, "demo_learn_tab");
        }

        if (TextUtils.isEmpty(HomeActivity.categoryName) || HomeActivity.categoryName.equalsIgnoreCase("0")) {
            titleText.setText(R.string.learn);
            titleString = getString(R.string.learn);
        }
        updateTitle();
    }

    /**
     * Shown after a successful join, replacing the dialog field. Its button opens the group
     * leaderboard with the class id, invite link and group name, using request code 55.
     */
    private void showGroupJoinedDialog(ClassInforFromLinkModel dataModel, String message) {
        dialog = new Dialog(this);
        dialog.setCancelable(true);
        DialogGroupJoinedBinding binding = DialogGroupJoinedBinding.inflate(getLayoutInflater());
        RelativeLayout relativeLayout = binding.getRoot();
        dialog.setContentView(relativeLayout);
        binding.tvGroupName.setText(dataModel.getName());
        binding.tvMessage.setText(message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        binding.tvGoToGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(HomeActivity.this, LeaderBoardGroupActivity.class);
                intent.putExtra("classId", dataModel.getClassId());
                intent.putExtra("classInviteLink", dataModel.getInviteLink());
                intent.putExtra("ClassGroupName", dataModel.getName());
                intent.putExtra("is_from_home_to_leaderboard", true);
                startActivityForResult(intent, 55);
            }
        });

        try {
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Non-cancelable message dialog for a refused join; only its OK button closes it.
     */
    private void showSnapDialog(String message) {
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        DialogSnapBinding binding = DialogSnapBinding.inflate(getLayoutInflater());
        RelativeLayout relativeLayout = binding.getRoot();
        dialog.setContentView(relativeLayout);
        binding.tvTitle.setText(R.string.snap);
        binding.tvMessage.setText(message);
        binding.tvOkay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        try {
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Full-screen subscription promo over the home screen. Tapping the backdrop or the "later"
     * text hides it, and tapping the banner opens the subscription screen with the banner text as
     * ad text. While it is visible, showLevelUpDialog holds back its popup.
     */
    private void showFullscreenBanner() {
        rootBannerLayout.setVisibility(View.VISIBLE);
        analytics.logEvent("AfterSplash_Fullscreen_banner_ad_visible", null);
        rootBannerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rootBannerLayout.setVisibility(View.GONE);
            }
        });
        TextView tvMainText = findViewById(R.id.tvMainText);
        RelativeLayout rlInfinityBanner = findViewById(R.id.rlInfinityBanner);
        // The "Category" token in the string resource is replaced with the category name; init()
        // only calls this when a category is set.
        tvMainText.setText(getString(R.string.all_you_need).replace("Category", categoryName));
        rlInfinityBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubscription("Home Screen Fullscreen banner", tvMainText.getText().toString().trim());
                rootBannerLayout.setVisibility(View.GONE);
                HomeActivity.this.analytics.logEvent("AfterSplash_Fullscr_banner_ad_click", null);
            }
        });
        ((TextView) findViewById(R.id.tvLater)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rootBannerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Join prompt for an invite, stored in the dialog field and not cancelable by back or outside
     * taps. Status 400 turns it into an error note with the server message, an alert icon and a
     * single OK button. Any other status shows the joining message with the group name in bold and
     * a Join button.
     */
    private void showJoinDialog(ClassInforFromLinkModel dataModel) {
        dialog = new Dialog(this);
        DialogJoinGroupBinding binding = DialogJoinGroupBinding.inflate(getLayoutInflater());
        RelativeLayout relativeLayout = binding.getRoot();
        dialog.setContentView(relativeLayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (dataModel.getStatus() == 400) {
            dialog.setCancelable(false);
            binding.ivAlert.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the Cancel button's space, so the layout keeps its
            // shape with one visible button.
            binding.tvCancel.setVisibility(View.INVISIBLE);
            binding.tvTitle.setText(R.string.snap);
            binding.tvJoin.setText(getString(R.string.ok));
            binding.tvMessage.setText(AppUtils.fromHtml(dataModel.getMessage()));
            binding.tvJoin.setOnClickListener(view -> dismissDialogOnClick(view));
        } else {
            dialog.setCancelable(false);
            binding.tvTitle.setText(R.string.join_group);
            // The text is parsed as HTML, so the group name is wrapped in bold tags and placed
            // after the joining message.
            binding.tvMessage.setText(AppUtils.fromHtml(dataModel.getJoiningMessage() + " \n<font><b> \n" + dataModel.getName() + "</b></font>"));
            binding.tvJoin.setOnClickListener(view -> joinAndDismiss(dataModel, view));
        }
        binding.tvCancel.setOnClickListener(view -> dismissDialogAction(view));
        try {
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Shows the level-up popup, at most twice per calendar day, and not while the full-screen
     * banner is visible.
     */
    private void showLevelUpDialog(int newLevel, int oldLevel) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_level_upgraded, null);
        TextView tvNewLevel = view.findViewById(R.id.tvNewLevel);
        TextView tvCongrats = view.findViewById(R.id.tvCongrats);
        TextView tvContinueLevel = view.findViewById(R.id.tvContinueLevel);
        TextView tvShareLevel = view.findViewById(R.id.tvShareLevel);
        TextView tvLevel = view.findViewById(R.id.tvLevel);
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        // Large levels are shortened with at most one decimal: 1500 shows "1.5K", 2000 shows "2K"
        // and 2,500,000 shows "2.5M". Smaller values are shown as they are.
        if (newLevel > 999 && newLevel < 999999) {
            tvNewLevel.setText(decimalFormat.format(newLevel / 1000.0) + "K");
        } else if (newLevel > 999999) {
            tvNewLevel.setText(decimalFormat.format(newLevel / 1000000.0) + "M");
        } else {
            tvNewLevel.setText(String.valueOf(newLevel));
        }
        // The jump is counted from the old level: 4 to 6 reads "jumped up by 2 levels", and 4 to 5
        // uses the singular.
        int levelJump = newLevel - oldLevel;
        if (levelJump == 1) {
            tvCongrats.setText("You've jumped up by " + levelJump + " level.");
        } else {
            tvCongrats.setText("You've jumped up by " + levelJump + " levels.");
        }
        tvLevel.setText("Level " + newLevel);
        AlertDialog levelDialog = new AlertDialog.Builder(this).setView(view).setCancelable(true).create();
        tvShareLevel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.analytics.logEvent("Act_level_popup_share", null);
                AppUtils.shareApp(HomeActivity.this);
                levelDialog.dismiss();
            }
        });
        tvContinueLevel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.analytics.logEvent("Act_level_popup_continue", null);
                levelDialog.dismiss();
            }
        });
        // Count and day of the popups already shown. A missing date defaults to today, so the
        // first call counts as the same day with a count of 0.
        int popupCount = levelPrefs.getInt("level_popup_count", 0);
        DateFormat dayFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String today = dayFormat.format(calendar.getTime());
        String popupDate = levelPrefs.getString("level_popup_date", today);
        try {
            Date lastDate = dayFormat.parse(popupDate);
            Date todayDate = dayFormat.parse(today);
            long difference = todayDate.getTime() - lastDate.getTime();
            boolean canShow = false;
            // at most two level popups per day
            if (difference < 86400000L) {
                // Example: the first popup today, with count 0, shows and saves 1; the second
                // shows and saves 2; the third is held back. The next day the difference is
                // 86,400,000 ms, so the count restarts and the popup shows, saving 1.
                if (difference == 0L) {
                    levelPrefs.edit().putString("level_popup_date", today).commit();
                }
                if (popupCount < 2) {
                    canShow = true;
                }
            } else {
                popupCount = 0;
                canShow = true;
                levelPrefs.edit().putString("level_popup_date", today).commit();
            }
            // The count grows only when the popup is actually shown.
            if (!isFinishing() && !isDestroyed() && canShow && rootBannerLayout.getVisibility() == View.GONE) {
                analytics.logEvent("Act_level_popup_view", null);
                levelDialog.show();
                levelPrefs.edit().putInt("level_popup_count", popupCount + 1).apply();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Set by a page that wants to handle the back key itself.
     */
    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    /**
     * Back-key hook for pages. shouldOpenBackDialog is asked first, and when it returns true,
     * openBackDialog runs instead of the exit sheets.
     */
    public interface BackPressListener {
        void openBackDialog();

        boolean shouldOpenBackDialog();
    }

    /**
     * Wraps the base context through LocaleHelper before any resource lookup, so the chosen app
     * language applies. The language picker restarts through SplashActivity so that a new activity
     * passes through here again.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Facebook CallbackManager before the local request codes are
        // checked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // 4432 is the set-password request started from onClick; on success the drawer label
        // switches to change password.
        if (requestCode == 4432) {
            if (resultCode == RESULT_OK) {
                changePasswordText.setText(R.string.change_password);
            }
        } else if (requestCode == 3554) {
            // Results for request 3554 are reported as app update outcomes. OK and CANCELED show
            // their toasts, result code 1 shows a failure toast, and other codes do nothing.
            switch (resultCode) {
                case RESULT_OK:
                    Toast.makeText(this, "App Update Accepted", Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_CANCELED:
                    Toast.makeText(this, "App Update Cancelled", Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    Toast.makeText(this, "App Update Failed", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Back key handling, in order. An open drawer is closed; otherwise a page other than Learn
     * goes back to Learn. Otherwise a registered page may handle it; failing that, a streak or
     * level exit sheet is shown, or a second press within 2 seconds is needed to exit.
     */
    @Override
    public void onBackPressed() {
        long streakDuration = streakPrefs.getLong("streak_duration", 0);
        // The stored streak duration is divided by 60, and the result is then treated as minutes
        // against a 10-minute daily goal.
        streakDuration = streakDuration / 60;
        String streakDate = streakPrefs.getString("streak_date", "");
        Date currentDate = new Date(System.currentTimeMillis());
        boolean isCurrentdate;
        // isCurrentdate stays true when no date is stored or it fails to parse; only a stored date
        // on another calendar day resets the duration to 0.
        if (!TextUtils.isEmpty(streakDate)) {
            try {
                DateFormat format = AppConstants.DATE_FORMAT;
                Date nowdate = format.parse(streakDate);
                Calendar ncl = Calendar.getInstance();
                ncl.setTimeInMillis(nowdate.getTime());
                Calendar ccl = Calendar.getInstance();
                ccl.setTimeInMillis(currentDate.getTime());
                isCurrentdate = ccl.get(Calendar.DATE) == ncl.get(Calendar.DATE) &&
                        ccl.get(Calendar.MONTH) == ncl.get(Calendar.MONTH) &&
                        ccl.get(Calendar.YEAR) == ncl.get(Calendar.YEAR);
            } catch (Exception e1) {
                e1.printStackTrace();
                isCurrentdate = true;
            }
        } else {
            isCurrentdate = true;
        }

        if (!isCurrentdate) {
            streakDuration = 0L;
        }
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            drawerClosedOnBack = true;
        } else {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            } else {
                if (drawerClosedOnBack) {
                    finish();
                } else if (backPressListener != null && backPressListener.shouldOpenBackDialog()) {
                    // A registered page takes over the back key when it asks to, and no exit sheet
                    // is shown.
                    backPressListener.openBackDialog();

                } else {
                    // Streak sheet when under 10 minutes and the launch count is not a multiple of
                    // 3. Example: 4 minutes studied gives 40% progress and "6 MINUTES TO GO"; with
                    // 0 minutes, 10 are left.
                    if (streakDuration < 10 && ((launchCount % 3) != 0)) {
                        int minutesLeft = (int) (10L - streakDuration);
                        exitBottomSheet = new BottomSheetDialog(this);
                        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_streaks, null);
                        TextView tvContinue = view.findViewById(R.id.tvContinue);
                        TextView tvQuit = view.findViewById(R.id.tvQuit);
                        TextView tvTimeRemaining = view.findViewById(R.id.tvTimeRemaining);
                        TextView tvMessage = view.findViewById(R.id.tvMessage);
                        ProgressBar progressBar = view.findViewById(R.id.progressBar);
                        // Example: 7 minutes × 100 / 10 = 70.
                        progressBar.setProgress((int) (float) (streakDuration * 100L / 10L));
                        tvTimeRemaining.setText(minutesLeft + " MINUTES TO GO");
                        tvMessage.setText("Study for " + minutesLeft + " more minutes to complete today's streak!");
                        tvContinue.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeActivity.this.analytics.logEvent("Act_streaks_Exitpop_continue", null);
                                exitBottomSheet.dismiss();
                            }
                        });
                        tvQuit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeActivity.this.analytics.logEvent("Act_streaks_Exitpop_quit", null);
                                exitBottomSheet.dismiss();
                                finish();
                            }
                        });

                        exitBottomSheet.setContentView(view);
                        exitBottomSheet.setCancelable(false);
                        exitBottomSheet.setCanceledOnTouchOutside(true);

                        try {
                            if (!isFinishing() && !isDestroyed()) {
                                analytics.logEvent("Act_streaks_Exitpop_view", null);
                                exitBottomSheet.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Level sheet on every third launch once the 10 minutes are done. Any
                        // other case with a multiple-of-3 launch count, such as launch 9 with 4
                        // minutes, falls through to the double-press exit.
                        if (launchCount % 3 == 0 && streakDuration >= 10) {
                            exitBottomSheet = new BottomSheetDialog(this);
                            View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_correct_questions, null);
                            TextView tvContinue = view.findViewById(R.id.tvContinue);
                            TextView tvQuit = view.findViewById(R.id.tvQuit);
                            TextView tvQuestionsLeft = view.findViewById(R.id.tvQuestionsLeft);
                            // Answers left to the next multiple of 10: 23 correct answers give 10
                            // − 3 = 7, and exactly 30 gives 10.
                            tvQuestionsLeft.setText("Give " + (10 - (levelPrefs.getInt("correct_answers", 0) % 10)) + " more Correct Answers in Tests to Level Up!");
                            tvContinue.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(HomeActivity.this, RecommendedTestActivity.class));
                                    HomeActivity.this.analytics.logEvent("Act_levelup_Exitpop_continue", null);
                                    exitBottomSheet.dismiss();
                                }
                            });
                            tvQuit.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomeActivity.this.analytics.logEvent("Act_levelup_Exitpop_quit", null);
                                    exitBottomSheet.dismiss();
                                    finish();
                                }
                            });

                            exitBottomSheet.setContentView(view);
                            exitBottomSheet.setCancelable(false);
                            exitBottomSheet.setCanceledOnTouchOutside(true);

                            try {
                                if (!isFinishing() && !isDestroyed()) {
                                    analytics.logEvent("Act_levelup_Exitpop_view", null);
                                    exitBottomSheet.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Exits on a second press within 2000 ms of the last one. lastTapTime
                            // is updated at the end of every call, including presses that opened a
                            // sheet.
                            if (lastTapTime + 2000 > System.currentTimeMillis()) {
                                finish();
                            } else {
                                Toast.makeText(this, "Press once again to exit!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }
        // Reset after every press, whichever branch ran.
        drawerClosedOnBack = false;
        lastTapTime = System.currentTimeMillis();
    }

    /**
     * Single click handler for the toolbar icons, banners, demo overlays and drawer entries
     * registered in init(). Drawer entries set screenName for the "SideBar_Option_Click" event
     * logged at the end. The drawer is then closed unless the entry only expands more items.
     */
    @Override
    public void onClick(View view) {
        String screenName = "";
        switch (view.getId()) {
            case R.id.fab:
                AppUtils.openPostScreen(this, 1L);
                break;

            case R.id.infinity2:
                openSubscription("Learn Tab Top Ad", topAdText.getText().toString());
                // The banner is hidden a second after the subscription screen is started, and the
                // pager's banner padding is removed with it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        viewPager.setPadding(0, 0, 0, 0);
                        infinity2Layout.setVisibility(View.GONE);
                    }
                }, 1000);
                // The click event records whether the countdown was showing at the time.
                if (offerTimerText.getVisibility() == View.VISIBLE) {
                    analytics.logEvent("LearnTab_top_banner_price_timer_click", null);
                } else {
                    analytics.logEvent("LearnTab_top_banner_activity_ad_click", null);
                }
                break;

            case R.id.infinity3:
                // Same handling as the top banner, for the bottom banner and its text.
                openSubscription("Home Screen Bottom Ad", bottomAdText.getText().toString());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setPadding(0, 0, 0, 0);
                        infinity3Layout.setVisibility(View.GONE);
                    }
                }, 1000);
                analytics.logEvent("LearnTab_bottom_floating_activity_click", null);
                break;

            case R.id.ivDiscuss:
                startActivity(new Intent(HomeActivity.this, DiscussActivity.class));
                break;

            // Closing the bottom banner only hides it for this session.
            case R.id.ivHideDialog:
                viewPager.setPadding(0, 0, 0, 0);
                infinity3Layout.setVisibility(View.GONE);
                break;

            // The title text and the menu icon both open the drawer.
            case R.id.ivNavButton:
            case R.id.tvTitle:
                analytics.logEvent("SideBar_Button_Click", null);
                drawerLayout.openDrawer(GravityCompat.START);
                break;

            // Opens the search screen with all and category courses shown and no default
            // selection; the analytics event records which page the search came from.
            case R.id.ivSearch: {
                String screen = "";
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        screen = "Learn Tab";
                        break;
                    case 1:
                        screen = "Discuss Tab";
                        break;

                    case 2:
                        screen = "My Profile Tab";
                        break;
                }
                Bundle extras0 = new Bundle();
                extras0.putString("Screen_Name", screen);
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("default_selection", false);
                bundle1.putBoolean("show_all_courses", true);
                bundle1.putBoolean("show_category_courses", true);
                analytics.logEvent("Search_Icon_Click", extras0);
                startActivity(new Intent(HomeActivity.this, SearchActivity.class).putExtras(bundle1).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                break;
            }

            // No break: after setting the sidebar event name, this runs the streak icon code
            // below, which opens the streak details. The icon alone leaves screenName empty, so
            // only the drawer entry logs a sidebar event.
            case R.id.tvValmeRixStreak:
                screenName = "StudyHub Streaks";
            case R.id.ivStreak:
                if (viewPager.getCurrentItem() == 1) {
                    analytics.logEvent("Discuss_titlebar_streaks", null);
                } else {
                    analytics.logEvent("MyProfile_titlebar_streaks", null);
                }
                startActivity(new Intent(HomeActivity.this, StreakDetailActivityNew.class));
                break;

            case R.id.llChooseLanguage: {
                final String[] languages = {"English", "हिंदी"};
                int currentLangIndex = 0;
                String lang = LocaleHelper.getLanguage(HomeActivity.this);
                // Preselects Hindi when the stored language is "hi", and English otherwise.
                if (lang.equalsIgnoreCase("hi")) currentLangIndex = 1;
                alertDialog = new AlertDialog.Builder(HomeActivity.this)
                        .setTitle("Choose App Language")
                        .setSingleChoiceItems(languages, currentLangIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        LocaleHelper.setLanguage(HomeActivity.this, "en");
                                        HomeActivity.this.analytics.logEvent("App_Language_English", null);
                                        break;

                                    case 1:
                                        LocaleHelper.setLanguage(HomeActivity.this, "hi");
                                        HomeActivity.this.analytics.logEvent("App_Language_Hindi", null);
                                        break;

                                    default:
                                        break;
                                }
                                dialog.dismiss();
                                // After the language is stored, the app restarts from
                                // SplashActivity and this screen finishes, so the next activity is
                                // created with the new locale through attachBaseContext.
                                startActivity(new Intent(HomeActivity.this, SplashActivity.class));
                                finish();
                            }
                        })
                        .setCancelable(true)
                        .create();

                try {
                    if (!isFinishing() && !isDestroyed()) {
                        alertDialog.show();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                screenName = "Choose a Language";
                break;
            }

            // The drawer header opens the subscription screen. When a wallet amount is stored, the
            // request also carries the wallet text as ad text with apply_emoney=true; otherwise it
            // has apply_emoney=false and no ad text.
            case R.id.llHeader: {
                screenName = isSubscribed ? "infinity member" : "Upgrade";
                String totalEmoney = defaultPrefs.getString("total_emoney", "");
                if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney.equalsIgnoreCase("0")) {
                    AppUtils.logSubscriptionOpened(HomeActivity.this, "Sidebar Total EMoney");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", currentCatId);
                    bundle.putString("catName", categoryName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "StudyHub Money SideBar");
                    bundle.putString("ad_text", walletAmountText.getText().toString());
                    bundle.putBoolean("apply_emoney", true);
                    Intent intent = new Intent(HomeActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    if (ContextCompat.checkSelfPermission(HomeActivity.this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    startActivity(intent);
                } else {
                    AppUtils.logSubscriptionOpened(HomeActivity.this, "Sidebar Total EMoney");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", currentCatId);
                    bundle.putString("catName", categoryName);
                    bundle.putString("source", "StudyHub Money SideBar");
                    bundle.putBoolean("apply_emoney", false);
                    bundle.putString("courseId", "0");
                    Intent intent = new Intent(HomeActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    if (ContextCompat.checkSelfPermission(HomeActivity.this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    startActivity(intent);
                }
                break;
            }

            // Tapping the failure banner opens the subscription screen, hides the banner and
            // clears "failed_status", so init() does not show it again on the next launch.
            case R.id.retryFailure:
                openSubscription("Home Screen Failure Popup", failureAdText.getText().toString());
                retryFailureView.setVisibility(View.GONE);
                defaultPrefs.edit().putBoolean("failed_status", false).apply();
                break;

            case R.id.rlCheckPricing:
                openSubscription("SideBar Check Pricing", "StudyHub Pricing");
                screenName = "Pricing Plans";
                break;

            case R.id.rlInfinitySubscription:
                openSubscription("Side Bar Infinity Option", getString(R.string.switch_to_valmerix_infinity));
                screenName = "Switch to StudyHub Infinity";
                break;

            case R.id.rlNotification:
                // The click event name depends on whether the Learn page or another page is
                // current.
                if (viewPager.getCurrentItem() == 0) {
                    analytics.logEvent("LearnScr_notification_icon_click", null);
                } else {
                    analytics.logEvent("Discuss_Notification_Click", null);
                }
                startActivity(new Intent(HomeActivity.this, NotificationActivity.class));
                // The badge is hidden as soon as the notification screen opens;
                // loadNotificationCount sets it again on the next launch.
                notificationCountText.setVisibility(View.GONE);
                break;

            // Invite code entry exists only in the main app; other builds get the switch-app
            // prompt.
            case R.id.tvApplyCoupon:
                if (DisplayUtils.isMainApp()) {
                    final View alertDialogView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_answer, null);
                    final EditText etUserInput = (EditText) alertDialogView.findViewById(R.id.etUserInput);
                    final EditText etApplyInviteCode = (EditText) alertDialogView.findViewById(R.id.etApplyInviteCode);
                    etApplyInviteCode.setVisibility(View.VISIBLE);
                    etUserInput.setVisibility(View.GONE);
                    LinearLayout llTitle = (LinearLayout) alertDialogView.findViewById(R.id.llTitle);
                    llTitle.setVisibility(View.GONE);
                    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
                    alertDialog = new AlertDialog.Builder(HomeActivity.this)
                            .setTitle("Apply Invite Code")
                            .setView(alertDialogView)
                            .setPositiveButton(R.string.apply, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    String applycode = etApplyInviteCode.getText().toString().trim();
                                    // An empty code is not sent; the positive button closes the
                                    // dialog either way.
                                    if (!TextUtils.isEmpty(applycode)) {
                                        applyInviteCode(applycode);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            alertDialog.show();
                            // The platform title view is looked up by its "alertTitle" id after
                            // show(), once the dialog's views exist, to apply the bold font. It
                            // stays unstyled if the id is not found.
                            int titleId = HomeActivity.this.getResources().getIdentifier("alertTitle", "id", "android");
                            TextView dialogTitle = (TextView) alertDialog.findViewById(titleId);
                            if (dialogTitle != null) {
                                dialogTitle.setTypeface(font);
                            }
                            styleAlertButtons();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    showSwitchAppDialog();
                }
                screenName = "Apply Invite Coupon";
                break;

            case R.id.tvChangePassword:
                // Users with a password go to change it. Others set one and return with request
                // code 4432, which onActivityResult uses to update the label.
                if (userData.isPasswordSet()) {
                    startActivity(new Intent(HomeActivity.this, ChangePasswordActivity.class));
                    screenName = "Change Password";
                } else {
                    startActivityForResult(new Intent(HomeActivity.this, SetPasswordActivity.class), 4432);
                    screenName = "Set Password";
                }
                break;

            case R.id.tvDarkMode: {
                DialogDarkModeBinding darkModeBinding = DialogDarkModeBinding.inflate(getLayoutInflater());
                String darkMode = AppUtils.getDarkModePreference(this);
                // Preselects the saved mode; an unknown value leaves all three options unchecked.
                switch (darkMode) {
                    case "dark_mode_system":
                        darkModeBinding.rbFollowSystem.setChecked(true);
                        break;
                    case "dark_mode_no":
                        darkModeBinding.rbNo.setChecked(true);
                        break;
                    case "dark_mode_yes":
                        darkModeBinding.rbYes.setChecked(true);
                        break;
                    default:
                        break;
                }
                // The listener is registered before alertDialog is assigned below, but it reads
                // the field only when an option is picked, after the dialog has been created and
                // shown.
                darkModeBinding.rgDarkMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rbFollowSystem) {
                            HomeActivity.this.analytics.logEvent("App_dark_mode_system", null);
                            AppUtils.setDarkModePreference(HomeActivity.this, "dark_mode_system");
                            // setDefaultNightMode makes AppCompat recreate running activities in
                            // the chosen mode.
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                        } else if (checkedId == R.id.rbNo) {
                            HomeActivity.this.analytics.logEvent("App_dark_mode_off", null);
                            AppUtils.setDarkModePreference(HomeActivity.this, "dark_mode_no");
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        } else if (checkedId == R.id.rbYes) {
                            HomeActivity.this.analytics.logEvent("App_dark_mode_on", null);
                            AppUtils.setDarkModePreference(HomeActivity.this, "dark_mode_yes");
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        }
                        alertDialog.dismiss();
                    }
                });
                alertDialog = new AlertDialog.Builder(HomeActivity.this)
                        .setTitle("Set Dark Mode")
                        .setView(darkModeBinding.getRoot())
                        .create();
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        alertDialog.show();
                        analytics.logEvent("App_dark_mode_view", null);
                    }
                } catch (Exception ignored) {
                }
                screenName = "Night Mode";
                break;
            }

            // Each Done button hides its tab demo and stores its key in showDemoPrefs, the same
            // key the page-change handler passes to AppUtils.showDemo.
            case R.id.tvDone1: {
                demoLearnLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor = showDemoPrefs.edit();
                editor.putBoolean("demo_learn_tab", true);
                editor.apply();
                break;
            }

            case R.id.tvDone3: {
                demoDiscussLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor = showDemoPrefs.edit();
                editor.putBoolean("demo_discuss_tab", true);
                editor.apply();
                break;
            }

            case R.id.tvDone4: {
                demoProfileLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor = showDemoPrefs.edit();
                editor.putBoolean("demo_profile_tab", true);
                editor.apply();
                break;
            }

            case R.id.tvFaqs:
                startActivity(new Intent(HomeActivity.this, FAQActivity.class));
                screenName = "Frequently Asked Questions";
                break;

            case R.id.tvInfinity:
                openSubscription("Side Bar Top Text", getString(R.string.valmerix_infinity_member));
                break;

            case R.id.tvJoinLeave:
                startActivity(new Intent(HomeActivity.this, LeaveCategoryActivity.class));
                screenName = "Change your Exam/Class";
                break;

            case R.id.tvJoinNewCourses: {
                analytics.logEvent("ExploreCourses_view", null);
                Bundle bundle = new Bundle();
                bundle.putBoolean("default_selection", false);
                bundle.putBoolean("show_all_courses", true);
                bundle.putBoolean("show_category_courses", true);
                Intent intent = new Intent(HomeActivity.this, JoinNewCourseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                screenName = "Explore Courses";
                break;
            }

            // The sign-out request is built while the session still holds the token. logout() then
            // clears the session at once, without waiting for the server reply.
            case R.id.tvLogout:
                ConfirmDialog.getInstance(this)
                        .show(null, getString(R.string.msg_logout),
                                getString(R.string.yes),
                                getString(R.string.no), false, new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        // Signout Api
                                        CommonParams commonParams = new CommonParams.Builder()
                                                .add("token", userSession.getToken())
                                                .add("apiKey", "YOUR_API_KEY")
                                                .build();
                                        RestClient.getNewApiInterface().signOut(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(HomeActivity.this, "SignOut", commonParams.toString()) {
                                            @Override
                                            public void success(StatusMessage response) {

                                            }

                                            @Override
                                            public void failure(APIError error) {

                                            }
                                        });

                                        logout();
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                    }
                                });
                screenName = "Logout";
                break;

            case R.id.tvMarkedForReview:
                startActivity(new Intent(HomeActivity.this, MarkedForReviewActivity.class));
                screenName = "Marked for Review";
                break;

            case R.id.tvMessages:
                if (DisplayUtils.isMainApp()) {
                    if (isSubscribed) {
                        startActivity(new Intent(HomeActivity.this, DiscussActivity.class));
                    } else {
                        AppUtils.logSubscriptionOpened(HomeActivity.this, "Sidebar Messages");
                        String cId = defaultPrefs.getString("catId", "0");
                        String cName = defaultPrefs.getString("catName", "0");
                        Bundle extras = new Bundle();
                        extras.putString("catId", cId);
                        extras.putString("catName", cName);
                        extras.putString("courseId", "0");
                        extras.putString("source", "Sidebar Messages");
                        extras.putString("ad_text", "Messages");
                        extras.putString("loader", "Messaging \nFeature of StudyHub Infinity Package");
                        Intent coursePayment = new Intent(HomeActivity.this, SubscriptionPaymentActivity.class);
                        coursePayment.putExtras(extras);
                        if (ContextCompat.checkSelfPermission(HomeActivity.this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                            coursePayment.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        }
                        startActivity(coursePayment);
                    }
                } else {
                    showSwitchAppDialog();
                }
                screenName = "My Messages";
                break;

            // Expands the rest of the drawer menu; the drawer stays open because "More" is exempt
            // from the close check at the end.
            case R.id.tvMore:
                menuLayout.setVisibility(View.VISIBLE);
                moreText.setVisibility(View.GONE);
                screenName = "More";
                break;

            // Same for the second hidden group, exempt from closing as "More 2".
            case R.id.tvMore2:
                binding.sidebar.llMenuLayout2.setVisibility(View.VISIBLE);
                binding.sidebar.tvMore2.setVisibility(View.GONE);
                screenName = "More 2";
                break;

            case R.id.tvMyProfile:
                analytics.logEvent("Sidebar_myProfile_click", null);
                // Only moves the pager; onPageSelected then switches the toolbar for the Profile
                // page.
                viewPager.setCurrentItem(2);
                screenName = "My Profile";
                break;

            case R.id.tvNeedHelp:
                showHelpDialog();
                screenName = "Need Help";
                break;

            case R.id.tvRatedContent:
                screenName = "My Rated Content";
                break;

            case R.id.tvReportProblem: {
                Intent intent = new Intent(HomeActivity.this, FeedbackActivity.class);
                intent.putExtra("hide", true);
                intent.putExtra("title", "Please describe the problem");
                startActivity(intent);
                screenName = "Report A Problem";
                break;
            }

            case R.id.tvSavedList:
                startActivity(new Intent(HomeActivity.this, SavedListActivity.class));
                screenName = "My Saved List";
                break;

            // Subscribers go to the subscription screen scrolled down (scrollTo) with the current
            // category; others get the share sheet.
            case R.id.tvShareApp:
                if (userSession.getUserData() != null && userSession.getUserData().isSubscribed()) {
                    AppUtils.logSubscriptionOpened(HomeActivity.this, "SideBar Refer and Earn");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", currentCatId);
                    bundle.putString("catName", categoryName);
                    bundle.putString("courseId", "0");
                    bundle.putBoolean("scrollTo", true);
                    Intent intent = new Intent(HomeActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    if (ContextCompat.checkSelfPermission(HomeActivity.this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    startActivity(intent);
                } else {
                    AppUtils.shareApp(HomeActivity.this);
                }
                screenName = "Share App and Earn";
                break;

            // Shares the stored advertiser id as plain text through a chooser, only when some app
            // can receive it.
            case R.id.tvShareUniqueId: {
                String advertisementId = defaultPrefs.getString("AndroidAdvertiserId", "");
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Advertiser Id: " + advertisementId);
                share.setType("text/plain");
                if (share.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(share, "Share using"));
                }
                break;
            }

            // Opens the main app's store listing, or shows an error toast when no app can open the
            // link.
            case R.id.tvSwitchToValmerix: {
                Intent browse = new Intent(Intent.ACTION_VIEW);
                PackageManager packageManager = getPackageManager();
                Uri path = Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix");
                browse.setData(path);
                if (browse.resolveActivity(packageManager) != null) {
                    startActivity(browse);
                } else {
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
                screenName = "Switch to SH";
                break;
            }

            case R.id.tvUnAttemptedTest:
                startActivity(new Intent(HomeActivity.this, UnAttemptedTestActivity.class));
                screenName = "My Unattempted Tests";
                break;

            default:
                break;
        }
        // The check is case-insensitive, so "More" and "More 2" both leave the drawer open.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            if (!screenName.equalsIgnoreCase("more") && !screenName.equalsIgnoreCase("More 2")) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        }

        // Only clicks that set a screen name are logged as sidebar options.
        if (!TextUtils.isEmpty(screenName)) {
            Bundle bundle = new Bundle();
            bundle.putString("Option_Name", screenName);
            HomeActivity.this.analytics.logEvent("SideBar_Option_Click", bundle);
        }
    }

    /**
     * Setup order matters here. The theme is applied before the layout is inflated, and
     * preferences, analytics and the cached user are loaded before init() reads them. init() runs
     * before the launch count, level and invite requests start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before inflation so the views are created with the chosen theme.
        AppUtils.applyTheme(this);

        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Used for the in-app receivers; the connectivity receiver uses a context broadcast
        // instead.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        registerNetworkCallback();
        callbackManager = CallbackManager.Factory.create();
        handler = new Handler();
        showDemoPrefs = getSharedPreferences("show_demo", 0);
        levelPrefs = getSharedPreferences("user_level", 0);
        contentRead = levelPrefs.getInt("content", 0);
        testAttempted = levelPrefs.getInt("test", 0);
        appRaterPrefs = getSharedPreferences("apprater", 0);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);
        streakPrefs = getSharedPreferences("pref_streak_cache", 0);
        currentCatId = defaultPrefs.getString("catId", "0");
        categoryName = defaultPrefs.getString("catName", "0");
        analytics = FirebaseAnalytics.getInstance(this);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        userSession = new UserCacheManager(HomeActivity.this);
        userData = userSession.getUserData();
        // A missing cached user counts as not subscribed; init() then shows the error dialog.
        isSubscribed = userData != null && userData.isSubscribed();
        // Intent extras: scrollTo is forwarded to the pages through setupViewPager, and
        // showInfinityPopup=false suppresses the launch banners.
        scrollToExtra = getIntent().getBooleanExtra("scrollTo", false);
        showInfinityPopup = getIntent().getBooleanExtra("showInfinityPopup", true);
        ActivityTracker.attach(this);
        // Crash reports are tagged with the user id, name and email when a user is cached.
        if (userData != null) {
            crashlytics.setUserId(String.valueOf(userData.getUserId()));
            crashlytics.setCustomKey("Name", userData.getName());
            crashlytics.setCustomKey("Email", userData.getEmail());
        }

        // init() can return early on a missing user, skipping pager, tabs and drawer setup; the
        // calls below still run.
        init();

        AppUtils.checkForAppUpdate(HomeActivity.this);

        localBroadcastManager.registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));

        // Read after init(), so code that runs synchronously inside init() sees launchCount as 0.
        // init() does its own read of the same preference for the banner choice.
        launchCount = appRaterPrefs.getLong("launch_count", 0);
        if (launchCount > 15) checkInfinityData();

        loadUserLevel();

        // The invite token arrives in the "token" extra. With no extras bundle, inviteToken stays
        // null and no invite request is made.
        if (getIntent().getExtras() != null)
            inviteToken = getIntent().getExtras().getString("token", "");
        if (inviteToken != null && !inviteToken.isEmpty()) {
            fetchInviteClassInfo();
            DebugLog.log("inviteToken", inviteToken);
        }

        // In a build other than the main app, when the main app package is installed, a blocking
        // prompt offers to open it; Cancel only closes the prompt.
        if (!DisplayUtils.isMainApp() && AppUtils.isPackageInstalled(HomeActivity.this, "com.valmerix")) {
            dialog = new Dialog(HomeActivity.this);

            DialogSwitchAppBinding binding = DialogSwitchAppBinding.inflate(getLayoutInflater());
            binding.tvSwitchApp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.valmerix");
                        startActivity(LaunchIntent);
                    } catch (Exception e1) {
                        try {
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                            PackageManager packageManager = getPackageManager();
                            Uri path = Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix");
                            intent.setData(path);
                            if (intent.resolveActivity(packageManager) != null) {
                                startActivity(intent);
                            } else {
                                Toast.makeText(HomeActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e2) {
                        }
                    }
                    // Runs after either launch attempt, so the prompt closes even when both fail.
                    dialog.dismiss();
                }
            });

            binding.tvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Back and outside taps cannot close it; one of the two buttons has to be pressed.
            dialog.setContentView(binding.getRoot());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            try {
                if (!isDestroyed() && !isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Dismisses popups still on screen so their windows are not leaked when the activity goes
     * away. It then removes the network callback and the receivers registered for the lifetime of
     * the screen.
     */
    @Override
    protected void onDestroy() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        ActivityTracker.detach();
        unregisterNetworkCallback();
        localBroadcastManager.unregisterReceiver(profileUpdatedReceiver);
        localBroadcastManager.unregisterReceiver(contentPurchasedReceiver);
        if (exitBottomSheet != null) {
            exitBottomSheet.dismiss();
        }
        // ConfirmDialog and CommonDialog are fetched through getInstance with this activity and
        // dismissed, in case one is still showing.
        ConfirmDialog.getInstance(this).dismiss();
        CommonDialog.getInstance(this).dismiss();
        super.onDestroy();
    }

    /**
     * Handles a new launch intent while this activity is alive. "tab_index" picks the page (Learn
     * when absent). "profile_tab_index" also selects a sub-page in the Profile fragment, expands
     * its app bar and scrolls it to the top.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int tabIndex = intent.getIntExtra("tab_index", 0);
        viewPager.setCurrentItem(tabIndex);
        if (intent.hasExtra("profile_tab_index")) {
            ProfileFragment profileFragment = (ProfileFragment) ((HomePagerAdapter) viewPager.getAdapter()).getItem(2);
            ViewPager profilePager = profileFragment.viewPager;
            if (profilePager != null) {
                profilePager.setCurrentItem(intent.getIntExtra("profile_tab_index", 0));
            }
            AppBarLayout profileAppBarLayout = profileFragment.appBarLayout;
            if (profileAppBarLayout != null) {
                profileAppBarLayout.setExpanded(true);
            }
            profileFragment.scrollToTop();
        }
    }

    /**
     * Stops what only makes sense in front: the pending runnable, the connectivity and expiry
     * receivers, and the offer countdown. The countdown's remaining seconds and the current time
     * are saved for startOfferTimer.
     */
    @Override
    @SuppressLint("ApplySharedPref")
    protected void onPause() {
        super.onPause();
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps that from ending onPause.
        try {
            unregisterReceiver(connectivityReceiver);
            localBroadcastManager.unregisterReceiver(subscriptionExpiredReceiver);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // keep the remaining offer time so the countdown can resume
        if (offerSecondsLeft != 0L && offerTimer != null) {
            String nowDate = dateTimeFormat.format(new Date(System.currentTimeMillis()));
            // commit() writes synchronously, so the seconds left and their time stamp are on disk
            // before the process can be stopped. The seconds key is removed again on logout.
            defaultPrefs.edit().putLong("infinity_time_long", offerSecondsLeft).commit();
            defaultPrefs.edit().putString("infinity_time_date", nowDate).commit();
            offerTimer.cancel();
        }
    }

    /**
     * Registers the receivers that are only needed while the screen is in front, reschedules or
     * cancels the profile reminder, and resumes the offer countdown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.trackAppOpen(this);
        updateProfileReminder();
        localBroadcastManager.registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
        localBroadcastManager.registerReceiver(levelReceiver, new IntentFilter("level_updated"));
        localBroadcastManager.registerReceiver(passwordSetReceiver, new IntentFilter("password_set"));
        localBroadcastManager.registerReceiver(subscriptionExpiredReceiver, new IntentFilter("subscription_expired"));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valmerix.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
        // Resumes the countdown from the values onPause saved, provided the top banner is still
        // visible.
        startOfferTimer();
    }

    /**
     * Binds views, then returns early with an error dialog when no valid user is cached. Otherwise
     * it fills the drawer, builds pager and tabs, and registers this activity as click handler. It
     * then picks the launch-dependent panels, banners, referral handling and scheduled
     * notifications.
     */
    private void init() {
        streakLayout = findViewById(R.id.rlStreak);
        box1 = findViewById(R.id.box1);
        box3 = findViewById(R.id.box3);
        box4 = findViewById(R.id.box4);
        boxBottomLeft3 = findViewById(R.id.boxBottomLeft3);
        infinity2Layout = findViewById(R.id.infinity2);
        infinity3Layout = findViewById(R.id.infinity3);
        retryFailureView = findViewById(R.id.retryFailure);
        middleScreenView = findViewById(R.id.middle_screen);
        ImageView ivNavButton = findViewById(R.id.ivNavButton);
        searchImage = findViewById(R.id.ivSearch);
        streakImage = findViewById(R.id.ivStreak);
        ImageView ivDiscuss = findViewById(R.id.ivDiscuss);
        ImageView ivHideDialog = findViewById(R.id.ivHideDialog);
        // Read from the same id as streakImage; this local is the one that gets the click
        // listener.
        ImageView ivStreak = findViewById(R.id.ivStreak);
        closeImage = findViewById(R.id.ivClose);
        TextView tvDone1 = findViewById(R.id.tvDone1);
        TextView tvDone3 = findViewById(R.id.tvDone3);
        TextView tvDone4 = findViewById(R.id.tvDone4);
        titleText = findViewById(R.id.tvTitle);
        changePasswordText = findViewById(R.id.tvChangePassword);
        TextView tvReportProblem = findViewById(R.id.tvReportProblem);
        shareAppText = findViewById(R.id.tvShareApp);
        userNameText = findViewById(R.id.tvUserName);
        TextView tvJoinNewCourses = findViewById(R.id.tvJoinNewCourses);
        TextView tvRatedContent = findViewById(R.id.tvRatedContent);
        TextView tvSavedList = findViewById(R.id.tvSavedList);
        TextView tvUnAttemptedTest = findViewById(R.id.tvUnAttemptedTest);
        notificationCountText = findViewById(R.id.tvNotificationCount);
        TextView tvMarkedForReview = findViewById(R.id.tvMarkedForReview);
        TextView tvSwitchToValmerix = findViewById(R.id.tvSwitchToValmerix);
        TextView tvFaqs = findViewById(R.id.tvFaqs);
        TextView tvMessages = findViewById(R.id.tvMessages);
        TextView tvJoinLeave = findViewById(R.id.tvJoinLeave);
        TextView tvValmeRixStreak = findViewById(R.id.tvValmeRixStreak);
        TextView tvDarkMode = findViewById(R.id.tvDarkMode);
        offerTimerText = findViewById(R.id.tvTimer2);
        applyCouponText = findViewById(R.id.tvApplyCoupon);
        moreText = findViewById(R.id.tvMore);
        bottomAdText = findViewById(R.id.tvAdMainText31);
        failureAdText = findViewById(R.id.tvAdMainText3);
        streakCountText = findViewById(R.id.tvStreakCount);
        firstNameText = findViewById(R.id.tvFirstName);
        quoteText = findViewById(R.id.tvQuoteMessage);
        walletAmountText = findViewById(R.id.tvWalletAmount);
        editProfileText = findViewById(R.id.tvEditProfile);
        topAdText = findViewById(R.id.tvAdMainText2);
        demoLearnLayout = findViewById(R.id.rlDemoLearn);
        demoDiscussLayout = findViewById(R.id.rlDemoDiscuss);
        demoProfileLayout = findViewById(R.id.rlDemoProfile);
        notificationLayout = findViewById(R.id.rlNotification);
        TextView tvLogout = findViewById(R.id.tvLogout);
        infinitySubscriptionLayout = findViewById(R.id.rlInfinitySubscription);
        checkPricingLayout = findViewById(R.id.rlCheckPricing);
        rootBannerLayout = findViewById(R.id.rlRoot);

        LinearLayout llHeader = findViewById(R.id.llHeader);
        LinearLayout chooseLanguage = findViewById(R.id.llChooseLanguage);
        menuLayout = findViewById(R.id.llMenuLayout);
        appBarLayout = findViewById(R.id.homeAppBarLayout);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);
        tvCategoryTitle = titleText;
        bottomBar = tabLayout;
        toolbarLayout = findViewById(R.id.toolbar);
        favoriteCoursesList = findViewById(R.id.lvFavoriteCourses);
        tvSwitchToValmerix.setVisibility(View.VISIBLE);

        // With no user, or a user id of zero or less, setup stops here, and Retry runs logout(),
        // which clears stored data and goes back to the splash screen. drawerLayout stays null on
        // this path, which onBackPressed checks for.
        if (userData == null || userData.getUserId() <= 0) {
            CommonDialog.getInstance(this)
                    .show("Error", getString(R.string.something_went_wrong),
                            getString(R.string.retry), false, new CommonDialog.DialogCallback() {
                                @Override
                                public void onRetry() {
                                    logout();
                                }
                            });
            return;
        }

        // refreshUserInfo must run before the favourite-panel code below, which uses the first
        // name it sets.
        refreshUserInfo();
        loadNotificationCount();
        setupViewPager();

        // Creates the three tabs from the adapter; setupTabs then replaces their views and may add
        // the fourth.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();

        drawerLayout = findViewById(R.id.mDrawerLayout);

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // slideOffset reaches 1 when the drawer is fully open, so the swipe event is
                // logged when it finishes opening.
                if (slideOffset == 1) {
                    analytics.logEvent("SideBar_SideBar_Swipe", null);
                }
            }
        });

        ivNavButton.setVisibility(View.VISIBLE);
        infinitySubscriptionLayout.setOnClickListener(this);
        ivNavButton.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        ivDiscuss.setOnClickListener(this);
        ivHideDialog.setOnClickListener(this);
        changePasswordText.setOnClickListener(this);
        tvReportProblem.setOnClickListener(this);
        tvDone1.setOnClickListener(this);
        tvDone3.setOnClickListener(this);
        tvDone4.setOnClickListener(this);
        llHeader.setOnClickListener(this);
        chooseLanguage.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        tvJoinNewCourses.setOnClickListener(this);
        shareAppText.setOnClickListener(this);
        tvRatedContent.setOnClickListener(this);
        tvSavedList.setOnClickListener(this);
        binding.sidebar.tvMyProfile.setOnClickListener(this);
        tvUnAttemptedTest.setOnClickListener(this);
        tvMarkedForReview.setOnClickListener(this);
        tvMessages.setOnClickListener(this);
        tvFaqs.setOnClickListener(this);
        applyCouponText.setOnClickListener(this);
        tvJoinLeave.setOnClickListener(this);
        moreText.setOnClickListener(this);
        binding.sidebar.tvMore2.setOnClickListener(this);
        checkPricingLayout.setOnClickListener(this);
        binding.content.fab.setOnClickListener(this);
        bottomAdText.setOnClickListener(this);
        infinity2Layout.setOnClickListener(this);
        infinity3Layout.setOnClickListener(this);
        retryFailureView.setOnClickListener(this);
        ivStreak.setOnClickListener(this);
        tvSwitchToValmerix.setOnClickListener(this);
        binding.sidebar.tvNeedHelp.setOnClickListener(this);
        tvValmeRixStreak.setOnClickListener(this);
        tvDarkMode.setOnClickListener(this);
        titleText.setOnClickListener(this);
        binding.sidebar.tvShareUniqueId.setOnClickListener(this);
        findViewById(R.id.tvInfinity).setOnClickListener(this);

        // The favourite-courses panel is offered until two course taps have been saved.
        favoriteScreenCount = defaultPrefs.getInt("show_favorite_screen1", 0);
        if (favoriteScreenCount < 2) {
            // Enrolled courses come from the view model first; a null or empty list falls back to
            // loadEnrolledCourses, which asks the server.
            final DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
            viewModel.loadData("enrolled_courses");
            viewModel.getEnrolledCourses().observe(this, new Observer<ArrayList<Course>>() {
                @Override
                public void onChanged(ArrayList<Course> courseArrayList) {
                    if (courseArrayList != null && courseArrayList.size() != 0) {
                        ArrayList<Course> allCourses = new ArrayList<>(courseArrayList);
                        ArrayList<Course> courses = new ArrayList<>();
                        for (int i = 0; i < Math.min(allCourses.size(), 5); i++) {
                            courses.add(allCourses.get(i));
                        }
                        CourseListAdapter adapter = new CourseListAdapter(HomeActivity.this, courses, true, new CourseClickCallback() {
                            @Override
                            public void onCourseClick(View v, int position) {
                                HomeActivity.this.analytics.logEvent("Middle_screen_course_click", null);
                                Course course = courses.get(position);
                                ContentNavigator.openCourse(HomeActivity.this, course.getCourseId());
                                favoriteScreenCount += 1;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        middleScreenView.setVisibility(View.GONE);
                                    }
                                }, 500);
                                defaultPrefs.edit().putInt("show_favorite_screen1", favoriteScreenCount).apply();
                            }
                        });
                        favoriteCoursesList.setAdapter(adapter);
                        DisplayUtils.setListViewHeight(favoriteCoursesList);
                        middleScreenView.setVisibility(View.VISIBLE);
                        HomeActivity.this.analytics.logEvent("Middle_screen_visible", null);
                        closeImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HomeActivity.this.analytics.logEvent("Middle_screen_dismiss", null);
                                middleScreenView.setVisibility(View.GONE);
                            }
                        });
                        firstNameText.setText(String.format("All set %s!", userFirstName));
                        quoteText.setText(String.format("Start with your favourite course"));
                    } else {
                        loadEnrolledCourses();
                    }
                }
            });
        }

        // The failure banner shows while "failed_status" is set, for non-subscribers, unless the
        // launching intent turned popups off.
        if (defaultPrefs.getBoolean("failed_status", false) && !isSubscribed && showInfinityPopup) {
            retryFailureView.setVisibility(View.VISIBLE);
            failureAdText.setText(String.format("StudyHub Infinity for %s", categoryName));
        } else {
            retryFailureView.setVisibility(View.GONE);
        }
        long launches = appRaterPrefs.getLong("launch_count", 0);
        boolean hasCategory = !TextUtils.isEmpty(categoryName) && !categoryName.equalsIgnoreCase("0");
        // Launch-count rules, checked in order. Launch 3 or a multiple of 8 gives the full-screen
        // banner, skipped for multiples of 20 and while the favourite panel is visible. Otherwise
        // a multiple of 7 gives the top banner with countdown, and otherwise a multiple of 6 gives
        // the bottom banner. Example: 16 gives full-screen, 40 gives nothing (the first rule
        // matches but skips it), 14 top, 18 bottom.
        if ((launches == 3 || launches % 8 == 0) && !isSubscribed && showInfinityPopup && hasCategory
                && middleScreenView.getVisibility() == View.GONE) {
            if (launches % 20 != 0) {
                showFullscreenBanner();
            }
        } else if (launches % 7 == 0 && !isSubscribed && showInfinityPopup && hasCategory) {
            // The top banner slides in after 1.5 s, with the pager padded by 40 px so content is
            // not hidden behind it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    topAdText.setText(getString(R.string.all_you_need).replace("Category", categoryName));
                    viewPager.setPadding(0, 0, 0, 40);
                    infinity2Layout.setVisibility(View.VISIBLE);
                    infinity2Layout.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.anim_slide_up));
                    HomeActivity.this.analytics.logEvent("LearnTab_top_banner_activity_ad_visible", null);
                }
            }, 1500);

            // A 50 ms vibration one second after the banner appears, only when the VIBRATE
            // permission is granted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkCallingOrSelfPermission("android.permission.VIBRATE") == PackageManager.PERMISSION_GRANTED) {
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        if (v != null) {
                            v.vibrate(50);
                        }
                    }
                }
            }, 2500);
            startOfferTimer();
        } else if (launches % 6 == 0 && !isSubscribed && retryFailureView.getVisibility() == View.GONE && launches % 20 != 0) {
            // The bottom banner needs the failure banner hidden and a launch count that is not a
            // multiple of 20; the pager gets 40 px bottom padding while it shows.
            viewPager.setPadding(0, 0, 0, 40);
            infinity3Layout.setVisibility(View.VISIBLE);
            HomeActivity.this.analytics.logEvent("LearnTab_bottom_floating_activity_visibl", null);
        }
        // Until a referral is applied, the invite code entry stays visible. A stored install
        // referrer that is not a URL is then sent as a coupon code on each launch.
        boolean isReferralApplied = defaultPrefs.getBoolean("referral_applied", false);
        if (!isReferralApplied) {
            applyCouponText.setVisibility(View.VISIBLE);

            String referrer = defaultPrefs.getString("install_referrer", "");
            if (!TextUtils.isEmpty(referrer) && !URLUtil.isValidUrl(referrer)) {
                applyReferral(referrer);
            }
        } else {
            applyCouponText.setVisibility(View.GONE);
        }

        // Launch-count promotions for non-subscribers, using the launch count read inside init().
        if (!isSubscribed) {
            scheduleProfileReminder(launches);
        }

        // Logs which sign-in path led here, then clears "home_method" so later launches log
        // nothing.
        String method = defaultPrefs.getString("home_method", "");
        switch (method) {
            case "google":
                analytics.logEvent("Learn_view_From_Google", null);
                break;
            case "signup":
                analytics.logEvent("Learn_view_From_SignUp", null);
                break;
            case "login":
                analytics.logEvent("Learn_view_From_Login", null);
                break;
            case "facebook":
                analytics.logEvent("Learn_view_From_Facebook", null);
                break;
        }
        defaultPrefs.edit().putString("home_method", "").apply();

        // Category names containing "Class" or "class" get the class wording, other names the exam
        // wording, and an empty name the combined wording.
        if (!TextUtils.isEmpty(categoryName)) {
            if (categoryName.contains("Class") || categoryName.contains("class")) {
                tvJoinLeave.setText(R.string.change_your_class);
            } else {
                tvJoinLeave.setText(R.string.change_your_exam);
            }
        } else {
            tvJoinLeave.setText(R.string.change_your_exam_class);
        }

        // Both schedulers run on every launch that reaches this point. The group one exits early
        // after its first run, while the streak one re-sets its alarms.
        scheduleStreakNotifications();
        scheduleGroupNotifications();
    }

    /**
     * Sends an immediate notification through MyNotificationPublisher on launches 11, 22, 33, 46,
     * 55, 75, 95 and 105, with texts about inviting friends; other launch counts send nothing.
     * Each broadcast carries a HomeActivity intent plus the scrollTo and clearTask extras.
     */
    private void scheduleProfileReminder(long launchCount) {

        Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
        Intent publisherIntent = new Intent(this, MyNotificationPublisher.class);
        publisherIntent.putExtra("intent", intent);
        publisherIntent.putExtra("scrollTo", true);
        publisherIntent.putExtra("clearTask", true);
        if (launchCount == 11 || launchCount == 55) {
            publisherIntent.putExtra("title", "Invite 5 Friends & Get INR 250");
            publisherIntent.putExtra("text", "Share the App with 5 Friends and get INR 250 on StudyHub Infinity!");
            // sendBroadcast delivers it right away; no alarm is involved.
            sendBroadcast(publisherIntent);
        } else if (launchCount == 22 || launchCount == 75) {
            // Launches 22 and 75 name the category in the title, so they send nothing when no
            // category is stored.
            String cName = defaultPrefs.getString("catName", "0");
            if (TextUtils.isEmpty(cName) || cName.equalsIgnoreCase("0")) {
                return;
            }
            publisherIntent.putExtra("title", "Invite Friends Preparing for " + cName);
            publisherIntent.putExtra("text", "Share the App with 5 Friends and get INR 250 on StudyHub Infinity!");
            sendBroadcast(publisherIntent);
        } else if (launchCount == 33 || launchCount == 95) {
            publisherIntent.putExtra("title", "Get Friends to Follow You");
            publisherIntent.putExtra("text", "Invite your Friends to Study, Compete & Discuss together + Get StudyHub Money for each friend who joins from your invite!");
            sendBroadcast(publisherIntent);
        } else if (launchCount == 46 || launchCount == 105) {
            publisherIntent.putExtra("title", "Study Together, Grow Together!");
            publisherIntent.putExtra("text", "Invite your Good Friends to study together with you on StudyHub and make high scores together + Get Bonus StudyHub Money when any of your friend joins!");
            sendBroadcast(publisherIntent);
        }
    }

    /**
     * Problem report dialog. A non-empty description is sent with fixed rating and version fields
     * and a device summary. The dialog is not cancelable, so it can only be left through its
     * buttons.
     */
    private void showFeedbackDialog() {
        View alertDialogView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_answer, null);
        final EditText etUserInput = (EditText) alertDialogView.findViewById(R.id.etUserInput);
        LinearLayout llTitle = (LinearLayout) alertDialogView.findViewById(R.id.llTitle);
        llTitle.setVisibility(View.VISIBLE);
        etUserInput.setHint("Please describe your problem");
        alertDialog = new AlertDialog.Builder(HomeActivity.this)
                .setTitle("")
                .setView(alertDialogView)
                .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        // A blank or whitespace-only description sends nothing.
                        if (!etUserInput.getText().toString().trim().isEmpty()) {
                            HomeActivity.this.analytics.logEvent("Feedback_Popup_Submit", null);
                            TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            String carrierName = "";
                            if (mTelephonyManager != null) {
                                carrierName = mTelephonyManager.getNetworkOperatorName();
                            }
                            String mode = AppUtils.getNetworkType(HomeActivity.this);
                            // Device summary: model, manufacturer, brand, the app version label,
                            // Android release, carrier name (empty without a telephony service)
                            // and network type.
                            String deviceInfo = "Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER + " Brand: " + Build.BRAND + " App Version: 3.1.2_humanities" + " Android Version: " + Build.VERSION.RELEASE + " CarrierName: " + carrierName + " Mode: " + mode;
                            CommonParams commonParams = new CommonParams.Builder()
                                    .add("apiKey", "YOUR_API_KEY")
                                    .add("token", new UserCacheManager(HomeActivity.this).getToken())
                                    .add("message", etUserInput.getText().toString().trim())
                                    .add("rating", 1)
                                    .add("deviceInfo", deviceInfo)
                                    .add("appVersion", 312)
                                    .build();
                            RestClient.getNewApiInterface().sendFeedback(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(HomeActivity.this, true, true, "AddFeedback", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void failure(APIError error) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create();

        try {
            if (!isFinishing() && !isDestroyed()) {
                alertDialog.show();
                styleAlertButtons();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Removes the callback added in registerNetworkCallback; nothing happens if it was never
     * registered.
     */
    private void unregisterNetworkCallback() {
        if (networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null && Build.VERSION.SDK_INT >= 21) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        }
    }

    /**
     * Keeps one edit-profile reminder set for four days after the profile was first seen
     * incomplete. A profile counts as incomplete when about, city, designation or institution is
     * empty, or the image URL contains "mdefault" or "fdefault". A complete profile cancels the
     * reminder, and the "profile_alarm_dont_show_again" flag stops scheduling.
     */
    private void updateProfileReminder() {
        if (userData == null || userData.getUserId() <= 0) return;
        if (TextUtils.isEmpty(userData.getAboutMe()) ||
                TextUtils.isEmpty(userData.getCity()) ||
                TextUtils.isEmpty(userData.getDesignation()) ||
                TextUtils.isEmpty(userData.getInstitution()) ||
                userData.getImageUrl().contains("mdefault") ||
                userData.getImageUrl().contains("fdefault")) {
            SharedPreferences prefs = getSharedPreferences("profile_alarm", 0);
            if (prefs.getBoolean("profile_alarm_dont_show_again", false)) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            String nowDate = dateTimeFormat.format(calendar.getTime());
            // alarm_date defaults to now, so it is written only on the first incomplete visit.
            // Later calls read that first date and set the same absolute alarm time again.
            String alarmdate = prefs.getString("alarm_date", nowDate);
            if (alarmdate.equalsIgnoreCase(nowDate)) {
                prefs.edit().putString("alarm_date", nowDate).apply();
            }
            try {
                Date date = dateTimeFormat.parse(alarmdate);
                long miliis = date.getTime();
                Intent alarmIntent = new Intent(this, EditProfileReminder.class);
                PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.cancel(alarmPendingIntent);
                    // 4 × 24 × 60 × 60 × 1000 = 345,600,000 ms, four days, which fits in an int.
                    // Example: first seen at 10:00 on the 1st, the alarm is for 10:00 on the 5th.
                    // AlarmManager fires at once if that time has already passed.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, (miliis + (4 * 24 * 60 * 60 * 1000)), alarmPendingIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Profile complete: any pending reminder is cancelled.
            cancelProfileAlarm();
        }
    }

    /**
     * Applies the install referrer as a coupon without user input. Only a 200 status with a
     * message counts: the invite entry is hidden, "referral_applied" is stored so init() stops
     * sending it, and the server message is shown. Any other answer changes nothing, so the next
     * launch tries again.
     */
    private void applyReferral(String couponRef) {
        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String gui = defaultPrefs.getString("AndroidAdvertiserId", "");

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("couponCode", couponRef)
                .add("advertisementId", gui)
                .add("androidId", androidId)
                .add("instanceId", "")
                .build();
        RestClient.getNewApiInterface().applyUserSpecificCouponCode(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(HomeActivity.this, "ApplyUserSpecificCouponCode", commonParams.toString()) {
            @Override
            public void success(StatusMessage s) {
                // This branch requires status 200, so the title and icon conditions below always
                // pick the success title and icon.
                if (s.getStatus() == 200 && !TextUtils.isEmpty(s.getMessage())) {
                    applyCouponText.setVisibility(View.GONE);
                    defaultPrefs.edit().putBoolean("referral_applied", true).apply();
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(HomeActivity.this)
                            .setTitle((s.getStatus() == 200) ? getString(R.string.success_) : null)
                            .setIcon((s.getStatus() == 200) ? R.drawable.ic_check_green : 0)
                            .setMessage(s.getMessage())
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.okay), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                    alertDialog = builder1.create();

                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            alertDialog.show();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Sends a code typed in the invite dialog. Any non-empty server message is shown, with the
     * success title and icon only for status 200. Only a 200 marks the referral applied and hides
     * the invite entry.
     */
    private void applyInviteCode(String couponRef) {
        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String gui = defaultPrefs.getString("AndroidAdvertiserId", "");

        final CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("couponCode", couponRef)
                .add("advertisementId", gui)
                .add("androidId", androidId)
                .add("instanceId", "")
                .build();
        RestClient.getNewApiInterface().applyUserSpecificCouponCode(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(HomeActivity.this, true, true, "ApplyUserSpecificCouponCode", params.toString()) {
            @Override
            public void success(StatusMessage s) {
                if (!TextUtils.isEmpty(s.getMessage())) {

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(HomeActivity.this)
                            .setTitle((s.getStatus() == 200) ? getString(R.string.success_) : null)
                            .setIcon((s.getStatus() == 200) ? R.drawable.ic_check_green : 0)
                            .setMessage(s.getMessage())
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.okay), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                    alertDialog = builder1.create();

                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            alertDialog.show();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
                // Runs even when the message is empty, so a 200 without a message still records
                // the referral.
                if (s.getStatus() == 200) {
                    defaultPrefs.edit().putBoolean("referral_applied", true).apply();
                    applyCouponText.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }
}
