/*
 * Shows a screen of achievement badges built from counts passed in the launching intent, and opens
 * a bottom sheet with a congratulation message when an earned badge is tapped. onCreate inflates
 * the layout, looks up each child through requireView, wraps them in the binding, then reads
 * document, test and 3x/5x/7x counts and shows or hides badge groups and overlay views at the
 * thresholds 10, 50 and 100. Click listeners hand either the displayed tier texts or fixed level
 * strings to showBadgeDialog, which picks its title, message and count layout by matching that
 * text. The tier listeners open the dialog only when the matching overlay is GONE, so the
 * visibility set in onCreate also serves as the earned state.
 */
package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmerix.databinding.BadgeBottomSheetBinding;
import com.valmerix.databinding.BadgesActivitBinding;
import com.valmerix.util.CommonUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.viewbinding.ViewBindings;

public class BadgesActivity extends BaseActivity {

    /**
     * Assigned once in onCreate; every click listener reads its views through this field, so it
     * must be set before any listener can fire.
     */
    public BadgesActivitBinding binding;
    /**
     * Both stay 0 when the intent carries no extras, and 0 for both hides the whole achievements
     * area.
     */
    public int totalDocs, totalTests;
    /**
     * Read from the "3x" key; above 0 it hides the v3x overlay and writes a singular or plural
     * count into tx3X.
     */
    public int badge3xCount;
    public int badge5xCount;
    public int badge7xCount;

    /**
     * Picks one of four branches by matching text: the localized docs_amp_videos_viewed string,
     * the literal "Tests Attempted", any text containing "Docs", or anything else. The first two
     * show badgeLevel alone in tvCountOnly; the last two keep tvCount with its label. For example
     * ("50", "Tests Attempted") gives the title "50 " followed by tests_attempted_n and a message
     * ending in "50 " plus the tests string.
     */
    public static void showBadgeDialog(BadgesActivity activity, String badgeLevel, String text) {
        BadgeBottomSheetBinding bindingIcardview = BadgeBottomSheetBinding.inflate(activity.getLayoutInflater());
        BottomSheetDialog cardviewDialog;
        cardviewDialog = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
        cardviewDialog.setContentView(bindingIcardview.getRoot());
        // The close button gets a listener built around this dialog instance, so it acts on this
        // sheet and not on any other open one.
        bindingIcardview.closeButton.setOnClickListener(new DialogCloseClickListener(cardviewDialog));

        // Default layout shows the number beside a label; the first two branches below switch to
        // the count-only view instead.
        bindingIcardview.tvCount.setText(badgeLevel);
        bindingIcardview.tvCount.setVisibility(View.VISIBLE);
        bindingIcardview.tvCountLabel.setVisibility(View.VISIBLE);
        bindingIcardview.tvCountOnly.setVisibility(View.GONE);

        // Compared with the localized resource, so a caller must pass exactly
        // getString(R.string.docs_amp_videos_viewed), as the document tier listeners do.
        if (text.equals(activity.getString(R.string.docs_amp_videos_viewed))) {
            bindingIcardview.tvTitle.setText(badgeLevel + " " + activity.getString(R.string.docs_videos_viewed_n));
            bindingIcardview.tvMessage.setText(activity.getString(R.string.congratulations_only) + " " + CommonUtil.Companion.getUserFirstName(activity) + "! " + activity.getString(R.string.you_have_completed) + " " + badgeLevel + " " + activity.getString(R.string.docs_amp_videos));
            bindingIcardview.tvCountOnly.setText(badgeLevel);
            bindingIcardview.tvCountOnly.setVisibility(View.VISIBLE);
            bindingIcardview.tvCount.setVisibility(View.GONE);
            bindingIcardview.tvCountLabel.setVisibility(View.GONE);
        } else if (text.equals("Tests Attempted")) {
            // Reached only by the exact literal "Tests Attempted" that the three test tier
            // listeners pass.
            bindingIcardview.tvTitle.setText(badgeLevel + " " + activity.getString(R.string.tests_attempted_n));
            bindingIcardview.tvMessage.setText(activity.getString(R.string.congratulations_only) + " " + CommonUtil.Companion.getUserFirstName(activity) + "! " + activity.getString(R.string.you_have_completed) + " " + badgeLevel + " " + activity.getString(R.string.tests));
            bindingIcardview.tvCountOnly.setText(badgeLevel);
            bindingIcardview.tvCountOnly.setVisibility(View.VISIBLE);
            bindingIcardview.tvCount.setVisibility(View.GONE);
            bindingIcardview.tvCountLabel.setVisibility(View.GONE);
        } else if (text.contains("Docs")) {
            // Reached when the text contains "Docs" but is not the docs-and-videos string; the
            // label is set to the docs string and the whole text goes into the title and message.
            bindingIcardview.tvCountLabel.setText(activity.getString(R.string.docs));
            bindingIcardview.tvTitle.setText(text + " " + activity.getString(R.string.viewed));
            bindingIcardview.tvMessage.setText(activity.getString(R.string.congratulations_only) + " " + CommonUtil.Companion.getUserFirstName(activity) + "! " + activity.getString(R.string.you_have_completed) + " " + text);
        } else {
            // Any other text, such as a test tier text from lrTestsbadge that matches neither
            // literal, is treated as a tests badge.
            bindingIcardview.tvTitle.setText(text + " " + activity.getString(R.string.tests_attempted_1));
            bindingIcardview.tvMessage.setText(activity.getString(R.string.congratulations_only) + " " + CommonUtil.Companion.getUserFirstName(activity) + "! " + activity.getString(R.string.you_have_completed) + " " + text);
        }
        // Shown only after every branch has set its texts and visibilities, so the sheet never
        // appears half filled.
        cardviewDialog.show();
    }

    // Finds a child of the inflated layout and fails the way generated view binding does when it is absent
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        // The cast is unchecked, so a view of the wrong type is only caught as a
        // ClassCastException where the caller assigns the result.
        T found = (T) ViewBindings.findChildViewById(root, id);
        if (found == null) {
            // Any id removed from the layout makes onCreate throw here, before setContentView,
            // with the resource name in the message.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window exists when the status bar is styled.
        CommonUtil.Companion.applyStatusBarStyle(this);

        // Inflated with no parent and not attached; setContentView attaches the root further down.
        View view = getLayoutInflater().inflate(R.layout.badges_activit, null, false);
        LinearLayout lr100DocsPrgrsbadge = requireView(view, R.id.lr100DocsPrgrsbadge);
        LinearLayout lr100TestsPrgrsbadge = requireView(view, R.id.lr100TestsPrgrsbadge);
        LinearLayout lr10DocsPrgrsbadge = requireView(view, R.id.lr10DocsPrgrsbadge);
        LinearLayout lr10TestsPrgrsbadge = requireView(view, R.id.lr10TestsPrgrsbadge);
        LinearLayout lr3x = requireView(view, R.id.lr3x);
        LinearLayout lr50DocsPrgrsbadge = requireView(view, R.id.lr50DocsPrgrsbadge);
        LinearLayout lr50TestsPrgrsbadge = requireView(view, R.id.lr50TestsPrgrsbadge);
        LinearLayout lr5x = requireView(view, R.id.lr5x);
        LinearLayout lr7x = requireView(view, R.id.lr7x);
        RelativeLayout lrDocadge = requireView(view, R.id.lrDocadge);
        // The layout must contain these views even though the binding does not keep them
        requireView(view, R.id.lrPersonalProgress);
        requireView(view, R.id.lrStreakXX);
        RelativeLayout lrTestsbadge = requireView(view, R.id.lrTestsbadge);
        requireView(view, R.id.lrVidbadge);
        requireView(view, R.id.rlDoclayout);
        requireView(view, R.id.rlbadglayout);
        requireView(view, R.id.rr1);
        requireView(view, R.id.rr2);
        requireView(view, R.id.rr3);
        requireView(view, R.id.rr44);
        requireView(view, R.id.rr55);
        requireView(view, R.id.rr66);
        requireView(view, R.id.rr77);
        requireView(view, R.id.rr88);
        requireView(view, R.id.rr99);
        requireView(view, R.id.tt1);
        requireView(view, R.id.tt2);
        requireView(view, R.id.tt3);
        requireView(view, R.id.tvBadgeType);
        requireView(view, R.id.tvBadgeType2);
        requireView(view, R.id.tvBadgeTypeVideo);
        TextView tvDocCount1 = requireView(view, R.id.tvDocCount1);
        TextView tvDocCount2 = requireView(view, R.id.tvDocCount2);
        TextView tvTestCount1 = requireView(view, R.id.tvTestCount1);
        TextView tvTestCount2 = requireView(view, R.id.tvTestCount2);
        requireView(view, R.id.tvVidCount1);
        requireView(view, R.id.tvVidCount2);
        TextView tvltsachvmntTitle = requireView(view, R.id.tvltsachvmntTitle);
        TextView tx3X = requireView(view, R.id.tx3X);
        TextView tx5X = requireView(view, R.id.tx5X);
        TextView tx7X = requireView(view, R.id.tx7X);
        View v100prgrssDoc = requireView(view, R.id.v100prgrssDoc);
        View v100prgrssTest = requireView(view, R.id.v100prgrssTest);
        View v10prgresDoc = requireView(view, R.id.v10prgresDoc);
        View v10prgrssTest = requireView(view, R.id.v10prgrssTest);
        View v3x = requireView(view, R.id.v3x);
        View v50prgrssDoc = requireView(view, R.id.v50prgrssDoc);
        View v50prgrssTest = requireView(view, R.id.v50prgrssTest);
        View v5x = requireView(view, R.id.v5x);
        View v7x = requireView(view, R.id.v7x);

        // The cast requires the root element of badges_activit to be a LinearLayout, or it throws
        // a ClassCastException.
        LinearLayout rootView = (LinearLayout) view;
        // Arguments must follow the binding constructor's parameter order; swapping two views of
        // the same type would still compile but wire the wrong widgets.
        binding = new BadgesActivitBinding(rootView,
                lr100DocsPrgrsbadge, lr100TestsPrgrsbadge, lr10DocsPrgrsbadge, lr10TestsPrgrsbadge,
                lr3x, lr50DocsPrgrsbadge, lr50TestsPrgrsbadge, lr5x,
                lr7x, lrDocadge, lrTestsbadge, tvDocCount1,
                tvDocCount2, tvTestCount1, tvTestCount2, tvltsachvmntTitle, tx3X,
                tx5X, tx7X, v100prgrssDoc, v100prgrssTest, v10prgresDoc,
                v10prgrssTest, v3x, v50prgrssDoc, v50prgrssTest, v5x,
                v7x);
        setContentView(rootView);

        // Badge counts passed in the "dd" bundle
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras().getBundle("dd");
            // Bundle.getInt returns 0 for a missing key, so any absent count behaves as not
            // earned.
            totalDocs = bundle.getInt("totalDocs");
            totalTests = bundle.getInt("totalTests");
            badge3xCount = bundle.getInt("3x");
            badge5xCount = bundle.getInt("5x");
            badge7xCount = bundle.getInt("7x");
        }

        // With no documents and no tests, the title and both top badges are hidden; later checks
        // can only show them again if a count reaches 10.
        if (totalDocs == 0 && totalTests == 0) {
            binding.tvltsachvmntTitle.setVisibility(View.GONE);
            binding.lrTestsbadge.setVisibility(View.GONE);
            binding.lrDocadge.setVisibility(View.GONE);
        }

        // When totalDocs is 0 this block is skipped, so lrDocadge keeps the layout default or the
        // GONE set just above.
        if (totalDocs != 0) {
            if (totalDocs >= 10) {
                binding.tvltsachvmntTitle.setVisibility(View.VISIBLE);
                binding.lrDocadge.setVisibility(View.VISIBLE);
            } else {
                binding.lrDocadge.setVisibility(View.GONE);
            }
        }

        // Tests use the same cut-off of 10 as documents for showing the title and the top badge.
        if (totalTests >= 10) {
            binding.tvltsachvmntTitle.setVisibility(View.VISIBLE);
            binding.lrTestsbadge.setVisibility(View.VISIBLE);
        } else binding.lrTestsbadge.setVisibility(View.GONE);

        // These two overlays only matter when totalTests is below 10; from 10 upward the tier
        // block further down sets them again. For example totalTests of 7 leaves v50prgrssTest and
        // v100prgrssTest VISIBLE and does not touch v10prgrssTest.
        if (totalTests >= 50) {
            binding.v50prgrssTest.setVisibility(View.GONE);
        } else binding.v50prgrssTest.setVisibility(View.VISIBLE);

        if (totalTests >= 100) {
            binding.v100prgrssTest.setVisibility(View.GONE);
        } else binding.v100prgrssTest.setVisibility(View.VISIBLE);


        // A count of 1 gives "1 " plus the time string and 4 gives "4 " plus the times string; 0
        // shows zero_time and keeps the overlay visible so the badge reads as not earned.
        if (badge3xCount > 0) {
            binding.v3x.setVisibility(View.GONE);
            binding.lr3x.setVisibility(View.VISIBLE);
            if (badge3xCount > 1) {
                binding.tx3X.setText(badge3xCount + " " + getString(R.string.times));
            } else binding.tx3X.setText(badge3xCount + " " + getString(R.string.time));
        } else {
            binding.tx3X.setText(getString(R.string.zero_time));
            binding.v3x.setVisibility(View.VISIBLE);
        }

        if (badge5xCount > 0) {
            // Unlike the 3x case, the 5x and 7x cases also force the root view visible.
            binding.rootView.setVisibility(View.VISIBLE);
            binding.v5x.setVisibility(View.GONE);
            binding.lr5x.setVisibility(View.VISIBLE);
            if (badge5xCount > 1) {
                binding.tx5X.setText(badge5xCount + " " + getString(R.string.times));
            } else binding.tx5X.setText(badge5xCount + " " + getString(R.string.time));
        } else {
            binding.tx5X.setText(getString(R.string.zero_time));
            binding.v5x.setVisibility(View.VISIBLE);
        }

        if (badge7xCount > 0) {
            binding.rootView.setVisibility(View.VISIBLE);
            binding.v7x.setVisibility(View.GONE);
            binding.lr7x.setVisibility(View.VISIBLE);
            if (badge7xCount > 1) {
                binding.tx7X.setText(badge7xCount + " " + getString(R.string.times));
            } else binding.tx7X.setText(badge7xCount + " " + getString(R.string.time));
        } else {
            binding.tx7X.setText(getString(R.string.zero_time));
            binding.v7x.setVisibility(View.VISIBLE);
        }

        // Overlays for reached tiers are GONE and higher tiers stay VISIBLE. For example totalDocs
        // of 63 writes the fifty texts, shows v100prgrssDoc and hides v50prgrssDoc and
        // v10prgresDoc; below 10 nothing here changes the overlays or texts.
        if (totalDocs >= 100) {
            binding.tvDocCount1.setText(getString(R.string.hundred));
            binding.tvDocCount2.setText(getString(R.string.hundred_docs));
            binding.v100prgrssDoc.setVisibility(View.GONE);
            binding.v50prgrssDoc.setVisibility(View.GONE);
            binding.v10prgresDoc.setVisibility(View.GONE);
        } else if (totalDocs >= 50) {
            binding.tvDocCount1.setText(getString(R.string.fifty));
            binding.tvDocCount2.setText(getString(R.string.fifty_docs));
            binding.v100prgrssDoc.setVisibility(View.VISIBLE);
            binding.v50prgrssDoc.setVisibility(View.GONE);
            binding.v10prgresDoc.setVisibility(View.GONE);
        } else if (totalDocs >= 10) {
            binding.tvDocCount1.setText(getString(R.string.ten));
            binding.tvDocCount2.setText(getString(R.string.ten_docs));
            binding.v100prgrssDoc.setVisibility(View.VISIBLE);
            binding.v50prgrssDoc.setVisibility(View.VISIBLE);
            binding.v10prgresDoc.setVisibility(View.GONE);
        }

        // Same tiers as documents; for totalTests of 10 or more this overrides the overlay states
        // set earlier from the 50 and 100 checks.
        if (totalTests >= 100) {
            binding.tvTestCount1.setText(getString(R.string.hundred));
            binding.tvTestCount2.setText(getString(R.string.hundred_tests));
            binding.v100prgrssTest.setVisibility(View.GONE);
            binding.v50prgrssTest.setVisibility(View.GONE);
            binding.v10prgrssTest.setVisibility(View.GONE);
        } else if (totalTests >= 50) {
            binding.tvTestCount1.setText(getString(R.string.fifty));
            binding.tvTestCount2.setText(getString(R.string.fifty_tests));
            binding.v100prgrssTest.setVisibility(View.VISIBLE);
            binding.v50prgrssTest.setVisibility(View.GONE);
            binding.v10prgrssTest.setVisibility(View.GONE);
        } else if (totalTests >= 10) {
            binding.tvTestCount1.setText(getString(R.string.ten));
            binding.tvTestCount2.setText(getString(R.string.ten_tests));
            binding.v100prgrssTest.setVisibility(View.VISIBLE);
            binding.v50prgrssTest.setVisibility(View.VISIBLE);
            binding.v10prgrssTest.setVisibility(View.GONE);
        }

        // Passes the tier texts written above, so the dialog shows the highest tier reached; the
        // badge is only visible once totalTests reaches 10, when those texts have been set.
        binding.lrTestsbadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBadgeDialog(BadgesActivity.this, binding.tvTestCount1.getText().toString(), binding.tvTestCount2.getText().toString());
            }
        });

        // Same as the tests badge, using the document tier texts.
        binding.lrDocadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBadgeDialog(BadgesActivity.this, binding.tvDocCount1.getText().toString(), binding.tvDocCount2.getText().toString());
            }
        });

        // The gate treats a GONE overlay as an earned tier, so taps on unearned tiers do nothing.
        binding.lr10DocsPrgrsbadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.v10prgresDoc.getVisibility() == View.GONE) {
                    showBadgeDialog(BadgesActivity.this, "10", getString(R.string.docs_amp_videos_viewed));
                }
            }
        });

        binding.lr50DocsPrgrsbadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.v50prgrssDoc.getVisibility() == View.GONE) {
                    showBadgeDialog(BadgesActivity.this, "50", getString(R.string.docs_amp_videos_viewed));
                }
            }
        });

        binding.lr100DocsPrgrsbadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.v100prgrssDoc.getVisibility() == View.GONE) {
                    showBadgeDialog(BadgesActivity.this, "100", getString(R.string.docs_amp_videos_viewed));
                }
            }
        });

        // Test tiers pass the literal "Tests Attempted" so showBadgeDialog takes its exact-match
        // tests branch.
        binding.lr10TestsPrgrsbadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.v10prgrssTest.getVisibility() == View.GONE) {
                    showBadgeDialog(BadgesActivity.this, "10", "Tests Attempted");
                }
            }
        });

        binding.lr50TestsPrgrsbadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.v50prgrssTest.getVisibility() == View.GONE) {
                    showBadgeDialog(BadgesActivity.this, "50", "Tests Attempted");
                }
            }
        });

        binding.lr100TestsPrgrsbadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.v100prgrssTest.getVisibility() == View.GONE) {
                    showBadgeDialog(BadgesActivity.this, "100", "Tests Attempted");
                }
            }
        });
    }
}
