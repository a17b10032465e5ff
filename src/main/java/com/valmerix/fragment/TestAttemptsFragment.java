/*
 * Lists the tests a user has attempted, fetched from the server for the user id in the arguments,
 * and lets the user sort them by date, rank or score. onCreateView binds the views and connects
 * the sort headers, swipe refresh and try-again text; it then makes the first fetch and registers
 * a local receiver that refetches on each "test_attempted" broadcast, which onDestroyView
 * unregisters. The server response, the adapter and the three sort handlers all work on the single
 * testList instance, changing it in place. Tapping a row opens a dialog that shows the result or
 * starts a new attempt after a server check; non-subscribers are sent to the subscription screen
 * instead.
 */
package com.valmerix.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.TestResultsAdapter;
import com.valmerix.databinding.TestOptionsDialogBinding;
import com.valmerix.databinding.TestsFragmentBinding;
import com.valmerix.datamodels.CheckOneTimeAttempt;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DisplayUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class TestAttemptsFragment extends Fragment implements View.OnClickListener, TestResultsAdapter.ItemClickListener {

    private TestsFragmentBinding binding;
    private UserCacheManager userSession;
    /**
     * Read once in onCreateView from cached user data, and false when no user data is cached. It
     * decides what the attempt-again option in the dialog does.
     */
    private boolean isSubscribed;
    /**
     * Set from the IsFromRecommendedTest argument. It only changes which analytics event a row
     * click logs.
     */
    private boolean fromRecommendedTest;

    private ProgressWheel progressWheel;
    private SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    /**
     * Created in onCreateView and handed to the adapter, so fetches and sorts must change this
     * instance. Assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<Test> testList;
    private TestResultsAdapter adapter;
    private CardView retryCard;
    private TextView retryText;
    private ImageView placeholderImage;
    private RelativeLayout placeholderLayout;
    private LinearLayout headerLayout;
    private LinearLayout noInternetLayout;
    private TextView placeholderText;
    /**
     * Sort state for each column: false means the next header click sorts that column, true means
     * the next click reverses the current order. The date state is also reset by a non-empty fetch
     * and by clicks on the rank or score header.
     */
    private boolean dateSortAscending;
    private boolean scoreSortAscending;
    private boolean rankSortAscending;
    private TextView dateSortView, scoreSortView, rankSortView;

    /**
     * Puts the user id and the entry-point flag into the arguments, which are kept when the
     * fragment is re-created.
     */
    public static TestAttemptsFragment newInstance(String userId, boolean fromRecommendedTest) {
        Bundle args = new Bundle();
        args.putString("user_id",userId);
        args.putBoolean("IsFromRecommendedTest", fromRecommendedTest);
        TestAttemptsFragment fragment = new TestAttemptsFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Builds and shows the options dialog for the row at position. It returns early when there is
     * no activity, because the dialog, the preferences and the intents all need one.
     */
    private void showAttemptDialog(int position)
    {
        if (getActivity()==null){
            return;
        }
        final Test test = testList.get(position);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Category id and name come from the default shared preferences, with "0" when unset. They
        // are only passed on to the subscription screen.
        final String catId = preferences.getString("catId","0");
        final String catName  = preferences.getString("catName","0");
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        TestOptionsDialogBinding dialogBinding = TestOptionsDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        // Subscribers get the attempt-again label with its compound drawables removed;
        // non-subscribers keep the ones set by the layout.
        if(isSubscribed) {
            dialogBinding.attemptAgainText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, 0,0);
        }
        dialogBinding.attemptAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Subscribers go through the one-time-attempt check before the test opens.
                // Everyone else goes to the subscription screen, with the source and the test id
                // passed as qid=<id>.
                if(isSubscribed){
                    startTestAttempt(test.getId(), test.getGuid(), test.getCourseId(), test.getSubCourseId());
                }else {
                    AppUtils.trackSubscriptionSource(getActivity(), "Attempted Tests attempt again");
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", test.getCourseId());
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("source", "Attempted Tests");
                    bundle.putString("id", "qid=" + test.getId());
                    bundle.putString("loader", "Attempt Again \nFeature of StudyNest Infinity Package");
                    Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    // checkSelfPermission returns 0 for PERMISSION_GRANTED, so the
                    // reorder-to-front flag is set only when the app holds REORDER_TASKS.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REORDER_TASKS) == 0) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    startActivityForResult(intent, 200);
                }
            }
        });

        dialogBinding.viewResultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Without an id or title the result screen is not opened, and a toast shows the
                // generic error instead.
                if (position == -1 || TextUtils.isEmpty(test.getId()) || TextUtils.isEmpty(test.getTitle())) {
                    Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    return;
                }
                Bundle bundle = new Bundle();
                // An empty course id is sent as "-1"; the other extras are passed exactly as
                // stored on the test.
                bundle.putString("courseId", (!TextUtils.isEmpty(test.getCourseId())
                        ? test.getCourseId() : "-1"));
                bundle.putString("subCourseId", test.getSubCourseId());
                bundle.putString("quizId", test.getId());
                bundle.putString("quizName", test.getTitle());
                bundle.putString("quizGuid", test.getGuid());
                Intent intent = new Intent(getActivity(), TestResultActivity.class);
                intent.putExtras(bundle);
                if (getActivity()!=null)
                    getActivity().startActivity(intent);
            }
        });

        // Clears the default dialog window background, so only the inflated layout's own drawing
        // is visible.
        if(dialog.getWindow()!=null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is shown only while the activity is neither finishing nor destroyed. Any
        // exception from that check or from show is caught here and goes no further.
        try{
            if(!getActivity().isFinishing()&&!getActivity().isDestroyed())
                dialog.show();
        }catch (Exception e){}
    }
    /**
     * Requests the user's attempted tests and refills testList. The full loading placeholder is
     * used only when the list is empty, so a pull-to-refresh over existing rows keeps them on
     * screen under the swipe indicator.
     */
    private void fetchAttemptedTests() {
        headerLayout.setVisibility(View.GONE);

        if(testList.size()==0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getLoadingMessage(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey","<API_KEY>")
                .add("UserId", getArguments().getString("user_id", ""))
                .add("token",userSession.getToken())
                .build();
        RestClient.getNewApiInterface().getAttemptedTests(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(), "Testing_GetMyAllQuizResult", commonParams.toString()) {
            @Override
            public void success(ArrayList<Test> list) {
                // Each callback checks isAdded, because the response can arrive after the fragment
                // has been detached and its views and activity can no longer be used.
                if (isAdded()) {
                    swipeRefresh.setRefreshing(false);
                    progressWheel.stopSpinning();
                    progressWheel.setVisibility(View.GONE);
                    if (list.size() != 0) {
                        testList.clear();
                        testList.addAll(list);
                        // A new server order cancels any earlier date sort, so the next date click
                        // sorts again instead of reversing.
                        dateSortAscending = false;
                        adapter.notifyDataSetChanged();
                        placeholderText.setText("");
                        placeholderLayout.setVisibility(View.GONE);
                    } else {
                        // On an empty response, the retry card is relabelled and shown, and
                        // onCreateView sets that card to open the unattempted-tests screen.
                        retryCard.setVisibility(View.VISIBLE);
                        retryText.setText(R.string.view_all_unattempted_tests);
                        placeholderLayout.setVisibility(View.VISIBLE);
                        placeholderImage.setImageResource(R.drawable.ic_recom_tests);
                        placeholderText.setText(R.string.unattempted_message);
                    }
                }
            }

            @Override
            public void failure(APIError error) {
                if (isAdded()) {
                    progressWheel.stopSpinning();
                    progressWheel.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // With no connection, the no-internet layout is shown, and its try-again text
                    // refetches. Any other error puts its message into the placeholder text.
                    if(error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    }else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether the quiz's one-time attempt is still available, then opens the test
     * screen. secondAttempt is the inverse of isStartOneTimeTest, so it is true when the server
     * says the one-time test should not start.
     */
    private void  startTestAttempt(String quizId, final String guid , final String courseId, final String subCourseId) {
        final CommonParams commonParams = new CommonParams.Builder().add("token",userSession.getToken()).add("apiKey","<API_KEY>").add("quizId",quizId).build();
        RestClient.getNewApiInterface().checkForOneTimeAttempt(commonParams.getMap()).enqueue(new ResponseResolver<CheckOneTimeAttempt>(getActivity(),true, true, "CheckOneTimeAttempt", commonParams.toString()) {
            @Override
            public void success(CheckOneTimeAttempt checkOneTimeAttempt) {
                Bundle bundle = new Bundle();
                bundle.putString("quizGuid", guid);
                bundle.putString("courseId", courseId);
                bundle.putString("subCourseId", subCourseId);
                bundle.putBoolean("secondAttempt", !checkOneTimeAttempt.isStartOneTimeTest());
                Intent intent = new Intent(getActivity(), TestActivity.class);
                intent.putExtras(bundle);
                if (getActivity() != null)
                    getActivity().startActivity(intent);
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    @Override
    public void onItemClick(int mPos) {
        if(fromRecommendedTest){
            if (getActivity()!=null)
                FirebaseAnalytics.getInstance(getActivity()).logEvent("LearnScr_headerTestScr_attempted_click", null);
        } else {
            if (getActivity()!=null)
                FirebaseAnalytics.getInstance(getActivity()).logEvent("MyProfile_TestsTab_test_click", null);
        }
        showAttemptDialog(mPos);
    }

    @Override
    public void onClick(View v) {
        // Each header toggles between sorting and reversing. For example, a first score click
        // sorts [72.5, 40.0, 90.0] to [40.0, 72.5, 90.0] and shows the up arrow. A second click
        // reverses this to [90.0, 72.5, 40.0] with the down arrow, and a third click sorts again.
        switch (v.getId()) {
            case R.id.tvDate:
                binding.dateColumn.setSelected(true);
                binding.rankColumn.setSelected(false);
                binding.scoreColumn.setSelected(false);

                if (!dateSortAscending) {
                    dateSortAscending = true;
                    dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_black_10dp, 0);
                    rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.sort(testList, new Comparator<Test>() {
                        @Override
                        public int compare(Test o1, Test o2) {
                            String date1 = o1.getDate();
                            String date2 = o2.getDate();
                            // Dates must be month/day/year with a 12-hour clock and an AM/PM
                            // marker; the US locale makes the marker parse in English.
                            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                            // Both values stay 0 if either parse fails, because they are assigned
                            // only after both parses succeed. Such a pair compares equal, and the
                            // stable Collections.sort keeps its existing order.
                            long timeInMillis1 = 0;
                            long timeInMillis2 = 0;
                            try {
                                Date date3 = format.parse(date1);
                                Date date4 = format.parse(date2);
                                timeInMillis1 = date3.getTime();
                                timeInMillis2 = date4.getTime();

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Newest attempt first
                            return Long.compare(timeInMillis2, timeInMillis1);
                        }
                    });
                    adapter.notifyDataSetChanged();
                } else {
                    dateSortAscending = false;
                    dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_black_10dp, 0);
                    rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    // Reversing, rather than sorting again, flips whatever order the list has at
                    // this moment.
                    Collections.reverse(testList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tvRank:
                binding.dateColumn.setSelected(false);
                binding.rankColumn.setSelected(true);
                binding.scoreColumn.setSelected(false);
                // Leaving the date column resets its state, so the next date click sorts first.
                dateSortAscending = false;

                if (!rankSortAscending) {
                    rankSortAscending = true;
                    rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_black_10dp, 0);
                    scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.sort(testList, new Comparator<Test>() {
                        @Override
                        public int compare(Test o1, Test o2) {
                            // Ranks are stored as strings, and parseInt throws
                            // NumberFormatException on any non-numeric rank, so every rank must be
                            // integer text. Lower rank numbers come first.
                            int rank1 = Integer.parseInt(o1.getRank());
                            int rank2 = Integer.parseInt(o2.getRank());
                            return Integer.compare(rank1, rank2);
                        }
                    });
                    adapter.notifyDataSetChanged();
                } else {
                    rankSortAscending = false;
                    rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_black_10dp, 0);
                    scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.reverse(testList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tvScore:
                binding.dateColumn.setSelected(false);
                binding.rankColumn.setSelected(false);
                binding.scoreColumn.setSelected(true);
                dateSortAscending = false;

                if (!scoreSortAscending) {
                    scoreSortAscending = true;
                    scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_black_10dp, 0);
                    dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.sort(testList, new Comparator<Test>() {
                        @Override
                        public int compare(Test o1, Test o2) {
                            Double score1 = o1.getScore();
                            Double score2 = o2.getScore();
                            // The comparison unboxes both values, so scores must not be null;
                            // equal scores give 0 through equals. Lower scores come first.
                            return score1 < score2 ? -1 : (score1.equals(score2) ? 0 : 1);
                        }
                    });
                    adapter.notifyDataSetChanged();
                } else {
                    scoreSortAscending = false;
                    scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_black_10dp, 0);
                    dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.reverse(testList);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
        }
    }

    /**
     * Refetches when the local "test_attempted" broadcast arrives, so an attempt finished
     * elsewhere in the app appears here without a manual refresh.
     */
    private BroadcastReceiver attemptReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchAttemptedTests();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = TestsFragmentBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        // This session supplies the token for every request this fragment makes.
        userSession = new UserCacheManager(getActivity());
        UserData userData = userSession.getUserData();
        isSubscribed = userData != null && userData.isSubscribed();

        progressWheel = view.findViewById(R.id.progress_wheel);
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);

        if(getArguments()!=null)
            fromRecommendedTest = getArguments().getBoolean("IsFromRecommendedTest");

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchAttemptedTests();
            }
        });

        // The list and the adapter are rebuilt on each view creation, so a re-created view starts
        // empty and shows the loading placeholder on its first fetch.
        testList= new ArrayList<>();
        recyclerView = view.findViewById(R.id.mRecyclerView);
        adapter = new TestResultsAdapter(getActivity(), testList,this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        retryText = view.findViewById(R.id.tvRetry);
        retryCard = view.findViewById(R.id.cvRetry);
        placeholderImage = view.findViewById(R.id.ivPlaceholder);
        retryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
            }
        });

        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        headerLayout = view.findViewById(R.id.llHeader);
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        // Moves the placeholder image 100dp and the progress wheel 85dp below the top of their
        // RelativeLayout, and centres both horizontally. The params are changed in place and then
        // set back so the new rules take effect.
        RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) placeholderImage.getLayoutParams();
        imgParam.setMargins(0,DisplayUtils.dpToPx(getActivity(),100),0,0);
        imgParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams wheelPram = (RelativeLayout.LayoutParams) progressWheel.getLayoutParams();
        wheelPram.setMargins(0,DisplayUtils.dpToPx(getActivity(),85),0,0);
        wheelPram.addRule(RelativeLayout.CENTER_HORIZONTAL);
        placeholderImage.setLayoutParams(imgParam);
        progressWheel.setLayoutParams(wheelPram);

        dateSortView = view.findViewById(R.id.tvDate);
        scoreSortView = view.findViewById(R.id.tvScore);
        rankSortView = view.findViewById(R.id.tvRank);

        dateSortView.setOnClickListener(this);
        scoreSortView.setOnClickListener(this);
        rankSortView.setOnClickListener(this);

        final TextView tryAgainText = view.findViewById(R.id.tvTryAgain);
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchAttemptedTests();
            }
        });

        // The first fetch runs here, after every view that fetchAttemptedTests touches has been
        // looked up; running it earlier would reach fields that are still null.
        fetchAttemptedTests();

        // Registration follows the view lifecycle: onDestroyView removes the receiver, so no
        // broadcast starts a fetch after the views are gone.
        if (getActivity()!=null)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(attemptReceiver, new IntentFilter("test_attempted"));

        registerForContextMenu(binding.contentView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity()!=null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(attemptReceiver);
    }
}
