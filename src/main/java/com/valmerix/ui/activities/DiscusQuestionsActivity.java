/*
 * Hosts a navigation graph in fcvContainer and keeps the toolbar header in step with the current
 * destination. onCreate builds the binding only when every required child view is present, and
 * otherwise throws naming the first absent id. It then reads the answer-filter extra, routes the
 * back arrow to onBackPressed and registers a callback on navController that retitles the header.
 * updateHeader lets hosted screens set the title and store a course, which that callback later
 * uses.
 */
package com.valmerix.ui.activities;

import com.valmerix.humanities.R;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.fragment.NavHostFragment;

import com.valmerix.datamodels.Course;
import com.valmerix.databinding.DiscussQuestionBinding;
import com.valmerix.util.CommonUtil;
import androidx.viewbinding.ViewBindings;

import app.common.util.logging.format.LogFormatter;

public class DiscusQuestionsActivity extends AppCompatActivity {

    public DiscussQuestionBinding binding;
    public androidx.navigation.NavController navController;
    public DiscusQuestionsActivity activityInstance;
    /**
     * Stays null until updateHeader receives a non-null course. The navigation callback reads it.
     */
    public @Nullable Course course;
    /**
     * Stays empty unless the launching intent carries extras. It then takes the IS_ANSER_FILTER
     * string, which is still empty when that key is absent.
     */
    public String answerFilter = "";

    @Override
    public final void onBackPressed() {
        // The activity finishes only when navController.popBackStack() returns false. The toolbar back arrow
        // also lands here.
        if (!navController.popBackStack()) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtil.Companion.applyStatusBarStyle(this);
        activityInstance = this;
        // Inflated without a parent and left unattached; it becomes the content view only after
        // every check passes.
        View rootView = getLayoutInflater().inflate(R.layout.activity_discuss_question, null, false);

        // Each required child view is looked up in turn; the id of the first missing one is reported
        int viewId = R.id.fcvContainer;
        FragmentContainerView fcvContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, viewId);
        if (fcvContainer != null) {
            viewId = R.id.ivBackButton;
            ImageView ivBackButton = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
            if (ivBackButton != null) {
                viewId = R.id.ivCourseImage;
                ImageView ivCourseImage = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                if (ivCourseImage != null) {
                    viewId = R.id.toolbar;
                    ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId);
                    if (toolbar != null) {
                        viewId = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                        if (tvTitle != null) {
                            // The root is cast, so the layout's top element must be a
                            // CoordinatorLayout.
                            CoordinatorLayout root = (CoordinatorLayout) rootView;
                            binding = new DiscussQuestionBinding(root, fcvContainer, ivBackButton, ivCourseImage, toolbar, tvTitle);

                            setContentView(root);
                            binding.ivBackButton.setVisibility(View.VISIBLE);
                            binding.tvTitle.setText(R.string.discuss_question);

                            // getExtras() is null when the intent has no extras, so both checks
                            // come before the key is read.
                            if (getIntent() != null && getIntent().getExtras() != null) {
                                answerFilter = getIntent().getExtras().getString("IS_ANSER_FILTER", "");
                                LogFormatter.appendAndLog(new StringBuilder("onCreate: -------"), answerFilter, "TAG");
                            }

                            binding.ivBackButton.setOnClickListener(view -> onBackPressed());

                            NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fcvContainer);
                            if (navHostFragment != null) {
                                // navController is assigned only here. Both onBackPressed and the
                                // registration below read it.
                                navController = navHostFragment.getNavController();
                            }
                            navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
                                androidx.navigation.NavDestination discussQuestionHomeFragment = controller.findDestination(R.id.discussQuestionHomeFragment);
                                androidx.navigation.NavDestination chapterWiseTestsFragment = controller.findDestination(R.id.chapterWiseTestsFragment);
                                controller.findDestination(R.id.courseQuestionFragment);

                                // A destination is matched by comparing its id with the id of
                                // the node returned for each id. The home screen always gets a
                                // fixed title.
                                if (discussQuestionHomeFragment != null && destination.getId() == discussQuestionHomeFragment.getId()) {
                                    binding.tvTitle.setText("Discuss Questions");
                                } else if (chapterWiseTestsFragment != null && destination.getId() == chapterWiseTestsFragment.getId()) {
                                    // With no stored course the header stays as it was. Example:
                                    // after updateHeader("Tests", c), reaching the chapter-wise
                                    // tests destination shows c's title and makes the course image
                                    // visible.
                                    if (course != null) {
                                        binding.tvTitle.setText(course.getTitle());
                                        ((ImageView) binding.ivCourseImage).setVisibility(View.VISIBLE);
                                        CommonUtil.Companion.loadImage(activityInstance, (ImageView) binding.ivCourseImage, course.getImageUrl(), course.getImageUrl(), "c", true);
                                    }
                                }
                            });
                            return;
                        }
                    }
                }
            }
        }
        // viewId still holds the id of the call that returned null. For example, a missing tvTitle
        // makes the message name R.id.tvTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    public final void updateHeader(String title, @Nullable Course course) {
        // A null course keeps the previously stored one rather than clearing it, and the image is
        // always hidden.
        if (course != null)
            this.course = course;
        ((ImageView) binding.ivCourseImage).setVisibility(View.GONE);
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // throwing.
        binding.tvTitle.setText(""+title);
    }
}
