/*
 * Robolectric tests cover Home and the screens it reaches, all against one backend started for the
 * class. The session comes from TestSession.signIn or from signing in on Splash. Each test builds
 * HomeActivity through an ActivityController. It then idles the main looper, or polls with
 * CourseActivityTest.waitFor until server data arrives. Next it taps views and reads the next
 * started intent, a dialog, SharedPreferences or scheduled alarms. Every test ends by pausing,
 * stopping and destroying its controller, so receivers from one test do not carry into the next.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.adapter.HomePagerAdapter;
import com.valmerix.fragment.DiscussFragment;
import com.valmerix.fragment.LearnFragmentNew;
import com.valmerix.fragment.ProfileFragment;
import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;
import com.valmerix.ui.fragments.BaseFragActivity;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start reaches Home: signing in on Splash opens Home with its Learn / Discuss / Profile pager; its bar, drawer, Learn cards and ask button open their screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    @Test
    public void signInLandsOnHomeWithItsPages() throws Exception {
        // Signs in through Splash's own form with the seeded credentials. The intent Splash starts
        // is polled for up to about 5 seconds, at 100 rounds of idle and 50 ms. That intent then
        // builds Home, so Home gets exactly Splash's extras.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((EditText) splash.findViewById(R.id.etEmail)).setText("asha@example.com");
        ((EditText) splash.findViewById(R.id.etPassword)).setText("learn123");
        splash.findViewById(R.id.btnSignIn).performClick();
        Intent home = null;
        for (int i = 0; i < 100 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull("sign-in opened nothing", home);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        HomeActivity a = controller.get();
        // Idling lets the pager's fragments attach before the adapter is queried; isAdded on item
        // 0 checks that Learn was attached, not just created.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = a.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(a.getString(R.string.learn), pager.getAdapter().getPageTitle(0).toString());
        HomePagerAdapter pages = (HomePagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof LearnFragmentNew);
        assertTrue(pages.getItem(0).isAdded());
        assertTrue(pages.getItem(1) instanceof DiscussFragment);
        assertTrue(pages.getItem(2) instanceof ProfileFragment);
        controller.pause().stop().destroy(); // its broadcast receivers go with it
    }

    @Test
    public void barAndDrawerOpenTheirScreens() throws Exception {
        TestSession.signIn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // taps and opened are parallel arrays, so taps[i] must start opened[i]. The drawer is
        // opened through ivNavButton before every tap so each tap starts from the same state. The
        // assertNotNull message names the screen that failed to open.
        int[] taps = {R.id.ivSearch, R.id.ivDiscuss, R.id.ivStreak, R.id.rlNotification, R.id.tvFaqs, R.id.tvJoinNewCourses, R.id.tvInfinity};
        Class<?>[] opened = {SearchActivity.class, DiscussActivity.class, StreakDetailActivityNew.class,
                NotificationActivity.class, FAQActivity.class, JoinNewCourseActivity.class, SubscriptionPaymentActivity.class};
        for (int i = 0; i < taps.length; i++) {
            a.findViewById(R.id.ivNavButton).performClick();
            a.findViewById(taps[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertNotNull(opened[i].getSimpleName(), next);
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void aLevelAboveTheOneLastSeenShowsTheLevelUpDialog() throws Exception {
        TestSession.signIn();
        // The level last seen is reset to 0. Home then stores level 1 from the backend and shows a
        // dialog for a jump of 1, which is 1 minus 0. It also stores correct_answers, which the
        // seed puts at 14.
        SharedPreferences levelPrefs = ApplicationProvider.getApplicationContext().getSharedPreferences("user_level", 0);
        levelPrefs.edit().putInt("user_level", 0).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        CourseActivityTest.waitFor(() -> levelPrefs.getInt("user_level", 0) == 1);
        TextView congrats = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvCongrats);
        assertEquals("You've jumped up by 1 level.", congrats.getText().toString());
        assertEquals(14, levelPrefs.getInt("correct_answers", 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void theBellShowsTheUnreadCount() throws Exception {
        TestSession.signIn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView badge = controller.get().findViewById(R.id.tvNotificationCount);
        // The badge stays hidden until the unread count arrives; the seed has one unread
        // notification, so it reads 1.
        CourseActivityTest.waitFor(() -> badge.getVisibility() == android.view.View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void backWithTodaysStreakUnmetAsksToStayThenQuits() throws Exception {
        TestSession.signIn();
        // A launch_count of 1 in the apprater preferences is set before Home is built because the
        // back-press path reads it. With today's study short, the sheet asks for 10 more minutes,
        // and tvQuit finishes Home.
        ApplicationProvider.getApplicationContext().getSharedPreferences("apprater", 0).edit().putLong("launch_count", 1).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        a.onBackPressed();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Study for 10 more minutes to complete today's streak!",
                ((TextView) sheet.findViewById(R.id.tvMessage)).getText().toString());
        sheet.findViewById(R.id.tvQuit).performClick();
        assertTrue(a.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void anInviteLinkOpensDiscussAndJoinsItsClass() throws Exception {
        TestSession.signIn();
        // A token extra makes Home treat the launch as an invite. It moves the pager to item 1,
        // Discuss, and shows a dialog naming the invited class. The wait requires tvJoin, so it
        // settles on that dialog rather than any other that may appear first.
        Intent invite = new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class).putExtra("token", "inv77");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, invite).setup();
        CourseActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvJoin) != null);
        android.app.Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) join.findViewById(R.id.tvMessage)).getText().toString().contains("Medieval Readers"));
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
        // Joining closes the dialog. The class list screen must then hold the class under its list
        // name, Medieval India, which differs from the name shown in the invite.
        join.findViewById(R.id.tvJoin).performClick();
        CourseActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != join);
        ChangeAddRemoveClassActivity classes = Robolectric.buildActivity(ChangeAddRemoveClassActivity.class).setup().get();
        CourseActivityTest.waitFor(() -> classes.classList.contains("Medieval India"));
        controller.pause().stop().destroy();
    }

    @Test
    public void anUnknownInviteLinkSaysSo() throws Exception {
        TestSession.signIn();
        Intent invite = new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class).putExtra("token", "nope");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, invite).setup();
        CourseActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvJoin) != null);
        android.app.Dialog snap = ShadowDialog.getLatestDialog();
        assertEquals("This invite link is not valid", ((TextView) snap.findViewById(R.id.tvMessage)).getText().toString());
        // An unknown token reuses the same dialog layout with an error message, and its tvJoin
        // button reads the OK string.
        assertEquals(controller.get().getString(R.string.ok), ((TextView) snap.findViewById(R.id.tvJoin)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void learnShowsItsRecommendationsAndHomeAndLearnSetTheirReminders() throws Exception {
        TestSession.signIn();
        Context context = ApplicationProvider.getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("catId", "1").putString("catName", "Humanities").commit(); // the class Splash stores
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the permission the manifest asks for, granted
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView recommended = controller.get().findViewById(R.id.rvRecommendedContent);
        CourseActivityTest.waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() > 0);
        RecyclerView weakTopics = controller.get().findViewById(R.id.rvFeaturedCourses);
        CourseActivityTest.waitFor(() -> weakTopics.getAdapter().getItemCount() > 0); // the seed's weak topics (it has no incorrect questions)
        List<String> texts = new ArrayList<>();
        // Each scheduled alarm's PendingIntent is unwrapped to its saved intent and its text extra
        // collected. The list must contain the video of the week, the test of the week and a
        // streak reminder naming the stored class.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            texts.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("text"));
        assertTrue(texts.toString(), texts.contains("The Indus Valley")); // video of the week
        assertTrue(texts.toString(), texts.contains("Ancient History Quiz")); // test of the week
        assertTrue(texts.toString(), texts.contains("Practice for Humanities today and take your streak forward!"));
        controller.pause().stop().destroy();
        assertEquals("Humanities", PreferenceManager.getDefaultSharedPreferences(context).getString("catName", "")); // kept when Learn pauses
    }

    @Test
    public void learnsCardsOpenTheAnalysisTheCallBackAndTheRecommendations() throws Exception {
        TestSession.signIn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Parallel arrays again. Each card must have a height above 0 before its click is checked,
        // which catches a card left collapsed while data loads.
        int[] taps = {R.id.cvAnalysis, R.id.cvScheduleCall, R.id.tvViewAllRecommended, R.id.cvViewAll1, R.id.tvViewAllRecent};
        Class<?>[] opened = {BaseFragActivity.class, ScheduleCallBackActivity.class, RecommendedDocActivity.class, RecommendedCourseActivity.class, StudyActivity.class};
        for (int i = 0; i < taps.length; i++) {
            assertTrue(a.findViewById(taps[i]).getHeight() > 0);
            a.findViewById(taps[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void aPickedClassChipThenViewAllCoursesOpensThatClassesCourses() throws Exception {
        TestSession.signIn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = controller.get();
        RecyclerView chips = a.findViewById(R.id.rvCategories);
        CourseActivityTest.waitFor(() -> chips.getAdapter().getItemCount() == 2); // the user's classes from the enrolled courses
        // rows returns the list once it has 2 laid-out rows. Picking the second chip makes View
        // all open that class's courses, with catId 2 and its name instead of the stored class.
        ListScreensTest.rows(a, R.id.rvCategories, 2).getChildAt(1).performClick();
        a.findViewById(R.id.cvViewAll1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CategoryCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Languages", next.getStringExtra("catName"));
        assertEquals("2", next.getStringExtra("catId"));
        controller.pause().stop().destroy();
    }

    @Test
    public void onALaterStartLearnsGetStartedStepOpensTheTestsToAttempt() throws Exception {
        TestSession.signIn();
        Context context = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy(); // leaving Learn fetches the steps
        // The cached get_started_block value is read through CommonUtil until it holds the Attempt
        // a test step, so the second Home shows those cached steps.
        CourseActivityTest.waitFor(() -> String.valueOf(CommonUtil.Companion.get(context, "get_started_block")).contains("Attempt a test"));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = controller.get();
        RecyclerView steps = a.findViewById(R.id.rvGetStarted);
        CourseActivityTest.waitFor(() -> steps.isShown() && steps.getAdapter().getItemCount() == 5);
        steps.scrollToPosition(4); // the last step, "Attempt a test"
        // Measuring and laying out after the scroll is what creates a view holder for position 4;
        // without it findViewHolderForAdapterPosition returns null.
        steps.measure(0, 0);
        steps.layout(0, 0, 600, 200);
        steps.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(DynamicPopularTestActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void theAskButtonPostsAQuestion() throws Exception {
        TestSession.signIn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.fab).performClick();
        // Robolectric only records started intents, so the fab's intent is used to build
        // PostQuestionActivity directly.
        PostQuestionActivity post = Robolectric.buildActivity(PostQuestionActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) post.findViewById(R.id.etQuestion)).setText("Why did the Mauryan empire fall so fast?");
        post.findViewById(R.id.btnSubmit).performClick();
        CourseActivityTest.waitFor(post::isFinishing);
        BackendStub server = BackendStub.start();
        // The question may land in either the posts or the questionFeed collection, so both are
        // joined before searching.
        assertTrue((server.collection("posts") + server.collection("questionFeed")).contains("Why did the Mauryan empire fall so fast?"));
        ViewPager pager = a.findViewById(R.id.pager);
        pager.setCurrentItem(1); // Home's Discuss tab loads again and heads with it
        // The Discuss fragment's recyclerView field is read directly. The feed must reach 3 items,
        // and after a manual layout the posted question is row 0.
        RecyclerView feed = ((DiscussFragment) ((HomePagerAdapter) pager.getAdapter()).getItem(1)).recyclerView;
        CourseActivityTest.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 3);
        feed.measure(0, 0);
        feed.layout(0, 0, 1000, 2000);
        assertEquals("Why did the Mauryan empire fall so fast?", ListScreensTest.text(feed, 0, R.id.tvQuestion));
        controller.pause().stop().destroy();
    }
}
