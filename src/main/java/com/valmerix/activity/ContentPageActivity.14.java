package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.util.MyVideoView;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DebugLog;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner {
    private static final String TAG = ContentPageActivity.class.getSimpleName();
    private File cacheFile;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private TextView headerText;

    int position;
    private TextView hintText;
    private MyVideoView videoView;
    private WebView webView2;
    private RelativeLayout layoutVideo;
    private RelativeLayout relativeLayout;

    private class SelectionMenuListener implements MenuItem.OnMenuItemClickListener{
        private final ActionMode actionMode;
        private final Context context;

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The range is serialised before highlighting because the hiliteColor command inserts
            // markup that would shift the offsets. Design mode is switched on only around that
            // command, since it only affects an editable document.
            webView2.evaluateJavascript("(function(){var range = document.getSelection().getRangeAt(0);\n" +
                    "   let obj = rangeToObj(range);" + "document.designMode = \"on\";" + "" +
                    "document.execCommand(\'hiliteColor\', false, \'"+highlightColor+"\');"+
                    "document.designMode = \"off\";" +
                    "return obj;})()",
                    new ValueCallback<String>() {
                        // The result arrives as JSON text. A null result comes back as "null",
                        // which the JSONObject constructor rejects, so the exception handler below
                        // catches it.
                        @Override
                        public void onReceiveValue(String s) {
                            try {

                                DebugLog.log("alex 111111", s + "");
                                JSONObject jsonObject = new JSONObject(s);
                                // Equal start and end keys and offsets mean the selection was
                                // collapsed, so no text was covered.
                                if (jsonObject.get("endKey").equals(jsonObject.get("startKey")) && jsonObject.get("endOffset").equals(jsonObject.get("startOffset"))) {
                                    Toast.makeText(context, "Please try again.", Toast.LENGTH_SHORT).show();
                                }
                                // Saved highlights are kept as a JSON array string. A null or
                                // empty value starts a new array.
                                JSONArray array = null;
                                String selected_web_text = cachedResponse != null ? cachedResponse.getSelectedWebText() : null;
                                if (selected_web_text == null || selected_web_text.isEmpty()) {
                                    array = new JSONArray();
                                } else {
                                    array = new JSONArray(selected_web_text);
                                }
                                // Nothing is saved without a cached response. Otherwise the field
                                // and the cached copy get the same array, which is then persisted.
                                if(cachedResponse != null){
                                    array.put(jsonObject);
                                    selectedWebText = array.toString();
                                    cachedResponse.setSelectedWebText(array.toString());
                                    cacheContentPage(cachedResponse);
                                }
                            } catch (JSONException e) {
                                DebugLog.log("contentPageResponse selected text abcd errrrorr in save", e.toString() + "");
                                e.printStackTrace();
                            }

                        }
                    });
            // This runs right after the script is queued, before the callback above, because
            // evaluateJavascript returns without waiting.
            actionMode.finish();
            return true;
        }

        private SelectionMenuListener(Context context, ActionMode actionMode) {
            this.context = context;
            this.actionMode = actionMode;
        }
    }

    /**
     * This is a JavaScript bridge whose only effect is logging the string it receives.
     */
    public static class SelectionBridge {
        @JavascriptInterface
        public void callback(String str) {
            DebugLog.log(TAG, "SELECTION 1111:" + str);
        }
    }
    private CardView actionCard, cardComments;
    private ImageView shareIcon;
    private RelativeLayout contentLayout3;
    private ProgressWheel progressWheel;
    private TextView descriptionText2, authorText2, pageIndicator;
    private ContentPageResponse contentResponse, cachedResponse;
    private String highlightColor;
    private int correctCount;
    private int contentLimit;
    private String courseName;
    private SharedPreferences prefs;
    private SharedPreferences answerPrefs;
    private int lastPage;
    private ArrayList<String> selectedTexts;
    private String selectedWebText;
    private int contentLength;
    private final ContentObserver contentObserver;

    private class PageContentLoader extends AsyncTask<String, Uri, Void> {
        /**
         * This field initialiser runs when the task is constructed, so the task must be created
         * after the layout holding this view is set.
         */
        final ProgressBar progressBar = (ProgressBar) findViewById(com.valmerix.humanities.R.id.progressBar1);
        MediaController mediaController;

        PageContentLoader() {
            mediaController = new MediaController(ContentPageActivity.this);
        }

        @Override
        protected Void doInBackground(String... strings) {

            try {
                // The background step only parses the URI. The player setup happens in
                // onProgressUpdate, which runs on the UI thread.
                publishProgress(Uri.parse(strings[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Uri... values) {
            try {
                // This reads the content of the current response, not the URI that was published.
                videoView.setVideoURI(Uri.parse(contentResponse.getContent()));
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.requestFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    videoView.start();
                    mediaController.show();
                    schedulePrompt(contentResponse);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                public boolean onError(MediaPlayer mediaPlayer, int errorCode, int extra) {
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    return true;
                }
            });
        }

        @Override
        protected void onPreExecute() {
            swipeRefresh.setRefreshing(false);
            progressBar.setVisibility(View.VISIBLE);

        }
    }

    class DownloadFileTask extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... urls) {
            File file = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            InputStream input = null;

            try {
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // this will be useful to display download percentage might be -1: server did not report the length
                contentLength = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream());

                // From API 30 the file goes in the app's own external directory. Earlier versions
                // use shared external storage. The leading dot hides the file, and ".pdf" is
                // stripped, so "notes.pdf" becomes ".../ValmeRix/.notes".
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.R)
                    cacheFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/ValmeRix/." + AppUtils.getFileName(contentResponse.getContent()).replace(".pdf", ""));
                else
                    cacheFile = new File(Environment.getExternalStorageDirectory(), "/ValmeRix/." + AppUtils.getFileName(urls[0]).replace(".pdf", ""));

                DebugLog.log("downloadFile", cacheFile.toString());

                // Parent directories are created only when the file is absent.
                if(!cacheFile.exists())
                    cacheFile.getParentFile().mkdirs();

                output = new FileOutputStream(cacheFile);

                byte[] data = new byte[4096];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    Integer percentage = (int) (total * 100) / contentLength;
                    publishProgress(percentage);
                    output.write(data, 0, count);
                }

                output.flush();
                file = cacheFile;
            } catch (IOException e) {
                DebugLog.log("Error: ", e.getMessage());
            } finally {
                // Close failures are ignored, and the connection is still disconnected afterwards.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                }
                if (connection != null)
                    connection.disconnect();
            }
            return file;
        }

        @Override
        protected void onPreExecute() {
            layoutVideo.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            headerText.setText("Downloading file, please wait....");
            // After 3 s the hint appears only if the download overlay is still showing.
            // onPostExecute hides it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(layoutVideo.getVisibility() == View.VISIBLE){
                        hintText.setVisibility(View.VISIBLE);
                        hintText.setText(AppUtils.getDownloadWaitMessage(ContentPageActivity.this));
                    }
                }
            }, 3000);
        }

        @Override
        protected void onPostExecute(File result) {
            layoutVideo.setVisibility(View.GONE);

            // A download counts as failed when there is no file, the file is empty, or it is
            // shorter than the reported length. In that case the web view is loaded instead and
            // any file is deleted. When the server reports -1, the length check always passes.
            if (result == null || result.length() == 0 || result.length() < contentLength) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContentPageActivity.this, "An error occurred while downloading, Please wait...", Toast.LENGTH_LONG).show();
                        loadWebContent(contentResponse);
                    }
                });

                if (result != null) {
                    boolean deleted = result.delete();
                    DebugLog.debug(TAG, "File Deleted: " + deleted);
                }
            }
            else
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        discardCacheFile(result);
                    }
                });
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            // Progress is applied only while the bar is visible.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setProgress(values[0]);
                // The locale is fixed so the digits are formatted the same on every device.
                headerText.setText(String.format(Locale.CANADA, "Downloading... %d%%", values[0]));
            }
        }
    }

}
