/*
 * Adapter for a forum question thread. getItemViewType picks each row: a post of type 5 becomes a
 * banner row, position 0 the question row and every other position an answer row, all drawn from
 * the shared questions list, whose size is reported through itemCount. Question and answer HTML is
 * wrapped with theme colours and loaded into WebViews, and row buttons lead to upvote, reply,
 * share, profile, report and the more menu, often through small listener classes that read this
 * adapter's fields. Server calls are built with CommonParams and sent through RestClient.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.shared.misc.helpers.ContentShareHelper;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.ReplyActivity;
import com.valmerix.commondialog.CommonDialogBuilder;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.BannerData;
import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DimensionUtil;
import com.valmerix.util.LoginPromptHelper;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class QuestionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final Activity activity;
  public final String forumId;
  /**
   * Count reported to the RecyclerView; it is set from the list in the constructor and changes
   * only when other code assigns it, as the delete handler does.
   */
  public int itemCount;
  /**
   * Default preferences; they hold the category id and name sent with share links, the stored
   * banner JSON and the one-time answer-attempt flag.
   */
  public final SharedPreferences prefs;
  public final UserCacheManager userCacheManager;
  public final ArrayList<ForumPost> questions;
  /**
   * Set from outside; openAnswerFlow skips the callback while it is null.
   */
  public QuestionActionListener listener;
  /**
   * Shared by every WebView tap listener: ACTION_DOWN stores the time and ACTION_UP measures from
   * it.
   */
  public long lastTouchTime;
  public final Typeface regularTypeface;
  public final Typeface boldTypeface;
  /**
   * Theme colours as CSS hex strings, injected into every question and answer page.
   */
  public final String textColorHex,backgroundColorHex;
  public final FirebaseAnalytics analytics;
  public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
  /**
   * Read once at construction; the values 2 and 5 select the older banner variant in banner rows.
   */
  public final int groupChatIndex;
  /**
   * Once set, setupInfinityBanner is not called again by this adapter, even for later banner rows.
   */
  public boolean adBannerShown;

  public QuestionRecyclerAdapter(Activity activity, ArrayList<ForumPost> questions, String forumId) {
    this.activity = activity;
    this.forumId = forumId;
    this.questions = questions;
    this.userCacheManager = new UserCacheManager(activity);
    analytics = FirebaseAnalytics.getInstance(activity);
    // A null list gives a count of 0.
    this.itemCount = questions == null ? 0 : questions.size();
    prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    this.groupChatIndex = prefs.getInt("message_index_group_chat",0);
    // Both fonts load from assets once and are reused for the upvote label's regular and bold
    // states.
    regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
    boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
    // The mask drops the alpha byte before hex conversion, so an opaque 0xFF336699 gives
    // "#336699".
    textColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0x00FFFFFF);
    backgroundColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.screen_bg_white) & 0x00FFFFFF);
  }

  @Override
  public int getItemViewType(int position) {
    // These numbers must match the cases in onCreateViewHolder. The post type is checked first, so
    // a type-5 post at position 0 still becomes a banner; otherwise position 0 is the question (1)
    // and the rest are answers (2). The size check keeps get from running on an empty list.
    if (questions.size() != 0 && questions.get(position).getPostType() == 5) {
      return 5;
    } else if (position == 0) {
      return 1;
    } else {
      return 2;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    try {
      View view;
      switch (viewType) {
        case 1:
          view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_question, parent, false);
          return new QuestionViewHolder(view);
        case 2:
          view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_answer, parent, false);
          return new AnswerViewHolder(view);
        case 5:
          view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_infinity_banner_old_new_both, parent, false);
          return new BannerViewHolder(view);
      }
      // A view type not matched above falls back to the answer layout.
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_answer, parent, false);
      return new AnswerViewHolder(view);
    } catch (Exception ex) {
      // Fallback layout when the WebView cannot be created
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_solution_no_webview, parent, false);
      return new SolutionNoWebViewHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // Data is read at the holder's adapter position, while the last-row checks and the click
    // handlers below use the position argument.
    final int index = holder.getAdapterPosition();

    final ForumPost post = questions.get(index);
    if (holder instanceof QuestionViewHolder) {
      // The last row hides its divider; when the question is the only row it is also the last.
      if (position == questions.size() - 1) {
        ((QuestionViewHolder) holder).divider.setVisibility(View.GONE);
      } else {
        ((QuestionViewHolder) holder).divider.setVisibility(View.VISIBLE);
      }
      // The bullet separator appears only together with a non-empty tag.
      if (!TextUtils.isEmpty(post.getTag())) {
        ((QuestionViewHolder) holder).tagText.setText(post.getTag());
        ((QuestionViewHolder) holder).tagText.setVisibility(View.VISIBLE);
        ((QuestionViewHolder) holder).bulletText.setVisibility(View.VISIBLE);
      } else {
        ((QuestionViewHolder) holder).tagText.setVisibility(View.GONE);
        ((QuestionViewHolder) holder).bulletText.setVisibility(View.GONE);
      }

      // A list of size 1 holds just the question, so the no-answer prompt is shown; its content
      // depends on whether the viewer asked the question, is a user with a stored name, or
      // neither.
      if (questions.size() == 1) {
        ((QuestionViewHolder) holder).noAnswerLayout.setVisibility(View.VISIBLE);
        // Asker branch: the answer button becomes a share button that uses link type 27.
        if (!TextUtils.isEmpty(post.getUserId()) && String.valueOf(userCacheManager.getUserId()).equals(post.getUserId())) {
          ((QuestionViewHolder) holder).answerStatement.setText(R.string.share_question_with_friends);
          ((QuestionViewHolder) holder).answerButton.setText(R.string.share_question);
          ((QuestionViewHolder) holder).answerButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                  0, 0,
                  R.drawable.ic_share_white, 0);
          ((QuestionViewHolder) holder).answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // One-time flag: the first tap stores true and calls onFirstAnswerAttempt, and later
              // taps skip both. The same check sits in openAnswerFlow and the answer-row button,
              // so whichever runs first uses it up.
              if (!prefs.getBoolean("asner_this_question", false)) {
                prefs.edit().putBoolean("asner_this_question", true).apply();
                CommonUtil.Companion.onFirstAnswerAttempt(activity);
              }
              shareContent(false, 27);
            }
          });

          ((QuestionViewHolder) holder).peopleText.setVisibility(View.GONE);
        } else if (userCacheManager.getUserData() != null && !TextUtils.isEmpty(userCacheManager.getUserData().getName())) {
          UserData userData = userCacheManager.getUserData();
          // The greeting uses only the first word of a multi-word name, e.g. "first last" becomes
          // "first, can you answer this question?".
          int count = userData.getName().split(" ").length;
          ((QuestionViewHolder) holder).answerStatement.setText(String.format("%s, can you answer this question?",
              count > 1 ? userCacheManager.getUserData().getName().split(" ")[0]
                  : userCacheManager.getUserData().getName()));
          ((QuestionViewHolder) holder).peopleText.setVisibility(View.VISIBLE);
          ((QuestionViewHolder) holder).answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (!prefs.getBoolean("asner_this_question", false)) {
                prefs.edit().putBoolean("asner_this_question", true).apply();
                CommonUtil.Companion.onFirstAnswerAttempt(activity);
              }
              openAnswerFlow();
            }
          });

          ((QuestionViewHolder) holder).askFriendCard.setVisibility(View.VISIBLE);
          ((QuestionViewHolder) holder).askFriendCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              analytics.logEvent("QuesScr_Unanswered_ask_a_friend_btn", null);
              // Ask-a-friend shares the question with link type 28.
              shareContent(false, 28);
            }
          });
        } else {
          ((QuestionViewHolder) holder).answerStatement.setText(R.string.can_you_answer_question);
        }
      } else {
        ((QuestionViewHolder) holder).noAnswerLayout.setVisibility(View.GONE);
        ((QuestionViewHolder) holder).askFriendCard.setVisibility(View.GONE);
      }
      if (!TextUtils.isEmpty(post.getUserName())) {
        String name = CommonUtil.Companion.formatName(activity,post.getUserName());
        ((QuestionViewHolder) holder).askedBy.setText(name);
      }
      // Relative time is preferred; the formatted date is used only when getTimeAgo returns null.
      if (DimensionUtil.getTimeAgo(post.getDate()) != null) {
        ((QuestionViewHolder) holder).questionDate.setText(DimensionUtil.getTimeAgo(post.getDate()));
      } else {
        ((QuestionViewHolder) holder).questionDate.setText(DimensionUtil.getFormattedDate(post.getDate()));
      }

      if (!TextUtils.isEmpty(post.getContent())) {
        // Image tags get a 100% max width so pictures scale to the WebView width.
        String question = post.getContent()
            .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
            .replace("<img ", "<img style=\"max-width: 100%\" ")
            .replaceAll("\"", "\"");
        ((QuestionViewHolder) holder).questionText.setVisibility(View.GONE);
        ((QuestionViewHolder) holder).questionWebView.setVisibility(View.VISIBLE);
        ((QuestionViewHolder) holder).questionWebView.loadUrl("about:blank");

        // The stylesheet path is relative and resolves against the asset base URL passed to
        // loadDataWithBaseURL below; the question text is wrapped in bold.
        String html =
            "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " +
                textColorHex + "; background-color: " +
                backgroundColorHex +
                ";}</style> <body style='margin: 0; padding: 0'>" +
            "<b>" + question + "</b>" +
            "</body>";
        // A black colour is written as "#0" by the hex conversion
        html = html.replace("#0;", "#000;");
        ((QuestionViewHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html; charset=utf-8", "UTF-8", "");

        // Content without any link gets a tap listener; content with links gets a WebViewClient
        // instead, so its links stay clickable.
        if (!post.getContent().contains("href")) {
          ((QuestionViewHolder) holder).questionWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
              if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchTime = System.currentTimeMillis();
              } else if (event.getAction() == MotionEvent.ACTION_UP) {
                long touchDuration = System.currentTimeMillis() - lastTouchTime;
                // A tap counts as a click when press-to-release is within the platform tap timeout
                // plus 50 ms; with a 100 ms timeout, a release at 150 ms opens the content and one
                // at 151 ms does nothing.
                if (touchDuration <= ViewConfiguration.getTapTimeout() + 50) {
                  try {
                    String link = post.getContent();
                    if (link.contains("href")) {
                      int start = link.indexOf("href=\"");
                      int end = link.indexOf("\"", start + 6);
                      CommonUtil.Companion.openDeepLink(Uri.parse(link.substring(start,end)), activity,"Questions");
                    }else {
                      // A tap opens the whole post HTML through openHtmlContent.
                      CommonUtil.Companion.openHtmlContent(activity,link);
                    }
                  } catch (Exception ex) {
                    ex.printStackTrace();
                  }
                }
              }
              // Consuming every event keeps the WebView from handling scrolls or selections
              // itself.
              return true;
            }
          });
        }
        else {
          ((QuestionViewHolder) holder).questionWebView.setWebViewClient(new WebViewClient() {
            // URLs containing the first host string open as in-app deep links, URLs on the links
            // host load inside the WebView (false), and every other navigation is blocked by
            // returning true.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
              String res = request.getUrl().toString();
              if (res.contains("studyhub.example")) {
                CommonUtil.Companion.openDeepLink(request.getUrl(), activity,"Question Screen");
                return true;
              } else if (res.contains("studyhub-links.example")) {
                return false;
              }
              return true;
            }
            // Older API levels call this overload; it applies the same three-way rule.
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
              if (url.contains("studyhub.example")) {
                CommonUtil.Companion.openDeepLink(Uri.parse(url), activity,"Question Screen");
                return true;
              } else return !url.contains("studyhub-links.example");
            }
          });
        }
      }

      ((QuestionViewHolder) holder).askedBy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Opens the asker's profile by user id.
          ContentShareHelper.openProfile(activity,post.getUserId());
        }
      });

      ((QuestionViewHolder) holder).reportLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The report event name depends on whether the question has any answers yet.
          if (questions.size() == 1) {
            analytics.logEvent("QuesScr_Unanswered_report_ques", null);
          } else {
            analytics.logEvent("QuesScr_Answered_report_ques", null);
          }
          // Until the "demo_report" flag is true the walkthrough is shown instead of the dialog;
          // true marks the report as being for the question.
          if (!activity.getSharedPreferences("show_demo",0).
              getBoolean("demo_report", false)) {
            CommonUtil.Companion.showReportDemo(activity,post.getPostId(),true);
          } else {
            CommonUtil.Companion.showReportDialog(activity,post.getPostId(),true);
          }
        }
      });

    }
    // About Answer
    else if (holder instanceof AnswerViewHolder) {
      // Answer View Holder
      if (position == questions.size() - 1) {
        ((AnswerViewHolder) holder).divider.setVisibility(View.GONE);
      } else {
        ((AnswerViewHolder) holder).divider.setVisibility(View.VISIBLE);
      }
      // The formatted name decides whether the name and verified label are updated at all.
      String name = CommonUtil.Companion.formatName(activity,post.getUserName());
      if (!TextUtils.isEmpty(name)) {
        ((AnswerViewHolder) holder).answeredBy.setText(name);
        if (post.isanswervarified) {
          ((AnswerViewHolder) holder).verifiedText.setVisibility(View.VISIBLE);
          // Names longer than 15 characters get the shorter verified label: a 16-character name
          // shows the short string, a 15-character one the long string.
          if (name.length() > 15) {
            ((AnswerViewHolder) holder).verifiedText.setText(R.string.verified);
          } else {
            ((AnswerViewHolder) holder).verifiedText.setText(R.string.answer_verified);
          }
        } else {
          ((AnswerViewHolder) holder).verifiedText.setVisibility(View.GONE);
        }
      }
      if (!TextUtils.isEmpty(post.getUserImage())) {
        // Avatar URLs are switched to https and spaces become "+" before Picasso loads them,
        // fitted and centre-cropped into the view.
        String url = post.getUserImage().replace("http:", "https:");
        com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get().load(url.replace(" ", "+"));
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.placeholder(R.mipmap.user_icon_placeholder);
        requestCreator.into(((AnswerViewHolder) holder).userImage, null);
      } else {
        // Cancelling first stops an earlier request for this recycled ImageView from replacing the
        // placeholder.
        com.squareup.picasso.Picasso.get().cancelRequest(((AnswerViewHolder) holder).userImage);
        ((AnswerViewHolder) holder).userImage.setImageResource(R.mipmap.user_icon_placeholder);
      }
      // The last answer row carries the share-with-a-friend card, whose text uses the tag of the
      // question at index 0.
      if (position == questions.size() - 1) {
        ((AnswerViewHolder) holder).askFriendCard.setVisibility(View.VISIBLE);
        Spanned spannedText =
            CommonUtil.Companion.fromHtml("Share with a friend preparing for " +
                    questions.get(0).getTag());
        ((AnswerViewHolder) holder).askFriendText.setText(spannedText);

        ((AnswerViewHolder) holder).askFriendCard.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            analytics.logEvent("QuesScr_Answered_share_with_frnd_txt", null);
            // Shares the question with link type 29.
            shareContent(false, 29);
          }
        });

        // The answer button card is shown only while the list holds at most 10 entries, the
        // question plus up to nine others.
        if (questions.size() <= 10) {
          ((AnswerViewHolder) holder).answerButtonCard.setVisibility(View.VISIBLE);
        }

        ((AnswerViewHolder) holder).answerButtonCard.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!prefs.getBoolean("asner_this_question", false)) {
              prefs.edit().putBoolean("asner_this_question", true).apply();
              CommonUtil.Companion.onFirstAnswerAttempt(activity);
            }
            analytics.logEvent("QuesScr_Answered_answer_btn", null);
            openAnswerFlow();
          }
        });

      } else {
        ((AnswerViewHolder) holder).askFriendCard.setVisibility(View.GONE);
        ((AnswerViewHolder) holder).answerButtonCard.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(post.getContent())) {
        if (!TextUtils.isEmpty(post.getContent())) {
          // Same image rewrite as the question row, but it matches "<img src" rather than "<img ".
          String answer = post.getContent()
              .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
              .replace("<img src", "<img style=\"max-width: 100%\" src")
              .replaceAll("\"", "\"");
          // Removes a fixed calc width declaration from the answer's inline styles.
          if (answer.contains("calc")) {
            answer = answer.replace("width: calc(100% - 55px);", "");
          }
          String html =
              "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " +
                  textColorHex + "; background-color: " +
                  backgroundColorHex +
                  ";}</style> <body style='margin: 0; padding: 0'>" +
                  answer + "</body>";
          ((AnswerViewHolder) holder).answerWebView.loadUrl("about:blank");
          ((AnswerViewHolder) holder).answerWebView.loadDataWithBaseURL("file:///android_asset/",
              html.replace("#0;","#000;"),
              "text/html; charset=utf-8", "UTF-8", "");
          ((AnswerViewHolder) holder).answerWebView.setVisibility(View.VISIBLE);
          ((AnswerViewHolder) holder).answerText.setVisibility(View.GONE);
          if (!post.getContent().contains("href")) {
            ((AnswerViewHolder) holder).answerWebView.setOnTouchListener(new View.OnTouchListener() {
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                // Answer rows use the same tap timing and fallback as the question row.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                  lastTouchTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                  long touchDuration = System.currentTimeMillis() - lastTouchTime;
                  if (touchDuration <= ViewConfiguration.getTapTimeout() + 50) {
                    try {
                      String link = post.getContent();
                      if (link.contains("href")) {
                        int start = link.indexOf("href=\"");
                        int end = link.indexOf("\"", start + 6);
                        CommonUtil.Companion.openDeepLink(Uri.parse(link.substring(start,end)), activity,"Questions");

                      }else {
                        CommonUtil.Companion.openHtmlContent(activity,link);
                      }
                    } catch (Exception ex) {
                    }
                  }
                }
                return true;
              }
            });
          }else {
            ((AnswerViewHolder) holder).answerWebView.setOnTouchListener(null);
            ((AnswerViewHolder) holder).answerWebView.setWebViewClient(new WebViewClient() {
              @Override
              public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String res = request.getUrl().toString();
                if (res.contains("studyhub.example")) {
                  CommonUtil.Companion.openDeepLink(request.getUrl(), activity,"Question Screen");
                  return true;
                } else if (res.contains("studyhub-links.example")) {
                  return false;
                }
                return true;
              }
              @Override
              @SuppressWarnings("deprecation")
              public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("studyhub.example")) {
                  CommonUtil.Companion.openDeepLink(Uri.parse(url), activity,"Question Screen");
                  return true;
                } else return !url.contains("studyhub-links.example");
              }
            });
          }
        } else {
          String answer = CommonUtil.Companion.fromHtml(post.getContent().replaceAll("</*div.*?>", "")).toString()
              .replaceAll("\n\n", "\n");
          ((AnswerViewHolder) holder).answerText.setText(answer);
          ((AnswerViewHolder) holder).answerText.setMovementMethod(LinkMovementMethod.getInstance());
          ((AnswerViewHolder) holder).answerText.setVisibility(View.VISIBLE);
          ((AnswerViewHolder) holder).answerWebView.setVisibility(View.GONE);
        }
      }

      // The count appears in the label only when it is present and not "0", e.g. "Upvote (3)" or
      // "Upvoted (3)".
      if (!TextUtils.isEmpty(post.getUpvoteCount()) && !post.getUpvoteCount().equals("0")) {
        if (post.isUpvoted()) {
          ((AnswerViewHolder) holder).upvoteText.setText(String.format("Upvoted (%s)", post.getUpvoteCount()));
        } else {
          ((AnswerViewHolder) holder).upvoteText.setText(String.format("Upvote (%s)", post.getUpvoteCount()));
        }
      } else {
        ((AnswerViewHolder) holder).upvoteText.setText(R.string.upvote);
      }

      // Authors cannot upvote their own answer: the layout is made non-clickable and shown in
      // grey.
      if (!TextUtils.isEmpty(post.getUserId()) && post.getUserId().equalsIgnoreCase(String.valueOf(userCacheManager.getUserId()))) {

        ((AnswerViewHolder) holder).upvoteLayout.setClickable(false);
        ((AnswerViewHolder) holder).upvoteLayout.setFocusable(false);

        ((AnswerViewHolder) holder).upvoteText.setTypeface(regularTypeface);
        ((AnswerViewHolder) holder).upvoteText.setTextColor(
            ContextCompat.getColor(activity,R.color.grey));
        ((AnswerViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_upvote_grey, 0, 0, 0);

      } else if (post.isUpvoted()) {

        ((AnswerViewHolder) holder).upvoteLayout.setClickable(true);
        ((AnswerViewHolder) holder).upvoteLayout.setFocusable(true);

        ((AnswerViewHolder) holder).upvoteText.setTypeface(boldTypeface);
        ((AnswerViewHolder) holder).upvoteText.setTextColor(
            ContextCompat.getColor(activity,R.color.colorPrimary));
        ((AnswerViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_upvote_blue, 0, 0, 0);

        ((AnswerViewHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Undo path: the count text must parse as an integer; "3" becomes 2 and shows "Upvoted
            // (2)", while "1" becomes 0 and shows the plain upvote label. An empty count or a
            // count of 0 is left as it is.
            if (!TextUtils.isEmpty(post.getUpvoteCount()) && Integer.parseInt(post.getUpvoteCount()) > 0) {
              int upvotes = Integer.parseInt(post.getUpvoteCount()) - 1;
              post.setUpvoteCount(String.valueOf(upvotes));
              if (upvotes != 0) {
                ((AnswerViewHolder) holder).upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), upvotes));
              } else {
                ((AnswerViewHolder) holder).upvoteText.setText(activity.getString(R.string.upvote));
              }
            }
            ((AnswerViewHolder) holder).upvoteText.setTypeface(regularTypeface);
            ((AnswerViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_upvote_black, 0, 0, 0);
            ((AnswerViewHolder) holder).upvoteText.setTextColor(
                ContextCompat.getColor(activity, R.color.almost_black));
            // Local state changes before removeUpvote is called; notifyItemChanged with the post
            // as payload rebinds the row at the bind-time position, which then takes the
            // not-upvoted branch.
            post.setUpvoted(false);
            notifyItemChanged(position, post);
            CommonUtil.Companion.removeUpvote(activity,post.getPostId());
            Intent intent = new Intent("upvote_updated");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
          }
        });
      } else {

        ((AnswerViewHolder) holder).upvoteLayout.setClickable(true);
        ((AnswerViewHolder) holder).upvoteLayout.setFocusable(true);

        ((AnswerViewHolder) holder).upvoteText.setTypeface(regularTypeface);
        ((AnswerViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_upvote_black, 0, 0, 0);
        ((AnswerViewHolder) holder).upvoteText.setTextColor(
            ContextCompat.getColor(activity,R.color.almost_black));
        ((AnswerViewHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Only verified users can upvote; everyone else gets the verify prompt.
            if (userCacheManager.getUserData() != null && userCacheManager.getUserData().isVerified()) {
              new Handler().postDelayed(new NoOpRunnable(), 300);
              analytics.logEvent("Question_Screen_Upvote_Click", null);
              // "4" becomes 5; an empty count or "0" becomes "1".
              if (!TextUtils.isEmpty(post.getUpvoteCount()) && Integer.parseInt(post.getUpvoteCount()) > 0) {
                int upvotes = Integer.parseInt(post.getUpvoteCount()) + 1;
                post.setUpvoteCount(String.valueOf(upvotes));
                ((AnswerViewHolder) holder).upvoteText.setText(String.format("%s (%s)",
                    activity.getString(R.string.upvoted),
                    upvotes));
              } else {
                post.setUpvoteCount("1");
                ((AnswerViewHolder) holder).upvoteText.setText(String.format("%s (%s)",
                    activity.getString(R.string.upvoted), "1"));
              }
              ((AnswerViewHolder) holder).upvoteText.setTypeface(boldTypeface);
              ((AnswerViewHolder) holder).upvoteText.setTextColor(
                  ContextCompat.getColor(activity,R.color.colorPrimary));
              ((AnswerViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(
                  R.drawable.ic_upvote_blue, 0, 0, 0);
              // The post is marked upvoted before the rebind so the row redraws in the upvoted
              // branch with its undo handler.
              post.setUpvoted(true);
              notifyItemChanged(position, post);
              CommonUtil.Companion.addUpvote(activity,post.getPostId());
            } else {
              LoginPromptHelper.showVerifyPrompt(activity,"");
            }
            // The broadcast is sent in both branches, including when only the verify prompt was
            // shown.
            Intent intent = new Intent("upvote_updated");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
          }
        });
      }

      ((AnswerViewHolder) holder).allShareLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Builds a share link with link type 25 and shares it as plain text through the system
          // chooser; the progress dialog is dismissed when a successful response arrives.
          CommonUtil.Companion.trackShare(activity,"Question Screen Upvote Share");
          ProgressDialogHelper.show(activity,"Sharing this answer...");
          CommonParams.Builder builder = new CommonParams.Builder();
          builder.add(userCacheManager.getToken(), "token");
          builder.add("YOUR_API_KEY", "apiKey");
          builder.add(forumId, "Id");
          builder.add(7, "type");
          builder.add(userCacheManager.getUserId(), "userId");
          // Category id and name come from preferences, each defaulting to "0".
          String catId = prefs.getString("catId", "0");
          builder.add(catId, "catId");
          String catName = prefs.getString("catName", "0");
          String str = "catName";
          builder.add(catName, str);
          builder.add(25, "linkType");
          CommonParams params = new CommonParams(builder);
          RestClient.getApiService().createWebUrl(params.getMap())
              .enqueue(new ResponseResolver<CommonResponse2>(
                  activity, false, true, "CreateWebUrl", params.toString()) {
                @Override
                public void success(CommonResponse2 commconResponse) {
                  ProgressDialogHelper.dismiss();
                  // No share sheet opens when the response has no URL.
                  if (!TextUtils.isEmpty(commconResponse.getUrl())) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Check out this question: " + commconResponse.getUrl());
                    activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
                  }
                }

                @Override
                public void failure(APIError error) {
                }
              });
        }
      });

      // The stored reply count wins when present and not "0"; otherwise the size of the loaded
      // replies list is shown, and with neither, the plain label.
      if (!TextUtils.isEmpty(post.getReplyCount()) && !post.getReplyCount().equalsIgnoreCase("0")) {
        ((AnswerViewHolder) holder).replyText.setText(String.format("Reply (%s)", post.getReplyCount()));
      } else if (post.getReplies() != null && post.getReplies().size() != 0) {
        ((AnswerViewHolder) holder).replyText.setText(String.format("Reply (%s)", post
            .getReplies().size()));
      } else {
        ((AnswerViewHolder) holder).replyText.setText(R.string.reply);
      }
      if (DimensionUtil.getTimeAgo(post.getDate()) != null) {
        ((AnswerViewHolder) holder).answerDate.setText(DimensionUtil.getTimeAgo(post.getDate()));
      } else {
        ((AnswerViewHolder) holder).answerDate.setText(DimensionUtil.getFormattedDate(post.getDate()));
      }
      ((AnswerViewHolder) holder).userActionLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Tapping the author area opens their profile; the avatar's listener forwards its click
          // to this one.
          ContentShareHelper.openProfile(activity,post.getUserId());
        }
      });

      ((AnswerViewHolder) holder).userImage.setOnClickListener(
          new UserActionClickListener(holder));

      ((AnswerViewHolder) holder).replyLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          analytics.logEvent("QuesScr_Answered_answer_reply", null);
          Bundle dataBundle = new Bundle();
          // ReplyActivity receives the answer's id, the whole answer as JSON, the question text
          // from index 0 and a flag to open the keyboard.
          dataBundle.putString("forum_id", post.getPostId());
          dataBundle.putString("answer_post", new Gson().toJson(post));
          dataBundle.putString("question", questions.get(0).getContent());
          dataBundle.putBoolean("show_keyboard", true);

          Intent intent = new Intent(activity, ReplyActivity.class);
          intent.putExtras(dataBundle);
          activity.startActivity(intent);
        }
      });

      ((AnswerViewHolder) holder).moreIcon.setOnClickListener(
          new MoreMenuClickListener(this, post, position));

      ((AnswerViewHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Shares the thread as an answer with link type 26.
          shareContent(true, 26);
        }
      });



    } else if (holder instanceof BannerViewHolder) {
      SharedPreferences prefs = this.prefs;
      // The "0" defaults are non-empty, so only a stored empty category name skips the banner
      // setup below.
      String catName = prefs.getString("catName", "0");
      String catId = prefs.getString("catId", "0");

      // Subscribers see no banner; the final else hides both containers.
      if(!(userCacheManager.getUserData()!=null&&userCacheManager.getUserData().isSubscribed())){
        // The older and newer variants run the same steps, each on its own container and set of
        // views.
        if(groupChatIndex==2||groupChatIndex==5){
          final LinearLayout.LayoutParams bannerParams =
              new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT);
          // 10 dp margins at start, end and top, none at the bottom.
          int extraSpace = DimensionUtil.dpToPx(10);
          bannerParams.setMarginEnd(extraSpace);
          bannerParams.setMarginStart(extraSpace);
          bannerParams.setMargins(extraSpace, extraSpace, extraSpace, 0);
          ((BannerViewHolder) holder).oldBannerCard.setLayoutParams(bannerParams);
          ((BannerViewHolder) holder).infinityBanner.setVisibility(View.GONE);
          ((BannerViewHolder) holder).infinityOldBanner.setVisibility(View.VISIBLE);
          ((BannerViewHolder) holder).oldSeparator.setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(catName) && !adBannerShown) {
            adBannerShown = true;
            CommonUtil.Companion.setupInfinityBanner(activity,
                ((BannerViewHolder) holder).oldBannerCard,
                ((BannerViewHolder) holder).oldBannerMain,
                ((BannerViewHolder) holder).oldAdMainText,
                ((BannerViewHolder) holder).oldAdSubText,
                ((BannerViewHolder) holder).oldAdSubText2,
                ((BannerViewHolder) holder).oldLogoImage,
                ((BannerViewHolder) holder).oldBannerImage,
                ((BannerViewHolder) holder).oldStartText,
                catName);
          }
          // The stored banner JSON is parsed for its ad text, which is used when the main banner
          // layout is hidden.
          String adText = "";
          String b = prefs.getString("banner_data","");
          if(!TextUtils.isEmpty(b)){
            BannerData bannerData = new Gson().fromJson(b, new BannerDataTypeToken2().getType());
            adText = bannerData.getAdText();
          }
          Bundle bundle2 = new Bundle();
          // The logged text is the on-screen text when the main layout is visible, otherwise the
          // stored ad text.
          if(((BannerViewHolder) holder).oldBannerMain.getVisibility()==View.VISIBLE){
            String text = ((BannerViewHolder) holder).oldAdMainText.getText().toString();
            bundle2.putString("Ad_Text",text);
          }else {
            String text = adText;
            bundle2.putString("Ad_Text",text);
          }
          analytics.logEvent("Forum_Screen_Infinity_old_Ad_Visible", bundle2);

          String finalAdText = adText;
          // Copies for capture by the click listener.
          String finalCatId = catId;
          ((BannerViewHolder) holder).oldBannerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Opens the payment screen with the category, course id "0", a source label and the
              // ad text chosen by the same rule as the visibility event.
              CommonUtil.Companion.trackAdClick(activity,"Study Group Ad");
              Intent intent = new Intent(activity, PaymentBaseActivity.class);
              Bundle bundle = new Bundle();
              bundle.putString("catId", finalCatId);
              bundle.putString("catName", catName);
              bundle.putString("courseId", "0");
              bundle.putString("source", "Study Group Ad");
              if(((BannerViewHolder) holder).oldBannerMain.getVisibility()==View.VISIBLE){
                String text = ((BannerViewHolder) holder).oldAdMainText.getText().toString();
                bundle.putString("ad_text",text);
              }else {
                String text = finalAdText;
                bundle.putString("ad_text",text);
              }
              intent.putExtras(bundle);
              activity.startActivity(intent);
              Bundle bundle2 = new Bundle();
              String text = ((BannerViewHolder) holder).oldAdMainText.getText().toString();
              // The older variant logs its click text under "Ad_Text_old".
              bundle2.putString("Ad_Text_old",text);
              analytics.logEvent("Forum_Screen_Infinity_Ad_Click", bundle2);
            }
          });
        }else {
          final LinearLayout.LayoutParams bannerParams =
              new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT);
          int extraSpace = DimensionUtil.dpToPx(10);
          bannerParams.setMarginEnd(extraSpace);
          bannerParams.setMarginStart(extraSpace);
          bannerParams.setMargins(extraSpace, extraSpace, extraSpace, 0);
          ((BannerViewHolder) holder).bannerCard.setLayoutParams(bannerParams);
          ((BannerViewHolder) holder).infinityBanner.setVisibility(View.VISIBLE);
          ((BannerViewHolder) holder).infinityOldBanner.setVisibility(View.GONE);
          ((BannerViewHolder) holder).separator.setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(catName) && !adBannerShown) {
            adBannerShown = true;
            CommonUtil.Companion.setupInfinityBanner(activity,
                ((BannerViewHolder) holder).bannerCard,
                ((BannerViewHolder) holder).bannerMain,
                ((BannerViewHolder) holder).adMainText,
                ((BannerViewHolder) holder).adSubText,
                ((BannerViewHolder) holder).adSubText2,
                ((BannerViewHolder) holder).logoImage,
                ((BannerViewHolder) holder).bannerImage,
                ((BannerViewHolder) holder).startText,
                catName);
          }
          String adText = "";
          String b = prefs.getString("banner_data","");
          if(!TextUtils.isEmpty(b)){
            BannerData bannerData = new Gson().fromJson(b, new BannerDataTypeToken().getType());
            adText = bannerData.getAdText();
          }
          Bundle bundle = new Bundle();
          if(((BannerViewHolder) holder).bannerMain.getVisibility()==View.VISIBLE){
            String text = ((BannerViewHolder) holder).adMainText.getText().toString();
            bundle.putString("Ad_Text",text);
          }else {
            String text = adText;
            bundle.putString("Ad_Text",text);
          }
          analytics.logEvent("Forum_Screen_Infinity_Ad_Visible", bundle);

          String finalAdText = adText;
          String finalCatId2 = catId;
          ((BannerViewHolder) holder).bannerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              CommonUtil.Companion.trackAdClick(activity,"Study Group Ad");
              Intent intent = new Intent(activity, PaymentBaseActivity.class);
              Bundle bundle = new Bundle();
              bundle.putString("catId", finalCatId2);
              bundle.putString("catName", catName);
              bundle.putString("courseId", "0");
              bundle.putString("source", "Study Group Ad");
              if(((BannerViewHolder) holder).bannerMain.getVisibility()==View.VISIBLE){
                String text = ((BannerViewHolder) holder).adMainText.getText().toString();
                bundle.putString("ad_text",text);
              }else {
                String text = finalAdText;
                bundle.putString("ad_text",text);
              }
              intent.putExtras(bundle);
              activity.startActivity(intent);
              Bundle bundle2 = new Bundle();
              String text = ((BannerViewHolder) holder).adMainText.getText().toString();
              // The newer variant logs its click text under "Ad_Text".
              bundle2.putString("Ad_Text",text);
              analytics.logEvent("Forum_Screen_Infinity_Ad_Click", bundle2);
            }
          });
        }
      }else {
        ((BannerViewHolder) holder).infinityBanner.setVisibility(View.GONE);
        ((BannerViewHolder) holder).infinityOldBanner.setVisibility(View.GONE);
      }
    }else if (holder instanceof SolutionNoWebViewHolder) {
      ((SolutionNoWebViewHolder) holder).okayCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            // Opens the store listing for the WebView package when some app can handle it, else
            // shows a toast; an exception closes the activity.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            PackageManager packageManager = activity.getPackageManager();
            intent.setData(
                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
            // resolveActivity returns null when no installed app handles the intent.
            if (intent.resolveActivity(packageManager) != null) {
              activity.startActivity(intent);
            } else {
              Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
          } catch (Exception ex) {
            ex.printStackTrace();
            activity.finish();
          }
        }
      });
    }
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    // Resets a recycled WebView: the global cache through DimensionUtil, no-cache mode, an empty
    // document so the old page does not appear on reuse, then cache, form data, history, find
    // matches and SSL choices. The null checks cover layouts without the WebView id.
    if (holder instanceof QuestionViewHolder && ((QuestionViewHolder) holder).questionWebView != null) {
      DimensionUtil.clearWebViewCache();
      ((QuestionViewHolder) holder).questionWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
      ((QuestionViewHolder) holder).questionWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
      ((QuestionViewHolder) holder).questionWebView.clearCache(true);
      ((QuestionViewHolder) holder).questionWebView.clearFormData();
      ((QuestionViewHolder) holder).questionWebView.clearHistory();
      ((QuestionViewHolder) holder).questionWebView.clearMatches();
      ((QuestionViewHolder) holder).questionWebView.clearSslPreferences();
    } else if (holder instanceof AnswerViewHolder && ((AnswerViewHolder) holder).answerWebView != null) {
      DimensionUtil.clearWebViewCache();
      ((AnswerViewHolder) holder).answerWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
      ((AnswerViewHolder) holder).answerWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
      ((AnswerViewHolder) holder).answerWebView.clearCache(true);
      ((AnswerViewHolder) holder).answerWebView.clearFormData();
      ((AnswerViewHolder) holder).answerWebView.clearHistory();
      ((AnswerViewHolder) holder).answerWebView.clearMatches();
      ((AnswerViewHolder) holder).answerWebView.clearSslPreferences();
    }
  }


  @Override
  public int getItemCount() {
    // The stored count, not questions.size(); the two differ after list edits until itemCount is
    // reassigned.
    return itemCount;
  }

  /**
   * Sends only token, key and post id; EditForumDetailsResolver receives the adapter and the post.
   */
  public void submitEdit(ForumPost post) {
    CommonParams.Builder builder = new CommonParams.Builder();
    builder.add(userCacheManager.getToken(), "token");
    builder.add("YOUR_API_KEY", "apiKey");
    builder.add(post.getPostId(), "PostId");
    CommonParams params = new CommonParams(builder);
    RestClient.getApiService().editForumDetails(params.getMap())
        .enqueue(new EditForumDetailsResolver(this, activity, params.toString(), post));
  }

  /**
   * Pre-fills the input with the post content converted from HTML; the dialog is not cancelable,
   * so only the okay or cancel button closes it.
   */
  public void showEditDialog(ForumPost post) {
    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_answer, null);
    EditText userInput = (EditText) view.findViewById(R.id.etUserInput);
    userInput.setText(CommonUtil.Companion.fromHtml(post.getContent()));
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("Edit your post");
    builder.setView(view);
    builder.setPositiveButton(R.string.okay, new EditPostOkListener(this, userInput, post));
    builder.setNegativeButton(R.string.cancel, new EditPostCancelListener());
    builder.setCancelable(false);
    builder.create().show();
  }

  /**
   * Requests a share link for this forum id with type 7 and the given link type; callers here pass
   * 26 for an answer and 27, 28 or 29 for the question prompts. ShareUrlResponseResolver gets the
   * plain question text, or "" for an empty list.
   */
  public void shareContent(boolean isAnswer, int type) {
    if (isAnswer) {
      ProgressDialogHelper.show(activity,"Sharing this answer...");
    } else {
      ProgressDialogHelper.show(activity,"Sharing this question...");
    }
    String text = questions.size() >= 1 ? CommonUtil.Companion.getTextFromHtml(questions.get(0).getContent()) : "";
    CommonParams.Builder builder = new CommonParams.Builder();
    builder.add("YOUR_API_KEY", "apiKey");
    builder.add(userCacheManager.getToken(), "token");
    builder.add(forumId, "Id");
    builder.add(7, "type");
    builder.add(userCacheManager.getUserId(), "userId");

    String catId = prefs.getString("catId", "0");
    builder.add(catId, "catId");
    String catName = prefs.getString("catName", "0");
    String str = "catName";
    builder.add(catName, str);
    builder.add(type, "linkType");
    CommonParams params = new CommonParams(builder);
    RestClient.getApiService().createWebUrl(params.getMap())
        .enqueue(new ShareUrlResponseResolver(this, activity, params.toString(), text, isAnswer, type));
  }

  /**
   * An existing answer by the current user (post type 3) leads to an edit confirmation and stops
   * there; otherwise a verified user triggers the listener with the question content, and anyone
   * else sees the verify prompt.
   */
  public void openAnswerFlow() {
    boolean isAnswerFound = false;
    ForumPost selectedPost = new ForumPost();
    // The loop stops at the first match, so list order decides which answer is offered for editing
    // when several match.
    for (ForumPost post : questions) {
      if (post.getPostType() == 3 && post.getUserId().equals(String.valueOf(userCacheManager.getUserId()))) {
        isAnswerFound = true;
        selectedPost = post;
        break;
      }
    }
    // A Yes/No dialog; EditAnswerConfirmListener receives the found answer.
    if (isAnswerFound) {
      new CommonDialogBuilder(activity)
          .show(null,
              activity.getString(R.string.edit_answer_message),
              "Yes",
              "No",
              false,
              new EditAnswerConfirmListener(this, selectedPost));
      return;
    }
    if (userCacheManager.getUserData() != null && userCacheManager.getUserData().isVerified()) {
      // The question is always at index 0.
      ForumPost post = questions.get(0);
      if (!prefs.getBoolean("asner_this_question", false)) {
        prefs.edit().putBoolean("asner_this_question", true).apply();
        CommonUtil.Companion.onFirstAnswerAttempt(activity);
      }
      if (listener != null) {
        listener.onAnswerQuestion(post.getContent());
      }
    } else {
      LoginPromptHelper.showVerifyPrompt(activity,
          "Please verify your number to post an image. Only Verified users can post " +
              "answers.");
    }
  }

  /**
   * This adapter calls only onAnswerQuestion.
   */
  public interface QuestionActionListener {
    void onAnswerQuestion(String questionDescription);

    void onDismiss();

    void onClear();
  }

  /**
   * Looks up the question layout's views once per holder; findViewById returns null for ids
   * missing from the layout.
   */
  public static final class QuestionViewHolder extends RecyclerView.ViewHolder {
    public final ImageView userImage, questionImage;
    public final TextView questionText, askedBy, questionDate, tagText, bulletText, answerStatement, answerButton, peopleText;
    public final LinearLayout noAnswerLayout, reportLayout;
    public final WebView questionWebView;
    public final CardView askFriendCard;
    public final View divider;

    public QuestionViewHolder(View itemView) {
      super(itemView);
      askedBy = itemView.findViewById(R.id.tvAskedBy);
      questionText = itemView.findViewById(R.id.tvQuestion);
      userImage = itemView.findViewById(R.id.ivUserImage);
      questionImage = itemView.findViewById(R.id.ivImage);
      LinearLayout userActionLayout = (LinearLayout) itemView.findViewById(R.id.llUserAction);
      LinearLayout answerLayout = (LinearLayout) itemView.findViewById(R.id.llAnswer);
      reportLayout = itemView.findViewById(R.id.llReport);
      noAnswerLayout = (LinearLayout) itemView.findViewById(R.id.llNoAnswer);

      LinearLayout questionLayout = (LinearLayout) itemView.findViewById(R.id.llQuestionLayout);
      questionWebView = (WebView) itemView.findViewById(R.id.wvQuestion);
      questionDate = (TextView) itemView.findViewById(R.id.tvQuestionDate);
      tagText = (TextView) itemView.findViewById(R.id.tvTag);
      bulletText = (TextView) itemView.findViewById(R.id.tvBullet);
      answerStatement = (TextView) itemView.findViewById(R.id.tvAnswerStatement);
      answerButton = (TextView) itemView.findViewById(R.id.tvAnswerButton);
      peopleText = (TextView) itemView.findViewById(R.id.tvPeople);
      askFriendCard = (CardView) itemView.findViewById(R.id.cvAskFriend);
      divider = (View) itemView.findViewById(R.id.view1);
    }
  }

  /**
   * Looks up the answer layout's views once per holder; findViewById returns null for ids missing
   * from the layout.
   */
  public static final class AnswerViewHolder extends RecyclerView.ViewHolder {
    public final ImageView moreIcon, userImage;
    public final TextView answeredBy, verifiedText, answerDate, replyText, upvoteText,
        answerText, askFriendText;
    public final LinearLayout replyLayout, upvoteLayout, shareLayout, allShareLayout,
        userActionLayout;
    public final WebView answerWebView;
    public final CardView askFriendCard, answerButtonCard;
    public final View divider;
    public AnswerViewHolder(View itemView) {
      super(itemView);
      divider = (View) itemView.findViewById(R.id.view2);
      moreIcon = (ImageView) itemView.findViewById(R.id.ivMore);
      userImage = (ImageView) itemView.findViewById(R.id.ivUserImage);
      TextView tagText = (TextView) itemView.findViewById(R.id.tvTag);
      TextView bulletText = (TextView) itemView.findViewById(R.id.tvBullet);
      TextView answerStatement = (TextView) itemView.findViewById(R.id.tvAnswerStatement);
      answeredBy = (TextView) itemView.findViewById(R.id.tvAnsweredBy);
      verifiedText = itemView.findViewById(R.id.tvVerified);
      answerDate = itemView.findViewById(R.id.tvAnswerDate);
      replyText = itemView.findViewById(R.id.tvReply);
      upvoteText = (TextView) itemView.findViewById(R.id.tvUpvote);
      answerText = itemView.findViewById(R.id.tvAnswer);
      TextView peopleText = (TextView) itemView.findViewById(R.id.tvPeople);
      askFriendText = (TextView) itemView.findViewById(R.id.tvAskFriend);
      replyLayout = itemView.findViewById(R.id.llReply);
      upvoteLayout = itemView.findViewById(R.id.llUpvote);
      LinearLayout noAnswerLayout = (LinearLayout) itemView.findViewById(R.id.llNoAnswer);
      userActionLayout = (LinearLayout) itemView.findViewById(R.id.llUserAction);
      LinearLayout answerNotFoundLayout = (LinearLayout) itemView.findViewById(R.id.llAnswer);
      shareLayout = (LinearLayout) itemView.findViewById(R.id.llShare);
      allShareLayout = (LinearLayout) itemView.findViewById(R.id.llAllShare);
      answerWebView = (WebView) itemView.findViewById(R.id.wvAnswer);
      WebView questionWebView = (WebView) itemView.findViewById(R.id.wvQuestion);
      askFriendCard = (CardView) itemView.findViewById(R.id.cvAskFriend);
      answerButtonCard = (CardView) itemView.findViewById(R.id.cvAnswerButton);
    }
  }

  public static final class SolutionNoWebViewHolder extends RecyclerView.ViewHolder {
    public final CardView okayCard;

    public SolutionNoWebViewHolder(View itemView) {
      super(itemView);
      okayCard = itemView.findViewById(R.id.cvOkay);
    }
  }

  /**
   * Both banner variants use the same child ids, so each lookup is scoped to its own container to
   * reach the right copy.
   */
  public static final class BannerViewHolder extends RecyclerView.ViewHolder {
    public final CardView bannerCard, oldBannerCard;
    public final LinearLayout bannerMain,oldBannerMain,infinityBanner,infinityOldBanner;
    public final TextView adMainText,adSubText,adSubText2,startText;
    public final ImageView bannerImage,logoImage;
    public final View separator,oldSeparator;
    public final TextView oldAdMainText,oldAdSubText,oldAdSubText2,oldStartText;
    public final ImageView oldBannerImage,oldLogoImage;

    public BannerViewHolder(View itemView) {
      super(itemView);
      infinityBanner = (LinearLayout) itemView.findViewById(R.id.infinity);
      infinityOldBanner = (LinearLayout) itemView.findViewById(R.id.infinityOld);

      logoImage = (ImageView)infinityBanner.findViewById(R.id.ivLogo);
      bannerImage = (ImageView)infinityBanner.findViewById(R.id.ivBannerAd);
      startText = (TextView)infinityBanner.findViewById(R.id.tvStart);
      adMainText = (TextView)infinityBanner.findViewById(R.id.tvAdMainText);
      adSubText = (TextView)infinityBanner.findViewById(R.id.tvAdSubText);
      adSubText2 = (TextView)infinityBanner.findViewById(R.id.tvAdSubText2);
      bannerCard = (CardView) infinityBanner.findViewById(R.id.cvInfinityBanner);
      LinearLayout bannerLayout = (LinearLayout)infinityBanner.findViewById(R.id.llInfinityBanner);
      bannerMain = (LinearLayout)infinityBanner.findViewById(R.id.llInfinityBannerMain);
      separator = (View)infinityBanner.findViewById(R.id.viewSeparator1);

      oldLogoImage = (ImageView)infinityOldBanner.findViewById(R.id.ivLogo);
      oldBannerImage = (ImageView)infinityOldBanner.findViewById(R.id.ivBannerAd);
      oldStartText = (TextView)infinityOldBanner.findViewById(R.id.tvStart);
      oldAdMainText = (TextView)infinityOldBanner.findViewById(R.id.tvAdMainText);
      oldAdSubText = (TextView)infinityOldBanner.findViewById(R.id.tvAdSubText);
      oldAdSubText2 = (TextView)infinityOldBanner.findViewById(R.id.tvAdSubText2);
      oldBannerCard = (CardView) infinityOldBanner.findViewById(R.id.cvInfinityBanner);
      LinearLayout oldBannerLayout = (LinearLayout)infinityOldBanner.findViewById(R.id.llInfinityBanner);
      oldBannerMain = (LinearLayout)infinityOldBanner.findViewById(R.id.llInfinityBannerMain);
      oldSeparator = (View) infinityOldBanner.findViewById(R.id.viewSeparator1);
    }

  }
}
