/*
 * Holds the state of a content screen and loads and saves its data. That state covers video and
 * text-to-speech playback, reading progress, bottom-sheet and subscription flags, and the last
 * content shown. Repository calls run in viewModelScope and post their response bodies to LiveData
 * fields that the screen observes. The offline copy goes through the OfflineContentTable content
 * provider. saveContentForOffline stores the whole ContentDetail as JSON, saveContentToDatabase
 * later overwrites the scroll position and text-selection columns, and loadSavedContent reads the
 * JSON back and lays those columns over it. Network failures go to Firebase Analytics through
 * logEvents, so firebaseAnalytics must be assigned before any fetch fails, and conId must be set
 * before the update and save-position paths run.
 */
package com.valmerix.viewmodels

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valmerix.datamodels.ContentDetail
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.remote.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.valmerix.sqlite.ContentDbHelper
import com.valmerix.sqlite.SqliteContracts
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.launch

import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
@HiltViewModel
class ContentViewModel @Inject constructor(private val mainRepository: MainRepository) : ViewModel() {
    val youTubeAPIKey = "YOUR_YOUTUBE_API_KEY"
    var seekTime = -1
    var totalVideoTime = 0
    var isShortVideo = 0
    var isVideoStartedAlready: Boolean = false
    var isPlayingTts = false
    var isUndoHighlight = false
    var playerCurrentTime = -1L
    var isFullScreen = false
    var deepLinkCal: String? = null
    /**
     * Row key for the offline update paths: saveContentForOffline(isUpdate = true) and
     * saveContentToDatabase both build their URI from this value, so it must hold the current
     * content id first.
     */
    var conId = 0L
    var subCouName = ""
    var courseId = ""
    var currentBundleId = 0

    var startReadingTime = 0L
    var scrollPosition = 0
    var isSaved = false
    var guid = ""
    var isDismissedSent = false
    /**
     * These LiveData fields are written with .value, which must happen on the main thread. The
     * coroutines below run in viewModelScope, whose dispatcher is the main one, so this holds.
     */
    val getContentDetailLiveData = MutableLiveData<ContentDetail>()
    val upNextListResponse = MutableLiveData<ArrayList<com.valmerix.datamodels.contentPage.ContentPageList>>()
    val contentExtraDetails = MutableLiveData<ContentDetail>()
    /**
     * Null means no offline row was found or reading it failed. Otherwise it holds the stored
     * detail with the saved scroll position and selections applied.
     */
    var savedContent = MutableLiveData<ContentDetail?>()
    var ttsText = ""
    var contentType = ""
    /**
     * The lateinit fields must be assigned by the screen before they are read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    var isInfinity = false
    var isBackPressedFromWvYoutube = false
    var highlightColorString = ""
    var unLockAdShown = false
    var isActiveSubscriptionOfCourseID = MutableLiveData<Boolean>()
    var qFlag = 0
    var isShowMoreTimelin: Boolean = true
    lateinit var youTubePlayerFragment: com.google.android.youtube.player.YouTubePlayerFragment
    var lastOpenedContents = ArrayList<Any>()
    lateinit var audioManager: AudioManager
    /**
     * The JvmName annotations rename the generated accessors. Without them they would share JVM
     * signatures with the explicit getDefaultPreferences/setDefaultPreferences functions below and
     * the class would not compile. youtubeURL and contentRating use the same approach.
     */
    @get:JvmName("defaultPreferencesValue") @set:JvmName("defaultPreferencesValue")
    lateinit var defaultPreferences: SharedPreferences
    lateinit var playbackAttributes: AudioAttributes
    var tts: TextToSpeech? = null
    var isShownDialog: Boolean = false
    lateinit var firebaseAnalytics: FirebaseAnalytics
    @get:JvmName("youtubeURLValue") @set:JvmName("youtubeURLValue")
    var youtubeURL = "iaKySstDrx0"
    var contentTitle = ""
    @get:JvmName("contentRatingValue") @set:JvmName("contentRatingValue")
    var contentRating = 0
    lateinit var mYtPlayer: com.google.android.youtube.player.YouTubePlayer
    var ytPlayer: com.google.android.youtube.player.YouTubePlayer? = null
    var userCacheManager: UserCacheManager? = null
    var videopartsTopicsLists = ArrayList<ContentDetail.VideoPartsTopic>()

    // The content screen reads and sets these through getters and setters written as functions.
    fun getDefaultPreferences() = defaultPreferences
    fun setDefaultPreferences(value: SharedPreferences) { defaultPreferences = value }
    fun getYoutubeURL() = youtubeURL
    fun setYoutubeURL(value: String) { youtubeURL = value }
    fun setContentRating(value: Int) { contentRating = value }

    /**
     * Starts a coroutine and returns at once, so callers do not wait for the result and must
     * observe getContentDetailLiveData. On any exception the LiveData keeps its previous value. A
     * non-successful response posts whatever body() returns, possibly null.
     */
    suspend fun getContentDetail(params: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getContentPage(params)
                getContentDetailLiveData.value = response.body()
            } catch (e: SocketException) {
                e.printStackTrace()
                logEvents(e.message, "getContentDetail")
            } catch (e: Exception) {
                logEvents(e.message, "getContentDetail")
                e.printStackTrace()
            }
        }
    }

    suspend fun getContentOtherDetail(params: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getContentExtraDetail(params)
                contentExtraDetails.value = response.body()

            } catch (e: SocketException) {
                logEvents(e.message, "getContentOtherDetail")
                e.printStackTrace()
            } catch (e: Exception) {
                logEvents(e.message, "getContentOtherDetail")
                e.printStackTrace()
            }
        }
    }

    /**
     * Clears upNextList only after the request succeeds, just before the new list is posted.
     * Failures other than SocketException are printed but not sent to analytics.
     */
    suspend fun getUpNextResponse(params: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getUpNext(params)
                upNextList.clear()
                upNextListResponse.value = response.body()
            } catch (e: SocketException) {
                logEvents(e.message, "getupnext")
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var upNextList: ArrayList<com.valmerix.datamodels.contentPage.ContentPageList> =
        ArrayList()

    /**
     * Reads the single row addressed by the content id appended to the table URI and publishes it
     * through savedContent. Every miss or exception publishes null, so the observer always
     * receives an answer.
     */
    fun loadSavedContent(conId: String, context: Context) {
        try {
            val uri = Uri.withAppendedPath(
                SqliteContracts.OfflineContentTable.CONTENT_URI,
                conId
            )
            val projection = arrayOf(
                "_id",
                "content_id",
                "content_page_data",
                "content_scroll_position",
                "doc_selected_web_text",
                "doc_deselected_web_text"
            )
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            if (cursor != null && cursor.count != 0) {
                if (cursor.moveToFirst()) {
                    val data =
                        cursor.getString(cursor.getColumnIndex("content_page_data"))
                    // The JSON is the ContentDetail written by saveContentForOffline.
                    val detail = Gson().fromJson<ContentDetail>(
                        data,
                        object : TypeToken<ContentDetail>() {}.type
                    )
                    // Column indices 3, 4 and 5 follow the projection order: scroll position,
                    // selected text and deselected text, as saved by saveContentToDatabase.
                    detail.scrollPosition = cursor.getInt(3)
                    detail.selectedWebText = cursor.getString(4)
                    detail.deselectedWebText = cursor.getString(5)
                    savedContent.value = detail
                    cursor.close()
                } else {
                    savedContent.value = null
                }
            } else {
                savedContent.value = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            savedContent.value = null
        }
    }

    /**
     * Sends an "API_ErrOR" event carrying the API name and message. A null message goes through
     * the string template, so it is logged as the text "null".
     */
    fun logEvents(errMsg: String?, apiname: String) {
        val Params = Bundle()
        Params.putString("apiname", apiname)
        Params.putString("error_msg", "$errMsg")
        firebaseAnalytics.logEvent("API_ErrOR", Params)
    }
    suspend fun saveContentForOffline(
        isUpdate: Boolean, context: Context,
        contentDetail: ContentDetail?
    ) {
        // TextUtils.isEmpty is true for both null and "", so a missing detail or guid saves
        // nothing.
        if (TextUtils.isEmpty(contentDetail?.guid)){
            return
        }

            val now = System.currentTimeMillis()
            val date = Date(now)
            // Stamps savedTime with a US-locale, 12-hour clock string with an AM/PM marker before
            // serializing, so the stored JSON carries the save time.
            val format = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            val strDate = format.format(date)
            contentDetail?.savedTime = strDate
            val data = Gson().toJson(contentDetail)
            val values = ContentValues()
            values.put(
                "content_id",
                contentDetail?.contentId
            )
            values.put("content_page_data", data)
            // Insert path. Before adding a new row it checks how far the stored ids are spread and
            // evicts one row when the spread reaches 50.
            if (!isUpdate) {
                // When the id range reaches 50, delete the first stored entry before inserting
                val db = ContentDbHelper(context).readableDatabase
                // The bound is computed from the MAX and MIN of _id, not from a row count.
                val cursor = db.rawQuery(
                    "SELECT MAX(_id) AS _id FROM offline_content",
                    null
                )
                val cursor2 = db.rawQuery(
                    "SELECT MIN(_id) AS _id FROM offline_content",
                    null
                )
                var maxId = 0
                var minId = 0
                if (cursor != null) {
                    cursor.moveToFirst()
                    maxId = cursor.getInt(0)
                    cursor.close()
                }
                if (cursor2 != null) {
                    cursor2.moveToFirst()
                    minId = cursor2.getInt(0)
                    cursor2.close()
                }
                db.close()
                // Example: with ids from 71 to 120 the spread is 49, so the row is inserted
                // directly. With ids from 71 to 121 the spread is 50, so one row is deleted first
                // and then the new row is inserted.
                if (maxId - minId < 50) {

                    val row = context.contentResolver.insert(
                        SqliteContracts.OfflineContentTable.CONTENT_URI,
                        values
                    )
                    if (row != null) {
                        Log.v("content", "Inserted successfully: $row")
                    }
                } else {
                    // Uses the content_id of the first row the provider returns for an unfiltered,
                    // unsorted query. If that query returns nothing, the string "0" is kept and
                    // used in the delete URI.
                    var minMOngoId: String? = "0"
                    val projection = arrayOf("content_id")
                    val uriOfflineContent = SqliteContracts.OfflineContentTable.CONTENT_URI
                    val cursor1 =
                        context.contentResolver.query(uriOfflineContent, projection, null, null, null)
                    if (cursor1 != null && cursor1.count != 0) {
                        cursor1.moveToFirst()
                        minMOngoId =
                            cursor1.getString(0)
                        cursor1.close()
                    }

                    //delete an entry
                    val deleteIdUri = Uri.withAppendedPath(
                        uriOfflineContent,
                        minMOngoId
                    )
                    // Delete addresses the row by content_id appended to the URI, the same form
                    // loadSavedContent uses to read a row.
                    val rowDeleted = context.contentResolver.delete(deleteIdUri, null, null)
                    if (rowDeleted != 0) {
                        Log.v("ContentPageAc", "Deleted $rowDeleted rows")
                    }

                    //insert a new row
                    val newRow =
                        context.contentResolver.insert(
                            uriOfflineContent,
                            values
                        )
                    if (newRow != null) {
                        Log.v("ContentPag", "Inserted successfully $newRow")
                    }
                }
            } else {
                // Update path: the row is chosen by this ViewModel's conId, not by
                // contentDetail.contentId, and only content_id and the JSON column are replaced.
                val updateIdUri = Uri.withAppendedPath(
                    SqliteContracts.OfflineContentTable.CONTENT_URI,
                    conId.toString()
                )
                val rowUpdated = context.contentResolver.update(
                    updateIdUri,
                    values,
                    "content_id",
                    arrayOf(conId.toString())
                )
                if (rowUpdated != 0) {
                    Log.v("ContentPageActivity.TAG", "Updated $rowUpdated rows")
                }
            }

    }

    /**
     * Overwrites only the content_id, scroll-position and selection columns of the row for conId,
     * leaving the stored JSON untouched, so loadSavedContent can restore the reading state. If no
     * row exists for conId, the update affects nothing and nothing is logged.
     */
    suspend fun saveContentToDatabase(
        context: Context,
        scrollPosition: Int,
        selectedText: String?,
        deSelectedText: String?
    ) {
        val values = ContentValues()
        values.put(
            "content_id",
            conId.toString()
        )
        values.put("content_scroll_position", scrollPosition)
        values.put("doc_selected_web_text", selectedText)
        values.put("doc_deselected_web_text", deSelectedText)
        val updateOfflineIdUri = Uri.withAppendedPath(
            SqliteContracts.OfflineContentTable.CONTENT_URI,
            conId.toString()
        )
        val updatedOfflineRow =
            context.contentResolver.update(updateOfflineIdUri, values, null, null)
        if (updatedOfflineRow != 0) {
            Log.v("ContentPageActivity.TAG", "Updated $updatedOfflineRow rows")
        }
    }

}
