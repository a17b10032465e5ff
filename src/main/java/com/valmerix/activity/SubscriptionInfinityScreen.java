/*
 * Runs a gifting subscription flow. It builds its view binding by hand from an inflated layout and
 * wires a navigation host whose destination changes set the toolbar title. It also shows a
 * full-screen how-it-works dialog on every create. A SubscriptionViewModel drives the screen
 * through three observed LiveData streams: an index that moves the three-step progress bar, a
 * loading flag that swaps the fragment container for a placeholder, and a payment-data response
 * that, on HTTP 200, builds request parameters and asks for subscription plans. System and toolbar
 * back presses follow one rule: defer to navController.navigateUp() and finish only when it
 * returns false.
 */
package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.android.wonderslate.appinapp.views.CommonParamsHelper;
import com.valmerix.animations.ProgressBarAnimation;
import com.valmerix.databinding.ActivitySubscriptionPaymentBaseBinding;
import com.valmerix.databinding.ContentStateBinding;
import com.valmerix.databinding.LayoutHowGiftingWorksBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.SubscriptionViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Response;

public class SubscriptionInfinityScreen extends Hilt_SubscriptionInfinityScreen {
    /**
     * Built by hand in onCreate from the located child views and read by every later method, so
     * nothing may touch it before onCreate has run.
     */
    public ActivitySubscriptionPaymentBaseBinding binding;
    public SharedPreferences sharedPreferences;
    public FirebaseAnalytics analytics;
    public NavHostFragment navHostFragment;
    /**
     * Taken from the NavHostFragment in onCreate; both back handlers and the payment observer read
     * it, so they depend on that assignment having happened first.
     */
    public androidx.navigation.NavHostController navController;
    public SubscriptionViewModel viewModel;
    public UserCacheManager userCacheManager;

    /**
     * Finishes the activity only when navController.navigateUp() returns false; the toolbar back
     * button below applies the same check, so both back paths behave alike.
     */
    @Override
    public void onBackPressed() {
        if(navController.navigateUp()){
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both the intent and its extras are null-checked before reading; missing string keys fall
        // back to "0" and a missing bundleId to 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String catId=  getIntent().getExtras().getString("catId", "0");
            String catName= getIntent().getExtras().getString("catName", "0");
            String courseId= getIntent().getExtras().getString("courseId", "0");
            int bundleId= getIntent().getExtras().getInt("bundleId", 0);
        }
        Log.d("u_know_what", "onCreateView: "+ R.string.correct_ans);
        Log.e("tttt", "SubscriptionInfinityScreen_Oncreate");
        CommonUtil.Companion.applyStatusBarStyle(this);
        // The layout is inflated without a parent, and each child goes through requireChildView,
        // so a missing ID fails at once with its resource name rather than as a later null
        // dereference.
        View rootView = getLayoutInflater().inflate(R.layout.activity_subscription_payment_base, null, false);
        // Views whose result is not kept are still looked up, so their presence in the layout is
        // checked all the same.
        requireChildView(rootView, R.id.constrnParentIV);
        FragmentContainerView fcvContainer = (FragmentContainerView) requireChildView(rootView, R.id.fcvContainer);
        ToolbarBinding giftToolbar = ToolbarBinding.bind(requireChildView(rootView, R.id.giftToolbar));
        ProgressBar linearPgBarStepGift = (ProgressBar) requireChildView(rootView, R.id.linearPgBarStepGift);
        requireChildView(rootView, R.id.payment_webview);
        ContentStateBinding placeholder = ContentStateBinding.bind(requireChildView(rootView, R.id.placeholder));
        requireChildView(rootView, R.id.step1Tv);
        TextView step1txt = (TextView) requireChildView(rootView, R.id.step1txt);
        requireChildView(rootView, R.id.step2Tv);
        TextView step2txt = (TextView) requireChildView(rootView, R.id.step2txt);
        requireChildView(rootView, R.id.step3Tv);
        TextView step3txt = (TextView) requireChildView(rootView, R.id.step3txt);
        // The root is cast to LinearLayout, so the layout's top element must be one; the binding
        // is then assembled from the children in the constructor's argument order.
        LinearLayout layout = (LinearLayout) rootView;
        this.binding = new ActivitySubscriptionPaymentBaseBinding(layout, fcvContainer, giftToolbar, linearPgBarStepGift,
                placeholder, step1txt, step2txt, step3txt);
        setContentView(layout);
        viewModel =  new ViewModelProvider(this).get(SubscriptionViewModel.class);
        userCacheManager = new UserCacheManager(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        analytics = FirebaseAnalytics.getInstance(this);
        OnBackPressedDispatcher onBackPressed = new OnBackPressedDispatcher(null);
        binding.giftToolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("eeeee", "onbackpress___"+navController.getCurrentDestination().getId()+"___"+navController.getCurrentDestination().getLabel());
                // Same rule as onBackPressed, applied to the toolbar's own back button.
                if(navController.navigateUp()){
                    return;
                }
                finish();
            }
        });

        // The NavHostFragment is found by the container's ID, which works only once setContentView
        // has attached the layout, so this lookup must stay after it.
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(binding.fcvContainer.getId());

        navController = (androidx.navigation.NavHostController) navHostFragment.getNavController();
        androidx.navigation.NavGraph graph = navController.getGraph();
        Set<Integer> topLevelDestinations = new HashSet<>();
        topLevelDestinations.add(androidx.navigation.NavGraph.findStartDestination(graph).getId());
        // Runs on every navigation. The user-details destination marks step one as selected,
        // animates the bar to 0 and shows the gifting title; every other destination shows the
        // selected-plan title.
        navController.addOnDestinationChangedListener(new androidx.navigation.NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull androidx.navigation.NavController controller, @NonNull androidx.navigation.NavDestination destination, @Nullable Bundle arguments) {
                if(destination.getId() == R.id.addUserGiftingDetailsFragments){
                    updateProgressStep(0, true);
                   binding.giftToolbar.titleText.setText(R.string.gift_valmerix_infinity);
                }
                else {
                    binding.giftToolbar.titleText.setText(R.string.selected_plan);
                }
                Log.e("eeeee", destination.getLabel()+"___"+destination.getId());
            }
        });

        // The how-it-works dialog is shown on every onCreate, including when the activity is
        // recreated; its close button finishes the whole activity, while OK only dismisses the
        // dialog.
        Dialog giftDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        analytics.logEvent("Popup_gift_how_it_works_view", null);
        LayoutHowGiftingWorksBinding layoutGiftHowItWorksBinding = LayoutHowGiftingWorksBinding.inflate(getLayoutInflater(),null,false);
        layoutGiftHowItWorksBinding.closeButton.setOnClickListener(v->{
            analytics.logEvent("Popup_gift_how_it_works_close", null);
            finish();
        });
        layoutGiftHowItWorksBinding.okButton.setOnClickListener(v->{
            analytics.logEvent("Popup_gift_how_it_works_ok_btn_click", null);
            // The dialog is dismissed only while the activity is neither destroyed nor finishing.
            if(!isDestroyed() && !isFinishing())
                giftDialog.dismiss();
        });
        giftDialog.setContentView(layoutGiftHowItWorksBinding.rootView);
        // The window background becomes the black_90 colour wrapped with a zero inset, so the
        // full-screen dialog is filled with that colour instead of the theme background.
        if (giftDialog.getWindow() != null) {
            int colorId= ContextCompat.getColor(this, R.color.black_90);
            Drawable colorDrawable = new ColorDrawable(colorId);
            Drawable insetDrawable = new InsetDrawable(colorDrawable, 0);
            giftDialog.getWindow().setBackgroundDrawable(insetDrawable);
        }
        giftDialog.show();

        // Starts the indicator with step one unselected and in black text; later index values from
        // the view model pass animate=true instead.
        updateProgressStep(0, false);
        viewModel.indexLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object progress) {
                Log.e("ttt", "progress bar changed" + progress);
                // The value is unboxed as int, so the view model must post non-null Integers. For
                // example, posting 50 selects step one and animates the bar to 50.
                updateProgressStep((int) progress, true);
            }
        });

        viewModel.loadingState.observe(this, new Observer() {
            @Override
            public void onChanged(Object isLoading) {
                Log.e("ttt", "progress value changed" + isLoading);
                // The value must be a non-null Boolean; true hides the fragment container and
                // shows the placeholder with a new quote and a spinning wheel, and false reverses
                // both.
                if ((boolean) isLoading) {
                    binding.fcvContainer.setVisibility(View.GONE);
                    binding.placeholder.stateLayout.setVisibility(View.VISIBLE);
                    // The quote needs an activity, which is taken through the nav host fragment's
                    // requireActivity, so the fragment must still be attached when loading starts.
                    binding.placeholder.quoteText.setText(CommonUtil.Companion.getNextQuote(navHostFragment.requireActivity()));
                    ((ProgressWheel) binding.placeholder.progressWheel).setVisibility(View.VISIBLE);
                    ((ProgressWheel) binding.placeholder.progressWheel).startSpinning();
                } else {
                    binding.fcvContainer.setVisibility(View.VISIBLE);
                    ((ProgressWheel) binding.placeholder.progressWheel).stopSpinning();
                    binding.placeholder.stateLayout.setVisibility(View.GONE);
                }
            }
        });
        int graphId = androidx.navigation.NavGraph.findStartDestination(navController.getGraph()).getId();
        viewModel.paymentDataLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Response response = (Response) o;
                Log.e("eeeeee", "getPaymentDetails  ______________observing data");
                // Only a non-null response with code 200 leads to the plans request; any other
                // code is ignored here. The body's bundle ID is first published on errorLiveData
                // as a string.
                if (response != null && response.code() == 200) {
                    viewModel.errorLiveData.setValue("" + ((SubscriptionPaymentData) response.body()).getBundleId());
                    CommonParams.Builder builder = new CommonParams.Builder();
                    // The bundle ID and currency come from viewModel.getPaymentData(), not from
                    // this response, so that data must already be set; catId falls back to an
                    // empty string and the coupon code is always empty.
                    CommonParamsHelper.addAuthParams(userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
                    builder.add(viewModel.getPaymentData().getBundleId(), "bundleId");
                    builder.add(sharedPreferences.getString("catId", ""), "catId");
                    builder.add("", "couponCode");
                    builder.add(viewModel.getPaymentData().getCurrencyType(), "currencyType");
                    CommonParams commonParams=  new CommonParams(builder);

                    Log.e("eee", "getSubscriptionPlans__request");
                    viewModel.getSubscriptionPlans(commonParams.getParams());
                }
            }
        });

    }

    /**
     * Looks up a child of the inflated layout and fails like a generated view binding
     * when it is missing.
     */
    private static View requireChildView(View rootView, int id) {
        View child = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the title to the gifting title, even if the current destination had
        // set the selected-plan title, and forces the back button and title visible.
        binding.giftToolbar.titleText.setText(R.string.gift_valmerix_infinity);
        binding.giftToolbar.backButton.setVisibility(View.VISIBLE);
        binding.giftToolbar.titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps a progress value onto the step labels, then animates the bar to that value over 500 ms.
     * Case 0 clears step two and clears or selects step one depending on animate; 50 selects step
     * one; 100 selects steps two and three. Any other value leaves the labels as they are but
     * still moves the bar, and no case ever clears step three.
     */
    public void updateProgressStep(int i, boolean animate) {
        switch (i) {
            case 0:
                if (!animate) {
                    binding.step1txt.setSelected(false);
                    binding.step1txt.setTextColor(getResources().getColor(R.color.black));
                } else {
                    binding.step1txt.setSelected(true);
                    binding.step1txt.setTextColor(getResources().getColor(R.color.white));
                }
                binding.step2txt.setSelected(false);
                binding.step2txt.setTextColor(getResources().getColor(R.color.black));
                break;
            case 50:
                binding.step1txt.setSelected(true);
                binding.step1txt.setTextColor(getResources().getColor(R.color.white));
                break;
            case 100:
                binding.step2txt.setSelected(true);
                binding.step2txt.setTextColor(getResources().getColor(R.color.white));
                binding.step3txt.setSelected(true);
                binding.step3txt.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        // The bar's target is i itself, so the view model's index values are positions in the
        // bar's own units.
        Animation progressAnimation = new ProgressBarAnimation(binding.linearPgBarStepGift, i);
        progressAnimation.setDuration(500);
        binding.linearPgBarStepGift.startAnimation(progressAnimation);

    }

    @Override
    public void showProgressDialog() {
        progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        progressDialog.setContentView(R.layout.dialog_progress);
        TextView tvProgress1 = progressDialog.findViewById(R.id.tvProgress);
        TextView tvProgress2 = progressDialog.findViewById(R.id.progress);
        tvProgress1.setText(R.string.loading_);
        tvProgress2.setText("");
        ProgressWheel pw = progressDialog.findViewById(R.id.progress_wheel);
        pw.startSpinning();
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The 0.6 dim amount takes effect together with FLAG_DIM_BEHIND, which is added on the
        // next line.
        lp.dimAmount = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!isFinishing())
            progressDialog.show();
    }
}
