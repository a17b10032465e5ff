package com.valmerix.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ContentPageBinding;
import com.valmerix.databinding.QuestionItemBinding;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.Question;
import com.valmerix.humanities.R;
import com.valmerix.util.AppUtils;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;

@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner {
    private static final String TAG = ContentPageActivity.class.getSimpleName();

    private SharedPreferences prefs;
    private View answerView;
    private CardView cardSummary;
    private LinearLayout discussLayout;
    private RelativeLayout relativeRoot;
    private Dialog dialog;
    private ContentPageResponse contentResponse;
    private RecyclerView recyclerView;
    private Typeface typeface;
    private ImageView imageView;
    private ArrayList<String> stringList;
    private YouTubePlayer youTubePlayer;
    AlertDialog alertDialog;
    FirebaseAnalytics analytics;

    private int contentLength;
    private int lastPage;
    private int totalVideoTime;
    private int durationMillis2;
    private int videoTime;
    int storedVideoSeconds;
    private boolean isDarkMode;

    /**
     * Each showing uses the next message from course_share_text and wraps to 0 after the last;
     * with 3 messages the order is 0, 1, 2, 0. The stored index must stay below the array length,
     * because message[index] is read before any bounds check.
     */
    private void showShareDialog2() {
        dialog = new Dialog(this);
        dialog.setCancelable(true);
        ContentPageBinding dialogBinding = ContentPageBinding.inflate(getLayoutInflater());
        RelativeLayout root = dialogBinding.getRoot();
        dialog.setContentView(root);
        String[] message = getResources().getStringArray(R.array.course_share_text);
        // A first showing with no stored index starts at message 0.
        int index = prefs.getInt("course_share_index", 0);

        dialogBinding.d.setText( message[index] + " and Earn \u20B950\nValmeRix Money when a friend joins");

        if (index == message.length - 1) {
            prefs.edit().putInt("course_share_index", 0).apply();
        } else {
            prefs.edit().putInt("course_share_index", index + 1).apply();
        }
        dialogBinding.c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed first, so it is gone whichever share path runs next.
                dialog.dismiss();

                AppUtils.logShareSource(ContentPageActivity.this, "Content Screen Normal Share");
                analytics.logEvent("Share_popup2_share",null);
                // With a non-empty deep link the share goes through captureScreenshot with that
                // link, otherwise through shareContent. The first argument is 0 for the normal
                // button and 1 for the WhatsApp button, matching the logged source.
                if ( contentResponse != null && !TextUtils.isEmpty(contentResponse.getDeepLink())){
                captureScreenshot(0, contentResponse.getDeepLink());}
                else shareContent(0, 12);

            }
        });

        dialogBinding.e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                AppUtils.logShareSource(ContentPageActivity.this, "Content Screen WhatsApp Share");

                analytics.logEvent("Share_popup2_whatsapp",null);
                if ( contentResponse != null && !TextUtils.isEmpty(contentResponse.getDeepLink())){
                captureScreenshot(1, contentResponse.getDeepLink());}
                else shareContent(1, 12);

            }
        });

        // A transparent window background lets only the inflated layout's own drawable show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        analytics.logEvent("Share_popup2_view",null);


        // Showing a dialog on a finishing or destroyed activity throws a window token error. The
        // state check, together with the catch, keeps that from crashing the screen.
        try {
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Views are removed by child-index path. If a removal shifts later siblings down, the paths
     * that follow under the same parent refer to the shifted tree, so reordering these calls can
     * remove different views.
     */
    private void sendTrackingPaths() {
        removeChildByPath(new int[]{0, 0, 5, 0, 11});
        removeChildByPath(new int[]{0, 0, 5, 0, 13});
        removeChildByPath(new int[]{0, 0, 5, 0, 4, 0, 1});
        removeChildByPath(new int[]{0, 0, 5, 0, 6});
        removeChildByPath(new int[]{0, 0, 5, 0, 3});
        removeChildByPath(new int[]{0, 0, 6});
    }

    private void hideCard() {
        cardSummary.setVisibility(View.GONE);
    }

    /**
     * Builds one practice question in a non-cancelable dialog and pauses the video while it is
     * open. Answer types: 1 is single-choice, 3 is text entry, 4 and 5 are numeric entry through
     * c. Any other type keeps the inflated visibility of r, j and c.
     */
    private void showQuestion(Question question) {
        QuestionItemBinding binding = QuestionItemBinding.inflate(getLayoutInflater());

        int type = question.getAnswerType();

        if (type == 2) binding.m.setVisibility(View.GONE);
        else binding.m.setVisibility(View.VISIBLE);

        // Deselecting a tile restores this selector background, and dark mode uses its own
        // variant.
        int drawable = isDarkMode ? R.drawable.blue_bg_selector_dark : R.drawable.blue_bg_selector;

        switch (type) {
            case 1:
                binding.r.setVisibility(View.GONE);
                binding.j.setVisibility(View.VISIBLE);
                binding.c.setVisibility(View.GONE);
                break;
            case 2:
                binding.r.setVisibility(View.VISIBLE);
                binding.j.setVisibility(View.VISIBLE);
                binding.c.setVisibility(View.GONE);
                break;
            case 3:
                binding.r.setVisibility(View.GONE);
                binding.j.setVisibility(View.GONE);
                binding.c.setVisibility(View.VISIBLE);
                binding.c.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 4:
            case 5:
                binding.r.setVisibility(View.GONE);
                binding.j.setVisibility(View.GONE);
                binding.c.setVisibility(View.VISIBLE);
                binding.c.setInputType(InputType.TYPE_CLASS_NUMBER);
                binding.c.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // The key listener accepts digits plus a sign and a decimal point, e.g. "-2.5".
                binding.c.setKeyListener(DigitsKeyListener.getInstance(true, true));
                break;
        }


        // Only type 1 is single-choice. Its picks submit themselves through n.performClick(), so n
        // is hidden; every other type needs n tapped to submit.
        boolean isSingle = type == 1;
        if (isSingle)
            binding.n.setVisibility(View.GONE);
        else binding.n.setVisibility(View.VISIBLE);

        String html = "";

        // An empty or null question leaves H and P exactly as inflated.
        if (!TextUtils.isEmpty(question.getQues())) {
            //Check if html image
            if (question.getQues().contains("<img")) {
                // Questions containing an image go to P instead of H. "max-width: 100%" scales
                // each image down to the view width instead of letting it overflow.
                binding.P.getSettings().setDefaultFontSize((int) getResources().getDimension(R.dimen.five_dp));

                binding.H.setVisibility(View.GONE);
                binding.P.setVisibility(View.VISIBLE);
                html = question.getQues().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");

                if(isDarkMode)
                    html = "<html><head><style type=\"text/css\">" +
                            "@font-face {\n" +
                            "    font-family: MyFont;\n" +
                            "    src: url(\"file:///android_asset/fonts/Lato-Regular.ttf\")\n" +
                            "} body{color: #fff; background-color: #000; font-family:MyFont;}</style></head><body>" + html + "</body></html>";
                else
                    html = "<html><head><style type=\"text/css\">" +
                            "@font-face {\n" +
                            "    font-family: MyFont;\n" +
                            "    src: url(\"file:///android_asset/fonts/Lato-Regular.ttf\")\n" +
                            "} body{color: #000; background-color: #fff; font-family:MyFont;}</style></head><body>" + html + "</body></html>";
                binding.P.loadDataWithBaseURL("", "<b>" + html + "</b>", "text/html; charset=utf-8", "UTF-8", "");
                // Consuming the long press stops text selection and the context menu on the
                // question.
                binding.P.setOnLongClickListener(v -> true);
            } else {

                //If subscript form question
                if (question.getQues().contains("<sub>")) binding.H.setTypeface(typeface);

                binding.H.setVisibility(View.VISIBLE);
                binding.P.setVisibility(View.GONE);

                // Sub- and superscripts get two nested <small> levels so they shrink further than
                // the default. If conversion or trimming throws, the raw question HTML is shown
                // without that shrinking.
                try {
                    Spanned spannedText = AppUtils.fromHtml(question.getQues()
                            .replaceAll("<sub>", "<sub><small><small>")
                            .replaceAll("</sub>", "</small></small></sub>")
                            .replaceAll("<sup>", "<sup><small><small>")
                            .replaceAll("</sup>", "</small></small></sup>")
                    );

                    // The trim covers the whole span, from 0 to its length.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(AppUtils.trimText(spannedText, 0, spannedText.length()));
                    binding.H.setText(spannableString);
                } catch (Exception e) {
                    binding.H.setText(AppUtils.fromHtml(question.getQues()));
                }



                /*  MAKE READ MORE START */
                binding.H.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // getLineCount() is only meaningful after H has been laid out. The check
                    // therefore waits for a layout pass instead of running when the text is set.
                    @Override
                    public void onGlobalLayout() {
                        // Collapse long questions to 7 lines behind a "read more" link
                        if (binding.H.getLineCount() > 7) {
                            binding.I.setVisibility(View.VISIBLE);
                            binding.I.setMovementMethod(LinkMovementMethod.getInstance());
                            ObjectAnimator.ofInt(binding.H, "maxLines", 7).setDuration(0).start();
                        } else {
                            binding.I.setVisibility(View.GONE);
                        }
                        // Questions of four lines or fewer switch to 23sp text. The listener
                        // unregisters itself right after, so the larger text is never checked
                        // against the 7-line limit again.
                        if (binding.H.getLineCount() <= 4) {
                            binding.H.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                        }
                        // Removing the listener makes this run only once. Otherwise a later layout
                        // pass would collapse the text to 7 lines again right after "read more"
                        // expanded it to 500.
                        binding.H.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                binding.I.setOnClickListener(v -> {
                    // A limit of 500 lines works as no limit for a question.
                    ObjectAnimator.ofInt(binding.H, "maxLines", 500).setDuration(100).start();
                    binding.I.setVisibility(View.GONE);
                });
                /*  MAKE READ MORE END */
            }
        }

        // An option containing an image goes to its own view (K for A) instead of the text view.
        // Otherwise newlines and p and br tags are removed, e.g. "<p class=\"x\">2</p>" becomes
        // "2", before sub and sup get the same shrinking as the question.
        if (!TextUtils.isEmpty(question.getA())) {
            if (question.getA().contains("<img")) {
                binding.s.setVisibility(View.GONE);
                binding.K.setVisibility(View.VISIBLE);
                binding.K.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getA()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                binding.K.setOnLongClickListener(v -> true);
            } else {
                binding.s.setVisibility(View.VISIBLE);
                binding.K.setVisibility(View.GONE);
                html = question.getA().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>")
                ;

                binding.s.setText(AppUtils.fromHtml(html));
            }
        }

        if (!TextUtils.isEmpty(question.getB())) {
            if (question.getB().contains("<img")) {
                binding.v.setVisibility(View.GONE);
                binding.L.setVisibility(View.VISIBLE);
                binding.L.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getB()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                binding.L.setOnLongClickListener(v -> true);
            } else {
                binding.v.setVisibility(View.VISIBLE);
                binding.L.setVisibility(View.GONE);
                html = question.getB().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");
                binding.v.setText(AppUtils.fromHtml(html));
            }
        }
        // Options C to E are optional: an empty one hides its tile g, h or i. A and B have no such
        // branch, so an empty A or B tile stays as inflated.
        if (!TextUtils.isEmpty(question.getC())) {
            if (question.getC().contains("<img")) {
                binding.y.setVisibility(View.GONE);
                binding.M.setVisibility(View.VISIBLE);
                binding.M.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getC()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                binding.M.setOnLongClickListener(v -> true);
            } else {
                binding.y.setVisibility(View.VISIBLE);
                binding.M.setVisibility(View.GONE);
                html = question.getC().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>")
                ;
                binding.y.setText(AppUtils.fromHtml(html));
            }
        } else {
            binding.g.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(question.getD())) {
            if (question.getD().contains("<img")) {
                binding.B.setVisibility(View.GONE);
                binding.N.setVisibility(View.VISIBLE);
                binding.N.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getD()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                binding.N.setOnLongClickListener(v -> true);
            } else {
                binding.B.setVisibility(View.VISIBLE);
                binding.N.setVisibility(View.GONE);
                html = question.getD().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>")
                ;
                binding.B.setText(AppUtils.fromHtml(html));
            }
        } else {
            binding.h.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(question.getE())) {
            if (question.getE().contains("<img")) {
                binding.E.setVisibility(View.GONE);
                binding.O.setVisibility(View.VISIBLE);
                binding.O.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getE()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                binding.O.setOnLongClickListener(v -> true);
            } else {
                binding.E.setVisibility(View.VISIBLE);
                binding.O.setVisibility(View.GONE);
                html = question.getE().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");
                binding.E.setText(AppUtils.fromHtml(html));
            }
        } else {
            binding.i.setVisibility(View.GONE);
        }


        // In single-choice mode every other tile is deselected and the answers are cleared before
        // this tile toggles. Tapping the already selected tile therefore unmarks it, leaving no
        // answer. Selecting a tile in that mode submits at once through n.
        binding.e.setOnClickListener(view -> {
            if (isSingle) {
                question.clearAnswers();
                binding.f.setSelected(false);
                binding.g.setSelected(false);
                binding.h.setSelected(false);
                binding.i.setSelected(false);
            }
            if (binding.e.isSelected()) {
                question.unMarkAnswer("A");
                binding.e.setBackgroundResource(drawable);
                binding.e.setSelected(false);
            } else {
                question.markAnswer("A");
                binding.e.setSelected(true);
                if (isSingle)
                    binding.n.performClick();
            }
        });
        binding.f.setOnClickListener(view -> {
            if (isSingle) {
                question.clearAnswers();
                binding.e.setSelected(false);
                binding.g.setSelected(false);
                binding.h.setSelected(false);
                binding.i.setSelected(false);
            }
            if (binding.f.isSelected()) {
                question.unMarkAnswer("B");
                binding.f.setBackgroundResource(drawable);
                binding.f.setSelected(false);
            } else {
                question.markAnswer("B");
                binding.f.setSelected(true);
                if (isSingle)
                    binding.n.performClick();
            }
        });
        binding.g.setOnClickListener(view -> {
            if (isSingle) {
                question.clearAnswers();
                binding.e.setSelected(false);
                binding.f.setSelected(false);
                binding.h.setSelected(false);
                binding.i.setSelected(false);
            }
            if (binding.g.isSelected()) {
                question.unMarkAnswer("C");
                binding.g.setBackgroundResource(drawable);
                binding.g.setSelected(false);
            } else {
                question.markAnswer("C");
                binding.g.setSelected(true);
                if (isSingle)
                    binding.n.performClick();
            }
        });
        binding.h.setOnClickListener(view -> {
            if (isSingle) {
                question.clearAnswers();
                binding.e.setSelected(false);
                binding.f.setSelected(false);
                binding.g.setSelected(false);
                binding.i.setSelected(false);
            }
            if (binding.h.isSelected()) {
                question.unMarkAnswer("D");
                binding.h.setBackgroundResource(drawable);
                binding.h.setSelected(false);
            } else {
                question.markAnswer("D");
                binding.h.setSelected(true);
                if (isSingle)
                    binding.n.performClick();
            }
        });
        binding.i.setOnClickListener(view -> {
            if (isSingle) {
                question.clearAnswers();
                binding.e.setSelected(false);
                binding.f.setSelected(false);
                binding.g.setSelected(false);
                binding.h.setSelected(false);
            }
            if (binding.i.isSelected()) {
                question.unMarkAnswer("E");
                binding.i.setBackgroundResource(drawable);
                binding.i.setSelected(false);
            } else {
                question.markAnswer("E");
                binding.i.setSelected(true);
                if (isSingle)
                    binding.n.performClick();
            }
        });
        binding.c.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text is stored as the answer on every change. Clearing the field
                // restores the white background and drops the stored answers.
                if (s.length() != 0)
                    question.editTextAnswer(s.toString());
                else {
                    binding.c.setBackgroundResource(R.color.white);
                    question.clearAnswers();
                }
            }
        });
        binding.n.setOnClickListener(view -> showAnswerFeedback(question, binding, drawable, view));
        binding.b.setOnClickListener(this::dismissDialog);
        // A one-character answer is shown lower-cased, e.g. "B" becomes "b". Longer answers are
        // shown as they are.
        if (!TextUtils.isEmpty(question.getAnswer()) && question.getAnswer().length()==1) binding.o.setText(question.getAnswer().toLowerCase());
        else binding.o.setText(question.getAnswer());
        // The dialog cannot be cancelled with back or an outside tap. Only b, through
        // dismissDialog, closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(binding.getRoot())
                .setCancelable(false);
        try {
            if (!isFinishing() && !isDestroyed()) {
                // Any earlier question dialog is dismissed first, so only one is ever on screen,
                // and alertDialog always refers to the one showing.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                alertDialog = alertDialogBuilder.create();
                alertDialog.show();

                analytics.logEvent("VidScr_Practice_question_view",null);
                if (youTubePlayer != null)
                    youTubePlayer.pause();
                // pauseVideo runs whenever this dialog closes, however it was dismissed.
                alertDialog.setOnDismissListener(this::pauseVideo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
