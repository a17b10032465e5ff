/*
 * Streams a URL's content into a hidden local file in a ValmeRix folder and reports progress to
 * the activity after each chunk. The content length is stored on the activity first, so each
 * progress call can read the total size back through getFileSize.
 */
package com.valmerix.activity

import android.os.Build
import android.os.Environment
import com.valmerix.util.CommonUtil
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

suspend fun DownloadFileCoroutine(activity: DocViewerActivity, url: String?) {
    try {
        val url2 = URL(url)
        val conexion = url2.openConnection()
        // URLConnection reports -1 here when the server gives no length.
        activity.setFileSize(conexion.contentLength)
        val input: InputStream = BufferedInputStream(conexion.getInputStream())
        val file: File
        // On Android 11 and later the file goes in the app-specific downloads directory; older
        // versions use the shared storage root. The name is a dot plus the last path segment with
        // ".pdf" removed, so "guide.pdf" becomes ".guide".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = File(
                (activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()
                        + "/ValmeRix/" + "." + CommonUtil.getLastPathSegment(
                    url!!
                ).replace(".pdf", ""))
            )
        } else {
            file = File(
                Environment.getExternalStorageDirectory(),
                "/ValmeRix/" + "." + CommonUtil.getLastPathSegment(url.toString())
                    .replace(".pdf", "")
            )
        }
        // FileOutputStream fails if the ValmeRix folder is missing. An existing file is overwritten.
        if (!(file.exists())) {
            file.getParentFile().mkdirs()
        }
        val output = FileOutputStream(file)
        val data = ByteArray(1024)
        var total: Long = 0
        var count: Int
        // Each read fills up to 1024 bytes; total adds up the bytes written so far, which is
        // passed on for the progress display.
        while ((input.read(data).also { count = it }) != -1) {
            total += count.toLong()
            output.write(data, 0, count)
            activity.printDownloadProgress(total, activity.getFileSize(), file)
        }
        output.close()
        input.close()
    } catch (e: IOException) {
        // Failures, including a malformed URL, are printed and not rethrown, so the caller returns
        // normally.
        e.printStackTrace()
    }
}
