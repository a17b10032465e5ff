package com.valmerix.activity;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import com.valmerix.databinding.DialogMoreOptionsBinding;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.File;
import java.util.concurrent.TimeUnit;

@SuppressLint("ApplySharedPref")
public    class ContentPageActivity extends YouTubeBaseActivity
		implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner {
	private CardView controlsCard;
	private SharedPreferences preferences;
	private boolean adShown;
	private SharedPreferences cachePreferences;
	private CardView cardSummary;
	private LinearLayout nextLayout;
	private RelativeLayout layoutRating;
	private RelativeLayout bottomBar;
	private UserCacheManager userSession;
	private LinearLayout discussLayout;
	FirebaseAnalytics analytics;
	private RelativeLayout headerLayout;
	private LinearLayout layoutCardAT;
	private Button okButton;
	private RadioGroup feedbackGroup;
	private EditText commentEdit;
	private int pageIndex;
	private Handler handler;
	private YouTubePlayerView playerView;
	private int endTime;
	private YouTubePlayer youTubePlayer;
	private int startTime;
	private int seekTime;
	private String videoId;
	private int ratingValue;
	private FloatingActionButton fab;
	private FloatingActionButton fabFeedback;
	private String contentType;
	private ImageView shareIcon;
	private TextView descriptionText;
	private String categoryName;
	private String contentTitle;
	AlertDialog alertDialog;
	private Dialog optionsDialog;
	private ProgressWheel progressWheel;
	private ContentPageResponse contentResponse;
	private int position;
	int currentIndex;
	private boolean isDarkMode;
	private boolean showControlsCard;
	private String highlightColor;
	private final Runnable ratingPromptRunnable;
	private final Runnable hideControlsRunnable;

	private void loadPdf(ContentPageResponse response) {
		File file;
		if(Build.VERSION.SDK_INT >= 30) {
			// From API 30 the file sits under the app-specific Downloads directory, and below that
			// at the root of shared external storage. The name comes from contentResponse's URL
			// with ".pdf" removed and a leading dot, so ".../notes.pdf" becomes "/ValmeRix/.notes".
			file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/ValmeRix/."+AppUtils.getFileNameFromUrl(contentResponse.getContent()).replace(".pdf", ""));
		}else file = new File(Environment.getExternalStorageDirectory(), "/ValmeRix/." + AppUtils.getFileNameFromUrl(contentResponse.getContent()).replace(".pdf",""));
		// A file that already exists goes to discardCacheFile. Only a missing file starts a
		// download.
		if (file.exists()) {
			DebugLog.log("Hello", "Hello Pdf" + file.toString());
			discardCacheFile(file);
		} else {
			DebugLog.log("Hello1", "Hello Pdf1");
			new PdfDownloadTask().execute(new String[]{response.getContent()});
		}
	}

	private void showShareDialog() {
		alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.valmerix)
				.setIcon(R.drawable.ic_valmerix_50dp)
				.setMessage("Want to share it with a friend?")
				.setCancelable(false)
				.setPositiveButton(R.string.share, (dialogInterface, i)
						-> onShareDialogPositive(dialogInterface, i))
				.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
					dialogInterface.dismiss();
				})
				.create();
		try {
			// Showing a dialog on a finishing or destroyed activity throws BadTokenException. The
			// check avoids that, and the catch covers the window closing in between.
			if(!isFinishing() && !isDestroyed() )
				alertDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void onShareDialogPositive(DialogInterface dialogInterface, int which) {
		AppUtils.logEvent(this, "Content Screen Upload share");
		// A deep link leads to a screenshot share. Without one shareContent is used, and its
		// second argument differs per call site (13 here, 49 and 50 in the referral dialog).
		ContentPageResponse response = this.contentResponse;
		if(response != null
				&& !TextUtils.isEmpty(response.getDeepLink()))
			captureScreenshot(0, this.contentResponse.getDeepLink());
		else shareContent(0, 13);
		dialogInterface.dismiss();
	}

	// target 1 shares through WhatsApp, 2 through Facebook, anything else through the chooser
	private void shareScreenshot(int target, String link, Uri uri){
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		// Setting a package limits the chooser to that app's matching activities.
		if (target != 1) {
			if (target == 2) {
				shareIntent.setPackage("com.facebook.katana");
			}
		} else {
			shareIntent.setPackage("com.whatsapp");
		}
		String type;
		// Types "c" and "v" count as video, and every other type as a document. With category
		// "Physics" the text reads "Check out this Video for Physics: <link>".
		if(!contentType.equalsIgnoreCase("c")
				&& !contentType.equalsIgnoreCase("v"))
			type = "Check out this Document";
		else
			type = "Check out this Video";
		shareIntent.putExtra(Intent.EXTRA_TEXT, (!TextUtils.isEmpty(categoryName) ? type + " for " + categoryName : type) + ": " + link);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.setType("image/jpeg");
		// Lets the receiving app read the image behind the content URI in EXTRA_STREAM.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		startActivity(Intent.createChooser(shareIntent, "Share using...."));
	}

	/**
	 * addKey numbers every element below body in document order with data-key, starting at 0.
	 * rangeToObj stores a selection by those keys plus child-node indexes and offsets, and
	 * objToRange rebuilds it. A stored range maps back only if the same markup yields the same
	 * keys.
	 */
	private String getHighlightScript() {
		return "<script></script>" + "\n" +
				"<script>" + "\n" +
				"window.onload = function() {\n" +
				"addKey(document.body);\n" +
				"};\n" +
				"</script>" + "\n" +
				"<script>\n" +
				"var key = 0;\n" +
				"function objToRange(rangeStr) {" + "\n" +
				"  range = document.createRange();" + "\n" +
				"  range.setStart(document.querySelector('[data-key=\"' + rangeStr.startKey + '\"]').childNodes[rangeStr.startTextIndex], rangeStr.startOffset);" + "\n" +
				"  range.setEnd(document.querySelector('[data-key=\"' + rangeStr.endKey + '\"]').childNodes[rangeStr.endTextIndex], rangeStr.endOffset);" + "\n" +
				"  return range;" + "\n" +
				"}" + "\n" +
				"function hightLightR(ranges)" + "{" + "\n" +
				"var range1 =  ranges;var sel = getSelection();document.designMode = \"on\";range1.forEach(function(each) {" + "\n" +
				"    sel.removeAllRanges();" + "\n" +
				"try{" +
				"    sel.addRange(objToRange(each));" + "\n" +
				"    document.execCommand('hiliteColor', false, '" + highlightColor + "');" +
				"}catch(e){ " +
				" javascriptinterface.callback(e.message);" +
				"} " +
				" });" + "   " +
				" sel.removeAllRanges();" + "\n" +
				"document.designMode = \"off\";" +
				"}" +
				"function rangeToObj(range) {\n" +
				"  return {\n" +
				"    startKey: range.startContainer.parentNode.dataset.key,\n" +
				"    startTextIndex: Array.prototype.indexOf.call(range.startContainer.parentNode.childNodes, range.startContainer),\n" +
				"    endKey: range.endContainer.parentNode.dataset.key,\n" +
				"    endTextIndex: Array.prototype.indexOf.call(range.endContainer.parentNode.childNodes, range.endContainer),\n" +
				"    startOffset: range.startOffset,\n" +
				"    endOffset: range.endOffset\n" +
				"  }\n" +
				"}\n" +
				"\n" +
				"function addKey(element) {\n" +
				"  if (element.children.length > 0) {\n" +
				"    Array.prototype.forEach.call(element.children, function(each, i) {\n" +
				"      each.dataset.key = key++;\n" +
				"      addKey(each)\n" +
				"    });\n" +
				"  }\n" +
				"};\n" +
				"\n" +
				"</script>";
	}

	private void showStoragePermissionDialog() {
		final String[] PERMISSIONS = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// The rationale is shown only after the user has already denied once. Cancelling that
		// dialog reloads the web content instead of asking again. Both branches request with code
		// 5475, so the permission result arrives under that code.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.READ_EXTERNAL_STORAGE)
				|| ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// alertDialog is one shared field, so the current dialog is dismissed before the
			// reference is replaced. Otherwise it would stay on screen with nothing pointing to
			// it.
			if (alertDialog != null)
				alertDialog.dismiss();
			alertDialog = new AlertDialog.Builder(this)
					.setCancelable(false)
					.setMessage("We need permission to the external storage to make your document viewing experience fast and efficient")
					.setPositiveButton(R.string.okay, (dialogInterface, i) -> onStorageRationaleAccepted(PERMISSIONS, dialogInterface, i))
					.setNegativeButton(R.string.cancel, (dialogInterface, i) -> retryLoad(dialogInterface, i))
					.create();
			try{
				if(!isFinishing() && !isDestroyed() )
					alertDialog.show();
            }catch (Exception e){
				e.printStackTrace();
            }
		}else {
			if (alertDialog != null)
				alertDialog.dismiss();
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_storage_permission, null);
			TextView okButton = view.findViewById(R.id.tvOkay);

			okButton.setOnClickListener(view1 -> {
				onPermissionOkClicked(PERMISSIONS, view1);
			});

			alertDialog = new AlertDialog.Builder(this)
					.setView(view)
					.setCancelable(false)
					.create();
			try{
				if(!isFinishing() && !isDestroyed() ) {
					alertDialog.show();
					analytics.logEvent("Storage_permission_popup_view", null);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	private String wrapHtml(String script) {
		return isDarkMode
				? "<html><head><style type=\"text/css\">body{color: #fff; background-color: #000;}</style></head><body>" + script
				+ "</body></html>"
				: "<html><head><style type=\"text/css\">body{color: #000; background-color: #fff;}</style></head><body>" + script
				+ "</body></html>";
	}

	// asks for a rating after a while if the content has not been rated yet
	private void schedulePrompt(ContentPageResponse response) {
		if (response == null)
			return;
		// Content counts as unrated when the rating is empty, "NL" or "0". Type "p" waits 180000
		// ms (3 min), and every other type waits 90000 ms.
		if (TextUtils.isEmpty(response.getRated()) || response.getRated().equalsIgnoreCase("NL") || response.getRated().equalsIgnoreCase("0")) {
			final long delayMillis;
			if (!TextUtils.isEmpty(response.getType()) && response.getType().equalsIgnoreCase("p"))
				delayMillis = 3 * 60 * 1000L;
			else
				delayMillis = 90 * 1000L;

			// A no-argument Handler binds to the calling thread's Looper, so this must run on the
			// main thread.
			new Handler().postDelayed(ratingPromptRunnable, delayMillis);
		}
	}

	private String buildVideoHtml(Context ctx, String rawIframe) {
		String aspectRatio;
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		// Padding-bottom as a percentage of the width sets the container's height. A 1080x1920
		// screen gives 1.78, under 2, so 56.25% (9/16). A 1080x2400 screen gives 2.22 and the
		// shorter 46.7%.
		float heightRatio = (float) metrics.heightPixels / metrics.widthPixels;
		if (heightRatio < 2)
			aspectRatio = "56.25";
		else
			aspectRatio = "46.7";

		return "<body style=\"margin: 0; padding: 0\">\n" +
				"<style>\n" +
				".video-container { \n" +
				"margin:0px; \n" +
				"position: relative; \n" +
				"padding-bottom:" + aspectRatio + "%; \n" +
				"padding-top: 10px; \n" +
				"height: 110%; \n" +
				"overflow: hidden; \n" +
				"}\n" +
				".video-container iframe { \n" +
				"position: absolute; \n" +
				"margin:0px; \n" +
				"top:0; \n" +
				"left: 0; \n" +
				"width: 100%; \n" +
				"height: 100%; \n" +
				"}\n" +
				"</style>\n" +
				"<div class=\"video-container\">\n" +
				"    <iframe style=\"margin: 0; padding: 0\" src=\"" + rawIframe + "\" allowfullscreen=\"1\" frameborder=\"0\">\n" +
				"    </iframe>\n" +
				"</div></body>";
	}

	private void onStorageRationaleAccepted(String[] permissions, DialogInterface dialogInterface, int which) {
		ActivityCompat.requestPermissions(this, permissions, 5475);
	}

	private void toggleControls() {
		// Showing the controls schedules them to hide again after 5 s. controlsCard appears only
		// when no ad has been shown and showControlsCard is set. Hiding also hides bottomBar,
		// which this branch never shows.
		if (layoutRating.getVisibility() == View.GONE) {
			layoutRating.setVisibility(View.VISIBLE);
			fab.show();
			fabFeedback.show();
			if (!adShown && showControlsCard) {
				controlsCard.setVisibility(View.VISIBLE);
			}
			handler.postDelayed(hideControlsRunnable, 5000L);
		} else if (layoutRating.getVisibility() == View.VISIBLE) {
			fab.hide();
			fabFeedback.hide();
			layoutRating.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			controlsCard.setVisibility(View.GONE);
		}
	}

	private void showHint() {
		cardSummary.setVisibility(View.VISIBLE);
		// The hint card is hidden again after 5 s.
		new Handler().postDelayed(() ->
				hideCard(), 5000L);
	}

	private int parseEndTime(String youtubeUrl) {
		Uri videoUri = Uri.parse(youtubeUrl);
		String videoEndParam = "end";
		int endTimeMillis = 0;
		if (videoUri.getQueryParameter(videoEndParam) != null) {
			// The "end" value is in seconds and is returned in milliseconds, so end=90 gives
			// 90000. With no parameter the result is 0, and a non-integer value throws
			// NumberFormatException.
			int videoEndTimeSeconds = Integer.parseInt(videoUri.getQueryParameter(videoEndParam));
			endTimeMillis = (int) TimeUnit.SECONDS.toMillis(videoEndTimeSeconds);
		}
		return endTimeMillis;
	}

	private void retryLoad(DialogInterface dialog1, int which) {
		loadWebContent(contentResponse);
	}

	private void showReferralDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_referral_info,null);
		RelativeLayout mainLayout = view.findViewById(R.id.rlMainLayout);
		TextView titleTextView = view.findViewById(R.id.tvAlertTitle);
		TextView description1Txt = view.findViewById(R.id.tvText1);
		TextView description2Txt = view.findViewById(R.id.tvText2);
		TextView description3Txt = view.findViewById(R.id.tvText3);
		TextView valmerixShareBtn = view.findViewById(R.id.tvValmeRixShare);
		TextView whatsappShareBtn = view.findViewById(R.id.tvWhatsAppShare);
		int primaryColorId = R.color.pure_black_only;
		int primaryColor = ContextCompat.getColor(this, primaryColorId);

		int secondaryColorId = R.color.almost_black_only;
		int secondaryColor = ContextCompat.getColor(this, secondaryColorId);

		int secondaryTextColorId = R.color.text_color_white;
		int secondaryTextColor = ContextCompat.getColor(this, secondaryTextColorId);


		valmerixShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				analytics.logEvent("Share_popup1_share", null);
				if(alertDialog != null)
					alertDialog.dismiss();
				if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getDeepLink())) {
					captureScreenshot(0, contentResponse.getDeepLink());
				}else shareContent(0, 49);
			}
		});

		whatsappShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				analytics.logEvent("Share_popup1_whatsapp", null);
				if(alertDialog != null)
					alertDialog.dismiss();
				if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getDeepLink())) {
					captureScreenshot(1, contentResponse.getDeepLink());
				}else shareContent(1, 50);
			}
		});

		ImageView hideButton = view.findViewById(R.id.ivHideReferral);
		hideButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				analytics.logEvent("Share_popup1_cancel", null);
				if(alertDialog != null)
					alertDialog.dismiss();
			}
		});

		alertDialog = new AlertDialog.Builder(this)
				.setView(view)
				.setCancelable(false)
				.create();

		try{
			if(!isFinishing() && !isDestroyed() ) {
				analytics.logEvent("Share_popup1_view", null);
				alertDialog.show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private int parseStartTime(String youtubeUrl) {
		DebugLog.log("youtubeUrl>", youtubeUrl);
		Uri videoUri = Uri.parse(youtubeUrl);
		String videoStartParam = "start";
		int startTimeMillis = 0;
		if (videoUri.getQueryParameter(videoStartParam) != null) {
			// Same conversion for "start": start=15 gives 15000, and 0 when the parameter is
			// absent.
			int videoStartTimeSeconds = Integer.parseInt(videoUri.getQueryParameter(videoStartParam));
			startTimeMillis = (int) TimeUnit.SECONDS.toMillis(videoStartTimeSeconds);
		}
		return startTimeMillis;
	}

	// reportToServer sends the text as app feedback, otherwise it is reported on the content
	private void showFeedbackDialog(boolean reportToServer) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_answer, null);
		EditText userInput = view.findViewById(R.id.etUserInput);
		LinearLayout titleLayout = view.findViewById(R.id.llTitle);
		userInput.setHint("What is your question?");
		titleLayout.setVisibility(View.VISIBLE);
		userInput.setHint("Give your feedback");
		alertDialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setView(view)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						String text = userInput.getText().toString().trim();
						// Blank or whitespace-only input sends nothing, though the positive button
						// still closes the dialog. A server failure is ignored without a message.
						if (!text.trim().isEmpty()) {
							if (!reportToServer) {
								submitFeedback(0, "Problem Reported: " + text, true);
							} else {
								// Server reports always carry rating 0 and the same "Problem
								// Reported: " prefix as content reports.
								CommonParams params = new CommonParams.Builder()
										.add("apiKey", "YOUR_API_KEY")
										.add("token", userSession.getToken())
										.add("message", "Problem Reported: " + text)
										.add("rating", 0)
										.build();
								RestClient.getNewApiInterface().sendFeedback(params.getMap())
										.enqueue(new ResponseResolver<StatusMessage>(ContentPageActivity.this, true, true,
												"AddFeedback", params.toString()) {
											@Override
											public void success(StatusMessage message) {
												Toast.makeText(ContentPageActivity.this,
														R.string.feedback_success_message, Toast.LENGTH_SHORT).show();
											}

											@Override
											public void failure(APIError error) {
											}
										});
							}
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				})
				.setCancelable(false)
				.create();
		try{
			if(!isFinishing() && !isDestroyed() ) {
				alertDialog.show();
				showKeyboard();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void hideSystemUi() {
		// Sticky immersive mode hides both bars, and a swipe reveals them only briefly. The LAYOUT
		// flags lay content out as if the bars were absent, so it does not shift when they
		// reappear.
		int uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;

		getWindow().getDecorView().setSystemUiVisibility(uiFlags);
	}

	private void onPermissionOkClicked(String[] permissions, View v){
		analytics.logEvent("Storage_permission_popup_click", null);
		// The custom dialog is closed before the system permission prompt appears over it.
		alertDialog.dismiss();
		ActivityCompat.requestPermissions(this, permissions, 5475);
	}

	private void showOptionsDialog() {
		optionsDialog = new Dialog(this);
		optionsDialog.setCancelable(true);
		DialogMoreOptionsBinding dialogMoreOptionsBinding = DialogMoreOptionsBinding.inflate(getLayoutInflater());
		RelativeLayout dialogView = dialogMoreOptionsBinding.getRoot();
		optionsDialog.setContentView(dialogView);

		// contentResponse and its type must be non-null here. Types "v" and "c" are labelled
		// "Video", anything else "Document".
		if (!contentResponse.getType().equalsIgnoreCase("v")
				&& !contentResponse.getType().equalsIgnoreCase("c"))
			dialogMoreOptionsBinding.tvContentProblem.setText("Document");
		else
			dialogMoreOptionsBinding.tvContentProblem.setText("Video");

		dialogMoreOptionsBinding.tvContentProblem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionsDialog.dismiss();
				showFeedbackDialog(false);
			}
		});

		dialogMoreOptionsBinding.tvAppProblem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionsDialog.dismiss();
				showFeedbackDialog(true);
			}
		});

		if (optionsDialog.getWindow() != null)
			optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		try{
			if(!isFinishing() && !isDestroyed() )
				optionsDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	// walks the player view hierarchy along the given child indexes and removes the last child
    private void removeChildByPath(int[] pathIndexes) {
        ViewGroup currentView = playerView;
        for (int i = 0; i < pathIndexes.length; i++) {
            try {
                if (i == pathIndexes.length - 1) {
                    if (currentView instanceof ViewGroup && currentView.getChildAt(pathIndexes[i]) != null) {
                        currentView.getChildAt(pathIndexes[i]).setEnabled(false);
                        currentView.removeView(currentView.getChildAt(pathIndexes[i]));
                    }
                } else {
                    if (currentView instanceof ViewGroup)
                        currentView = (ViewGroup) currentView.getChildAt(pathIndexes[i]);
                }
            } catch (Exception c) {
            }
        }
    }
}
