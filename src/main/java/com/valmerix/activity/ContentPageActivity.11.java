package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.VideoTopicsAdapter;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.util.DebugLog;
import com.valmerix.util.FilePathUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubeBaseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity
		implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner {
	
	private static final String TAG = ContentPageActivity.class.getSimpleName();
	private LifecycleRegistry lifecycleRegistry;
	private ContentPageResponse contentResponse;
	private boolean fullscreen;
	private int savedScrollY;
	private String contentType, videoId, guidWithType;
	private ArrayList<String> selectedTexts;
	private LinearLayout contentLayout;
	private boolean isSubscribed;
	private RecyclerView recyclerView;
	private YouTubePlayer youTubePlayer;
	private int lastPage, totalVideoTime;
	private VideoTopicsAdapter timelineAdapter;
	private ImageView shareIcon, secondImage;
	private FloatingActionButton fab, fabFeedback;
	private NestedScrollView scrollView;
	private boolean isPaused;
	private int contentLimit, currentPosition;
	private int cachedValue;
	private Handler delayHandler;
	private int durationMillis2;
	private String selectedWebText;
	private LinearLayout askLayout, actionsLayout;
	private boolean playerInitialized;
	int itemPosition;
	private final Runnable pendingRunnable;
	private final ContentObserver contentObserver;
	private final Runnable clearFlagsTask;

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider arg0, final YouTubePlayer player, boolean wasRestored) {
		// This is set even on restore. onBackPressed only finishes video content once it is true.
		playerInitialized = true;
		this.youTubePlayer = player;
		sendTrackingPaths();

		// On a restored player, none of the setup or listeners below are applied.
		if (!wasRestored) {
			if (player != null) {
				// Each player call has its own IllegalStateException catch that calls initPlayer
				// and carries on. Any other exception is swallowed here and skips the remaining
				// setup.
				try {
					player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
					if(savedScrollY != 0){
						// If durationMillis2 and totalVideoTime are both 0, the threshold below is
						// 0, so any nonzero savedScrollY takes the lastPage branch.
						if(durationMillis2 ==0)
							durationMillis2 = totalVideoTime;
						// With durationMillis2 = 600000 the threshold is 570000. A savedScrollY of
						// 580000 uses lastPage, and 300000 uses savedScrollY.
						DebugLog.debug("getDurationMillis", "" + durationMillis2);
						// Near the end of the video: start again from the saved start time
						if(savedScrollY > durationMillis2*0.95)
						{
							try{
								player.loadVideo(videoId, lastPage);
							}catch (IllegalStateException e){
								initPlayer();
							}

						}
						else{
							DebugLog.debug("scrollPosition", "" + savedScrollY);
							try{
								player.loadVideo(videoId, savedScrollY);
							}catch (IllegalStateException e){
								initPlayer();
							}
						}

					} else if (lastPage != 0) {
						try{
							player.loadVideo(videoId, lastPage);
						}catch (IllegalStateException e){
							initPlayer();
						}

					} else {
						try{
							player.loadVideo(videoId);
						}catch (IllegalStateException e){
							initPlayer();
						}

					}
					try{
						currentPosition = player.getCurrentTimeMillis();
					}catch (IllegalStateException e){
						initPlayer();
					}

					if (durationMillis2 != 0) {
						DebugLog.debug("endTimeInMilliSec", "" + durationMillis2);
						delayHandler = new Handler();
						delayHandler.postDelayed(clearFlagsTask, 1000L);
					}
					youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
						@Override
						public void onPlaying() {
							totalVideoTime = player.getDurationMillis();
							contentResponse.setTotalVideoTime(totalVideoTime);
							cacheContentPage(contentResponse);
							DebugLog.debug("totalVideoTime", "" + player.getDurationMillis());
							if (durationMillis2 == 0)
								durationMillis2 = player.getDurationMillis();
							delayHandler.postDelayed(clearFlagsTask, 1000L);
							try{
								currentPosition = player.getCurrentTimeMillis();
							}catch (IllegalStateException e){
								initPlayer();
							}

						}

						@Override
						public void onBuffering(boolean b) {
						}

						@Override
						public void onPaused() {
							delayHandler.removeCallbacks(clearFlagsTask);
							isPaused = false;
							try{
								currentPosition = player.getCurrentTimeMillis();
							}catch (IllegalStateException e){
								initPlayer();
							}

						}

						@Override
						public void onStopped() {
							delayHandler.removeCallbacks(clearFlagsTask);
							isPaused = false;
							try{
								currentPosition = player.getCurrentTimeMillis();
							}catch (IllegalStateException e){
								initPlayer();
							}

						}

						@Override
						public void onSeekTo(int i) {
							try {
								currentPosition = player.getCurrentTimeMillis();
								if (contentResponse == null || contentResponse.getVideopartsTopicsList() == null || contentResponse.getVideopartsTopicsList().size() == 0)
									return;

								// Highlight the last topic whose start time has been reached
								ContentPageResponse.VideopartsTopicsList currVideoTopicsList = null;
								// Every topic is unbolded first, so at most one stays bold. The
								// loop keeps the last match in list order, which is the latest
								// topic only when the list is sorted by start time.
								for (ContentPageResponse.VideopartsTopicsList topicsList : contentResponse.getVideopartsTopicsList()) {
									topicsList.setBold(false);
									// Integer division truncates, so a player value of 65400
									// compares as 65, and a topic starting at 65 counts as
									// reached.
									if (topicsList.getStartTime().intValue() <= (youTubePlayer.getCurrentTimeMillis() / 1000))
										currVideoTopicsList = topicsList;
								}

								if (currVideoTopicsList != null) {
									currVideoTopicsList.setBold(true);
									timelineAdapter.notifyDataSetChanged();
								}
							}catch (IllegalStateException e){
								initPlayer();
							}
						}
					});
					player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
						@Override
						public void onVideoEnded() {
							startNextCountdown();
						}

						@Override
						public void onLoading() {

						}

						@Override
						public void onAdStarted() {
						}

						@Override
						public void onError(YouTubePlayer.ErrorReason reason) {

						}

						@Override
						public void onLoaded(String s) {
						}

						@Override
						public void onVideoStarted() {
							if (!isPaused) {
								try{
									player.pause();
									isPaused = true;
								}catch (IllegalStateException e){
									initPlayer();
								}

							}
							schedulePrompt(contentResponse);
						}
					});
					player.setFullscreenControlFlags(8);
					player.setOnFullscreenListener(isFullscreen -> setFullScreen(isFullscreen));
				} catch (Exception ignored) {
				}
			}
		}
	}

	@Override
	public AssetManager getAssets() {
		return getResources().getAssets();
	}


	@Override
	public Lifecycle getLifecycle() {
		return lifecycleRegistry;
	}

	public void captureScreenshot(int shareType, String shareText) {
		
		// The view is scrolled to the top for the capture and moved back to the content position
		// afterwards.
		scrollView.scrollTo(0, 0);
		try {
			View v1 = getWindow().getDecorView().getRootView();
			v1.setDrawingCacheEnabled(true);
			// The bitmap is copied before the drawing cache is disabled, since disabling releases
			// the cache.
			Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
			v1.setDrawingCacheEnabled(false);

			final File target = new File(getExternalCacheDir(), "screenshot.jpeg");
			// The JPEG is written at quality 80 off the UI thread, and a write error is only
			// printed.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						FileOutputStream out = new FileOutputStream(target);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
						out.flush();
						out.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
			String filePath = FilePathUtils.getPath(this, Uri.fromFile(target));
			if (filePath != null){
				File file = new File(filePath);
				// The authority must match the FileProvider declared as packageName + ".provider".
				Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

				DebugLog.debug("photouri",imageUri.toString());
				launchShareIntent(shareType,  shareText, imageUri);

			}

		} catch (Throwable e) {
			e.printStackTrace();
			// Any failure while capturing falls back to sharing without an image.
			shareContent(shareType,  shareText);
		}
		// This is the offset of contentLayout inside the scroll content, e.g. grandparent top 400
		// plus layout top 120 gives 520.
		int contentTop = ((View)contentLayout.getParent().getParent()).getTop() + contentLayout.getTop();
		scrollView.scrollTo(0, contentTop);
	}

	private ActionMode actionMode;

	@Override
	public void onActionModeFinished(ActionMode mode) {
		actionMode = null;
		super.onActionModeFinished(mode);
	}

	@Override
	public void onActionModeStarted(ActionMode mode) {

		// Only the first action mode is customised until onActionModeFinished resets actionMode.
		if (actionMode == null) {
			this.actionMode = mode;
			Menu menu = mode.getMenu();
			// Non-subscribers lose every system selection item and see only the menu_web_view
			// entries.
			if (!isSubscribed)
				menu.clear();
			// Drop the editing actions from the system selection menu
			for (int i = 0; i < menu.size(); i++) {
				// Titles are matched as exact text.
				if (menu.getItem(i).getTitle().equals("Cut") || menu.getItem(i).getTitle().equals("Paste") || menu.getItem(i).getTitle().equals("Paste as plain text"))
					menu.removeItem(menu.getItem(i).getItemId());
			}
			mode.getMenuInflater().inflate(com.valmerix.humanities.R.menu.menu_web_view, menu);
			
			// Items are copied out before clear() so the menu can be rebuilt from this list, each
			// with its index.
			List<MenuItem> updatedMenuItems = new ArrayList<>();
			for (int i = 0; i < menu.size(); i++) {
				updatedMenuItems.add(menu.getItem(i));
			}
			
			// Re-add the collected items in their new order
			menu.clear();
			
			int size = updatedMenuItems.size();
			for (int i = 0; i < size; i++) {
				MenuItem menuItem = updatedMenuItems.get(i);
				
				addMenuItem(menu, menuItem, i);
			}
			
			// action_highlight is inflated after the optional clear, for subscribers and
			// non-subscribers alike.
			MenuItem highlight = menu.findItem(com.valmerix.humanities.R.id.action_highlight);
			highlight.setOnMenuItemClickListener(new SelectionMenuListener(ContentPageActivity.this, mode));
		}
		super.onActionModeStarted(mode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 200 with RESULT_OK notifies local receivers of "content_purchased".
		if (requestCode == 200 && resultCode == RESULT_OK) {
			try {
				Intent intent = new Intent("content_purchased");
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (requestCode == 1) {
			getYouTubeView().initialize("YOUR_YOUTUBE_API_KEY", this);
		}
	}

	@Override
	public void onBackPressed() {
		DebugLog.debug("selectedTextBack", "" + selectedWebText);
		// Non-video content closes at once. Video content ("v", any case) closes only after the
		// player has initialised; otherwise back is ignored, and super is never called.
		if (TextUtils.isEmpty(contentType) || !contentType.equalsIgnoreCase("v")) {
			finish();
		} else {
			if (playerInitialized) {
				finish();
			}
		}
	}
}
