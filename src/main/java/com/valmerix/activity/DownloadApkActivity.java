/*
 * Downloads an APK from the "url" extra into the external download folder as humanities312.apk,
 * shows percentage progress, then hands the file to the system package installer. On API 23 and
 * above, the read and write storage permissions are requested first, with a rationale dialog when
 * the system asks for one. The download starts only once every permission is granted, and a denial
 * offers the app settings screen or closes the activity. ApkDownloadTask streams the file in the
 * background and reports progress on the UI thread. Back press and onDestroy both cancel the task
 * and delete the file at that path.
 */
package com.valmerix.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.humanities.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadApkActivity extends BaseActivity {

    /**
     * Both storage permissions are requested together under request code 17, which
     * onRequestPermissionsResult checks.
     */
    private static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Progress bar
     **/
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * Written on the background thread; progress is computed from it and contentLength.
     */
    private long downloadedBytes = 0;
    private int contentLength;
    private File downloadDirectory, apkFile;
    private String downloadDir, apkUrl;
    private AsyncTask downloadTask;

    /**
     * cancelAndDeleteApk rebuilds the path from this name independently of apkFile, so the name
     * and the download directory must match startDownload.
     */
    private String apkFileName = "humanities312.apk";

    @Override
    public void onBackPressed() {
        cancelAndDeleteApk();
        super.onBackPressed();
    }

    /**
     * The path is built without apkFile, so this also works before startDownload has run;
     * cancel(true) allows the background thread to be interrupted.
     */
    private void cancelAndDeleteApk() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/download/" + apkFileName);
        if (file.exists())
            file.delete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valmerix.humanities.R.layout.activity_download_apk);
        // getExtras() must not be null; a missing url falls back to an empty string, which makes
        // new URL throw inside the task, so the screen shows the something-went-wrong text.
        apkUrl = getIntent().getExtras().getString("url", "");
        progressBar = findViewById(com.valmerix.humanities.R.id.pb);
        progressText = findViewById(com.valmerix.humanities.R.id.tvProgress);
        // Below API 23 permissions are granted at install time, so the download starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startDownload();
        } else {
            requestStoragePermissions();
        }
    }

    private void requestStoragePermissions() {
        // When the system wants a rationale for either permission, the request is made only after
        // the user taps the dialog's button.
        if (shouldShowRationaleForAny(storagePermissions)) {
            CommonDialog.with(DownloadApkActivity.this).show(null, "Permissions are required for storage.", getString(R.string.ok), false, new CommonDialog.DialogCallback() {
                @Override
                public void onRetry() {
                    androidx.core.app.ActivityCompat.requestPermissions(DownloadApkActivity.this, storagePermissions, 17);
                }
            });
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(this, storagePermissions, 17);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 17) {
            // An empty grant array, as happens when the request is interrupted, counts as denied.
            if (allPermissionsGranted(grantResults)) {
                startDownload();
            } else {
                ConfirmDialog.with(this).show(null, "Permissions denied. Please grant permission for storage in setting",
                        getString(com.valmerix.humanities.R.string.yes), getString(com.valmerix.humanities.R.string.no), false, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onPositiveClick() {
                                DownloadApkActivity.this.openAppSettings(DownloadApkActivity.this);
                            }

                            @Override
                            public void onNegativeClick() {
                                finish();
                            }
                        });
            }
        }
    }

    private boolean shouldShowPermissionRationale(String permission) {
        return androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

    /**
     * Once one permission needs a rationale, the short-circuit OR stops querying the rest; the
     * result is true if any permission needs one.
     */
    private boolean shouldShowRationaleForAny(String[] permissions) {
        boolean shouldWeAsk = false;
        for (String permission : permissions) {
            shouldWeAsk = shouldWeAsk || (shouldShowPermissionRationale(permission));
        }
        return shouldWeAsk;
    }

    private void startDownload() {
        downloadDir = Environment.getExternalStorageDirectory() + "/download/";
        downloadDirectory = new File(downloadDir);
        if (!downloadDirectory.exists()) {
            downloadDirectory.mkdirs();
        }
        // An existing file is removed through cancelAndDeleteApk, which also cancels any running
        // task, before an empty file is created and the new task starts.
        apkFile = new File(downloadDirectory, apkFileName);
        if (apkFile.exists())
            cancelAndDeleteApk();
        try {
            apkFile.createNewFile();
            // Trigger Async Task (onPreExecute method)
            downloadTask = new ApkDownloadTask().execute(apkUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens this app's system details screen; NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen
     * out of the back stack and the recents list.
     */
    private void openAppSettings(Context context) {
        if (context == null)
            return;
        Intent proper = new Intent();
        proper.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        proper.addCategory(Intent.CATEGORY_DEFAULT);
        proper.setData(Uri.parse("package:" + context.getPackageName()));
        proper.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        proper.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        proper.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(proper);
    }

    private boolean allPermissionsGranted(int[] grantResults) {
        if (grantResults.length < 1)
            return false;

        for (int result : grantResults)
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;

        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        cancelAndDeleteApk();
        super.onDestroy();
    }

    class ApkDownloadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressText.setText(getString(com.valmerix.humanities.R.string.downloading));
        }

        @Override
        protected String doInBackground(String... url) {
            try {
                URL fileUrl = new URL(url[0]);
                URLConnection urlConnection = fileUrl.openConnection();
                urlConnection.connect();
                // Used both as the buffer size for the input stream and as the divisor for the
                // progress percentage.
                contentLength = urlConnection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(fileUrl.openStream(), contentLength);
                // Output stream
                OutputStream output = new FileOutputStream(apkFile);

                // Copies in 1 KB chunks and publishes progress before each write; for example,
                // 51200 of 204800 bytes gives (51200*100)/204800 = 25.
                byte data[] = new byte[1024];
                downloadedBytes = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    downloadedBytes += count;
                    // Publishing the progress....
                    publishProgress("" + (int) ((downloadedBytes * 100) / contentLength));
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                e.printStackTrace();
                // A non-null result carries the exception text and tells onPostExecute the
                // download failed; null means success.
                return e.toString();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // The percentage arrives as a string and is parsed back for both the bar and the
            // label, so "25" shows the downloading text followed by 25%.
            progressBar.setProgress(Integer.parseInt(progress[0]));
            progressText.setText(getString(com.valmerix.humanities.R.string.downloading) + Integer.parseInt(progress[0]) + "%");
        }

        @Override
        protected void onPostExecute(String res) {
            if (res != null) {
                progressText.setText(com.valmerix.humanities.R.string.something_went_wrong);
                return;
            }
            progressText.setText(com.valmerix.humanities.R.string.download_completed);
            // The installer gets a file Uri for the downloaded APK, EXTRA_NOT_UNKNOWN_SOURCE, and
            // NEW_TASK so it starts in its own task.
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(Uri.fromFile(apkFile));
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
