/*
 * Lets the signed-in user view and edit their cached profile. It fills the form from UserData and
 * validates each field as it is typed and again on submit, then posts the changes through the REST
 * API. A new profile picture comes from a camera or gallery chooser (result 101). It can go
 * through an optional crop (result 400), and is then compressed and uploaded as multipart form
 * data. The same screen also opens a language bottom sheet, the password screens, payment and
 * category screens. Logout signs out on the server, wipes local preferences, content tables,
 * notifications and alarms, and restarts at the splash screen. Uri fields and phoneNumber carry
 * state between the chooser, the activity results and the confirmation dialog.
 */
package com.valmerix.ui.activities

import com.valmerix.humanities.R
import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding
import androidx.work.WorkManager

import com.android.wonderslate.appinapp.views.IndexedClickListener
import com.valmerix.activity.ActivityActionListener
import com.valmerix.activity.AnalysisClickListenerOne
import com.valmerix.activity.BackClickListener
import com.valmerix.activity.ChangeLanguageClickListener
import com.valmerix.activity.ChangePasswordActivity
import com.valmerix.activity.DialogActionListener
import com.valmerix.activity.InfoDialogListener
import com.valmerix.activity.LeaveCategoryActivity
import com.valmerix.activity.OkDialogListener
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.SetPasswordActivity
import com.valmerix.activity.SplashActivity
import com.valmerix.commondialog.CommonDialog
import com.valmerix.commondialog.CommonDialogBuilder
import com.valmerix.constant.AppConstants
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ConfirmProfileDialogBinding
import com.valmerix.databinding.EditProfileBinding
import com.valmerix.datamodels.UserData
import com.valmerix.fragment.DialogCancelListener
import com.valmerix.fragment.DialogDismissListener
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sdkSingletonClasses.TruecallerSingleton
import com.valmerix.service.EditProfileReminder
import com.valmerix.sqlite.SqliteContracts
import com.valmerix.sqlite.cache.CacheContract
import com.valmerix.sqlite.history.HistoryContract
import com.valmerix.sqlite.streak.StreakTable
import com.valmerix.util.CircleTransform
import com.valmerix.util.CommonUtil
import com.valmerix.util.ImageCompressor
import com.valmerix.util.InputValidator
import com.valmerix.util.PermissionHelper
import com.valmerix.util.StorageHelper
import com.valmerix.util.TextInputFilters
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.EditProfileViewModel
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.truecaller.android.sdk.TruecallerSDK


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The activity is its own View.OnClickListener, so every view registered with
 * setOnClickListener(this) is routed by view id inside onClick. onCreate registers
 * userDataUpdatedReceiver and onDestroy unregisters it, and onStart supplies truecallerSDK before
 * any request-100 result is handled.
 */
class EditProfileActivityKot : Hilt_EditProfileActivityKot<EditProfileBinding>(), View.OnClickListener
{
    private val viewModel: EditProfileViewModel by viewModels()

    var phoneNumber: String? = null
    var profileImageView: RoundedImageView? = null
    var catName: String? = null
    var catId: String? = null
    var nameView: TextView? = null
    // Records which layout bindProfileViews chose for the extra options panel: true when llOthers
    // was hidden behind the view-more label (verified mobile), false when it was left open.
    var otherOptionsExpanded = true
    var defaultPreferences: SharedPreferences? = null
    var streakPreferences: SharedPreferences? = null
    var userLevelPreferences: SharedPreferences? = null
    // When true, a phone number arriving through request 8751 reopens the confirmation dialog and
    // the flag is reset to false in the same step.
    var pendingConfirmDialog = false
    var analytics: FirebaseAnalytics? = null
    // Created in onCreate; checkValidations uses it for the submit-time length and email checks,
    // so submit handling must not run before onCreate.
    lateinit var mVal: InputValidator

    var mobileNumber: String? = null
    // Set by the confirmation dialog's email watcher on any text change. Because that dialog
    // prefills the email before it attaches the watcher, the prefill alone never sets it.
    var emailChanged = false
    // aboutMe, institution, designation and city are trimmed snapshots taken in onClick on submit.
    // checkValidations measures these snapshots, while updateProfile reads the edit texts again
    // when it builds the request.
    var aboutMe: String? = null
    var institution: String? = null
    var designation: String? = null
    var city: String? = null

    // The uri picked in result 101. It is kept in a field because the crop dialog callbacks and
    // the startImageCrop fallback read it later, after onActivityResult has returned.
    var pickedImageUri: Uri? = null
    // The file uri handed to camera apps as EXTRA_OUTPUT. Result 101 uses it when the camera
    // returns; it stays null when the external cache directory is unavailable.
    var cameraImageUri: Uri? = null
    // Written by startImageCrop before the crop app starts and read back in result 400 to find the
    // cropped file.
    var cropOutputUri: Uri? = null
    var permissionHelper: PermissionHelper? = null
    var selectedImageFile: File? = null
    var userProfile: UserData? = null
    var userCacheManager: UserCacheManager? = null
    var permissionDialog: AlertDialog? = null
    // Both handlers post to the main looper, so their runnables may touch dialogs and toasts.
    // cropAndUploadImage schedules retryRunnable and timeoutRunnable on them.
    var uploadHandler: Handler? = null
    var timeoutHandler: Handler? = null
    var retryRunnable: Runnable? = null
    var progressRunnable: Runnable? = null
    var hideRunnable: Runnable? = null
    var timeoutRunnable: Runnable? = null
    var changePasswordView: TextView? = null
    var confirmDialog: Dialog? = null

    // Assigned in onStart from TruecallerSingleton. onActivityResult relies on it for request 100,
    // which Android delivers after onStart has run.
    lateinit var truecallerSDK: TruecallerSDK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root of the binding from getBinding() becomes the content view. Every getBinding()
        // field used below belongs to that layout.
        setContentView(getBinding().root)

        userCacheManager = UserCacheManager(this)
        userProfile = userCacheManager!!.getUserData()

        CommonUtil.applyStatusBarStyle(this@EditProfileActivityKot)
        getBinding().toolbar.toolbarContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.screen_bg_white))
        mVal = InputValidator(this)
        analytics = FirebaseAnalytics.getInstance(this)
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        userLevelPreferences = getSharedPreferences("user_level", 0)
        streakPreferences = getSharedPreferences("pref_streak_cache", 0)

        // catId and catName fall back to the string "0" when no category was saved, and that value
        // is passed on to the payment screen as it stands.
        catId =
            defaultPreferences?.getString("catId", "0")
        catName =
            defaultPreferences?.getString("catName", "0")

        // The stored count is compared below, the incremented one is saved
        val launchCount =
            defaultPreferences?.getLong("editProfileLaunchCount", -1L)
        // With no preferences object, launchCount is null, so nothing is saved and the dialog
        // check further down cannot match.
        launchCount?.plus(1L)?.let {
            defaultPreferences?.edit()?.putLong("editProfileLaunchCount", it)?.apply()
        }

        uploadHandler = Handler(Looper.getMainLooper())
        timeoutHandler = Handler(Looper.getMainLooper())
        // Each runnable returns early when the activity is finishing or destroyed, so a delayed
        // post never shows or dismisses a dialog against a closing window.
        retryRunnable = Runnable {
            if (isFinishing || isDestroyed) {
                return@Runnable
            }
            ProgressDialogHelper.dismiss()
        }
        progressRunnable = Runnable {
            if (isFinishing || isDestroyed) {
                return@Runnable
            }
            ProgressDialogHelper.show(this@EditProfileActivityKot)
        }
        hideRunnable = Runnable {
            if (isFinishing || isDestroyed) {
                return@Runnable
            }
            ProgressDialogHelper.dismiss()
        }
        // Posted 10 seconds after an upload is enqueued. It dismisses the progress dialog and
        // shows the timeout toast unless the activity is already going away.
        timeoutRunnable = Runnable {
            if (isFinishing || isDestroyed) {
                return@Runnable
            }

            ProgressDialogHelper.dismiss()

            Toast.makeText(this@EditProfileActivityKot, "Image upload timeout. Please try again.", Toast.LENGTH_SHORT)
                .show()
        }

        userCacheManager = UserCacheManager(this)
        userProfile = userCacheManager!!.getUserData()
        permissionHelper = PermissionHelper(this)

        val back = findViewById<ImageView>(R.id.ivBackButton)!!
        val add = findViewById<ImageView>(R.id.ivAddImage)!!
        val info = findViewById<ImageView>(R.id.ivInfo)!!
        val title = findViewById<TextView>(R.id.tvTitle)!!
        title.setText(R.string.edit_profile)
        title.gravity = Gravity.START
        profileImageView = findViewById<RoundedImageView>(R.id.ivProfilePic)
        val done = findViewById<ImageView>(R.id.ivDone)!!
        nameView = findViewById<TextView>(R.id.tvName)
        changePasswordView = findViewById<TextView>(R.id.tvChangePassword)
        val join = findViewById<TextView>(R.id.tvJoinLeave)!!

        // The same filter is applied to About Me, Designation, Institution, City and Email. The
        // name and phone fields are not filtered here.
        val textFilter = TextInputFilters.textFilter
        getBinding().etAboutMe.setFilters(arrayOf<InputFilter>(textFilter))
        getBinding().etDesignation.setFilters(arrayOf<InputFilter>(textFilter))
        getBinding().etInstitution.setFilters(arrayOf<InputFilter>(textFilter))
        getBinding().etCity.setFilters(arrayOf<InputFilter>(textFilter))
        getBinding().etEmail.setFilters(arrayOf<InputFilter>(textFilter))

        getBinding().tvLocateMe.setOnClickListener(this)
        info.setOnClickListener(this)
        getBinding().otherOptionNewExtra.tvUpgradeToInfinity.setOnClickListener(this)

        back.visibility = View.VISIBLE
        back.setOnClickListener(this)
        add.setOnClickListener(this)
        profileImageView?.setOnClickListener(this)
        getBinding().btnUpdate.setOnClickListener(this)
        done.setOnClickListener(this)
        join.setOnClickListener(this)

        // This runs before the text watchers below are attached, so filling the fields from the
        // cache does not run the watchers and btnUpdate keeps its layout visibility.
        bindProfileViews()

        // A null profile counts as not subscribed, so the upgrade card is then shown.
        if (userProfile?.isSubscribed() == true) {
            getBinding().otherOptionNewExtra.cvUpgradeToInfinity.setVisibility(View.GONE)
        } else {
            getBinding().otherOptionNewExtra.cvUpgradeToInfinity.setVisibility(View.VISIBLE)
        }

        getBinding().etEmail.addTextChangedListener(ProfileTextWatcher())
        // About Me accepts 10 to 300 characters. Each watcher sets btnUpdate only from its own
        // field, so the last edited field decides. For example, a 5-character About Me hides the
        // button, and a valid city typed afterwards shows it again while the About Me error stays
        // visible.
        getBinding().etAboutMe.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.isEmpty()){
                    getBinding().btnUpdate.visibility = View.GONE
                    getBinding().filledTextFieldAbout.error = "Tell us about yourself"
                } else if (editable.length < 10){
                    getBinding().btnUpdate.visibility = View.GONE
                    getBinding().filledTextFieldAbout.error = "Enter atleast 10 character"
                } else if (editable.length > 300){
                    getBinding().btnUpdate.visibility = View.GONE
                    getBinding().filledTextFieldAbout.error = "Maximum 300 characters are allowed"
                } else{
                    getBinding().btnUpdate.visibility = View.VISIBLE
                    getBinding().filledTextFieldAbout.error = null
                    getBinding().filledTextFieldAbout.isErrorEnabled = false
                }
            }

        })
        // Designation accepts 2 to 50 characters and hides btnUpdate outside that range.
        getBinding().etDesignation.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.isEmpty()){
                    getBinding().btnUpdate.visibility = View.GONE
                    getBinding().filledTextFieldDesignation.error = "Enter your designation"
                } else if (editable.length < 2){
                    getBinding().btnUpdate.visibility = View.GONE
                    getBinding().filledTextFieldDesignation.error = "Enter atleast 2 character"
                } else if (editable.length > 50){
                    getBinding().btnUpdate.visibility = View.GONE
                    getBinding().filledTextFieldDesignation.error = "Maximum 50 characters are allowed"
                } else{
                    getBinding().btnUpdate.visibility = View.VISIBLE
                    getBinding().filledTextFieldDesignation.error = null
                    getBinding().filledTextFieldDesignation.isErrorEnabled = false
                }
            }

        })
        // Institution accepts 3 to 50 characters while typing, one more than the submit-time
        // minimum in checkValidations.
        getBinding().etInstitution.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.isEmpty()){
                    getBinding().btnUpdate.visibility = View.GONE
                    getBinding().filledTextFieldInstituion.error = "Enter your Institution/School name"
                } else if (editable.length < 3){
                    getBinding().btnUpdate.visibility = View.GONE
                    getBinding().filledTextFieldInstituion.error = "Enter atleast 3 character"
                } else if (editable.length > 50){
                    getBinding().btnUpdate.visibility = View.GONE
                    getBinding().filledTextFieldInstituion.error = "Maximum 50 characters are allowed"
                } else{
                    getBinding().btnUpdate.visibility = View.VISIBLE
                    getBinding().filledTextFieldInstituion.error = null
                    getBinding().filledTextFieldInstituion.isErrorEnabled = false
                }
            }

        })
        // City accepts 3 to 50 characters; an empty field gets the "valid city name" message
        // rather than a length message.
        getBinding().etCity.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.isEmpty()){
                    getBinding().btnUpdate.visibility = View.GONE
                    getBinding().filledTextFieldCity.error = "Enter a valid city name"
                } else if (editable.length < 3){
                    getBinding().btnUpdate.visibility = View.GONE
                    getBinding().filledTextFieldCity.error = "Enter atleast 3 character"
                } else if (editable.length > 50){
                    getBinding().btnUpdate.visibility = View.GONE
                    getBinding().filledTextFieldCity.error = "Maximum 50 characters are allowed"
                } else{
                    getBinding().btnUpdate.visibility = View.VISIBLE
                    getBinding().filledTextFieldCity.error = null
                    getBinding().filledTextFieldCity.isErrorEnabled = false
                }
            }

        })

        getBinding().otherOptionNewExtra.cvChangeLanguage.setOnClickListener(this)
        getBinding().otherOptionNewExtra.cvChangePassword.setOnClickListener(this)
        getBinding().otherOptionNewExtra.cvLogout.setOnClickListener(this)

        // The stored value is compared before the increment is saved. Launch 1 reads -1 and saves
        // 0, launch 2 reads 0, and launch 3 reads 1 and shows the dialog. Launch 12 reads 10 and
        // shows it again; no other launch does.
        if ((launchCount == 1L) || (launchCount == 10L)) {
            showConfirmProfileDialog()
        }


        // The local broadcast "user_data_updated" updates the phone field while the screen is
        // alive; onDestroy unregisters the same receiver instance.
        val localBroadcastManager: LocalBroadcastManager =
            LocalBroadcastManager.getInstance(this)
        val filter = IntentFilter("user_data_updated")
        localBroadcastManager.registerReceiver(userDataUpdatedReceiver, filter)

        getBinding().cvViewLess.setOnClickListener(ActivityActionListener(this, 9))
    }



    // Builds a chooser of the gallery picker plus one explicit intent per camera app. Everything
    // returns under request code 101, which onActivityResult turns into a crop or upload.
    fun pickProfileImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later the picker opens only once PermissionHelper reports the
            // permission as granted. Otherwise it requests permission and returns, and
            // onRequestPermissionsResult calls this method again for code 1900 once every grant
            // succeeds.
            val granted: Boolean? = permissionHelper?.isPermissionGranted()
            if (!granted!!) {
                permissionHelper?.requestPermissions(0)
                return
            }
        }

        // The camera uri is reset on every call so a stale target is never reused. The capture
        // file is always profile.png in the external cache, so each capture overwrites the
        // previous one.
        cameraImageUri = null
        val cacheDir = getExternalCacheDir()
        if (cacheDir != null) {
            cameraImageUri = Uri.fromFile(File(cacheDir.getPath(), "profile.png"))
        }

        val cameraIntents: MutableList<Intent?> = ArrayList<Intent?>()
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // One copy of the capture intent is made per resolving activity, pinned by component and
        // package, so each camera app appears in the chooser and all of them write to the same
        // output uri.
        val resInfoList =
            getPackageManager().queryIntentActivities(cameraIntent, 0)
        for (resInfo in resInfoList) {
            val packageName = resInfo.activityInfo.packageName
            val intent = Intent(cameraIntent)
            intent.setComponent(
                ComponentName(
                    packageName,
                    resInfo.activityInfo.name
                )
            )
            intent.setPackage(packageName)
            if (cameraImageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            }
            cameraIntents.add(intent)
        }

        val galleryIntent = Intent(Intent.ACTION_PICK)
        galleryIntent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )

        // The gallery intent is the chooser's main target, and the camera intents are added
        // through EXTRA_INITIAL_INTENTS so both kinds of source appear in one list.
        val chooser =
            Intent.createChooser(galleryIntent, "Select Source")
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toTypedArray())
        startActivityForResult(chooser, 101)
    }

    // Reacts to the "user_data_updated" broadcast. Only an intent that carries a phone_number
    // extra changes phoneNumber and the phone field; other intents are ignored.
    val userDataUpdatedReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.hasExtra("phone_number")) {
                    phoneNumber =
                        intent.getStringExtra("phone_number")
                    getBinding().etPhone.setText(phoneNumber)
                }
            }
        }

    // Copies the cached profile into the form and decides field states. It is called once from
    // onCreate, before the text watchers exist.
    private fun bindProfileViews() {
        // A verified mobile collapses llOthers behind the view-more label with a down arrow. An
        // unverified mobile, or a null profile, leaves it open with the view-less label and an up
        // arrow.
        if (userProfile?.isMobileVerified() == true) {
            otherOptionsExpanded = true
            getBinding().llOthers.setVisibility(View.GONE)
            getBinding().tvViewLess.setText(getString(R.string.view_more_options))
            getBinding().tvViewLess.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_arrow_down,
                0
            )
        } else {
            otherOptionsExpanded = false
            getBinding().llOthers.setVisibility(View.VISIBLE)
            getBinding().tvViewLess.setText(getString(R.string.view_less2))
            getBinding().tvViewLess.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_arrow_up_blue,
                0
            )
        }

        // With no cached profile an error dialog is shown and binding stops here, so every
        // userProfile!! below only runs with a profile present.
        if (userProfile == null) {
            CommonDialog(this).show(
                null,
                getString(R.string.something_went_wrong),
                getString(R.string.okay),
                false,
                ProfileErrorDialogListener(this)
            )
            return
        }

        // The name is shown only when it is non-empty. It stays editable only while
        // pref_has_opened_edit_profile is false or unset.
        if (!TextUtils.isEmpty(userProfile!!.getName())) {
            nameView?.setText(userProfile!!.getName())
            nameView?.setEnabled(
                !(defaultPreferences?.getBoolean(
                    "pref_has_opened_edit_profile",
                    false
                ))!!
            )
        }

        // This local reads catName from preferences again and shadows the field. A category name
        // containing "Class" switches the label to change_class; anything else, including the
        // default "0", gets change_exam.
        val catName = defaultPreferences?.getString("catName", "0")
        getBinding().etExam.setText(catName)

        if (!TextUtils.isEmpty(catName) && catName != null && catName.contains("Class")) {
            getBinding().tvJoinLeave.setText(R.string.change_class)
        } else {
            getBinding().tvJoinLeave.setText(R.string.change_exam)
        }

        // About Me, designation and institution are copied whenever they are non-null, even when
        // empty. City is copied only when non-empty, and in that case the locate-me button is
        // hidden.
        if (userProfile!!.getAboutMe() != null) {
            getBinding().etAboutMe.setText(userProfile!!.getAboutMe())
        }
        if (userProfile!!.getDesignation() != null) {
            getBinding().etDesignation.setText(userProfile!!.getDesignation())
        }
        if (userProfile!!.getInstitution() != null) {
            getBinding().etInstitution.setText(userProfile!!.getInstitution())
        }
        if (!TextUtils.isEmpty(userProfile!!.getCity())) {
            getBinding().etCity.setText(userProfile!!.getCity())
            getBinding().tvLocateMe.setVisibility(View.GONE)
        }

        val phoneCode = userProfile!!.getCountryCode()
        val phoneNumberTxt = userProfile!!.getPhoneNumber()

        // Joins the code and number with a dash. A country code of "1" and number "5550100" give
        // "1-5550100"; with an empty code only "5550100" is shown.
        var countryCode = ""
        if (!TextUtils.isEmpty(phoneCode)) {
            countryCode += phoneCode
            countryCode += "-"
        }
        countryCode += phoneNumberTxt

        // On the first bind phoneNumber is still null, because only the receiver and request 8751
        // set it. The composed number is shown and therOptionParent is made visible.
        if (TextUtils.isEmpty(phoneNumber)) {
            getBinding().etPhone.setText(countryCode)
            getBinding().therOptionParent.setVisibility(View.VISIBLE)
        } else {
            getBinding().therOptionParent.setVisibility(View.GONE)
            getBinding().etPhone.setText(phoneNumber)
        }
        // Both operands are constants and the comparison holds, so the phone field always takes no
        // typed input and its clicks go to ActivityClickListener with index 1.
        if (Integer.parseInt("34") < 46) {
            getBinding().etPhone.inputType = EditorInfo.TYPE_NULL
            getBinding().etPhone.setOnClickListener(
                ActivityClickListener(
                    this,
                    1
                )
            )
        }

        val imageUrl = userProfile!!.getImageUrl()
        if (!TextUtils.isEmpty(imageUrl)) {
            val secureImageUrl = imageUrl?.replace("http:", "https:")
            Picasso.get()
                .load(secureImageUrl)
                .placeholder(R.mipmap.user_icon_placeholder)
                .transform(CircleTransform())
                .into(profileImageView, null)
        }

        val email = userProfile!!.getEmail()

        if (!TextUtils.isEmpty(email)) {
            getBinding().etEmail.setText(email)
            if (userProfile!!.isEmailVerified() == true) {
                getBinding().etEmail.setOnClickListener(
                    BackClickListener(
                        this,
                        6
                    )
                )
            }
        }

        // A verified email is locked against editing. onClick and updateProfile also drop it from
        // the submitted values.
        if (userProfile!!.isEmailVerified() == true) {
            getBinding().etEmail.setEnabled(false)
            getBinding().etEmail.setFocusable(false)
            getBinding().etEmail.setClickable(false)
            getBinding().etEmail.setKeyListener(null)
        }

        // With a true "focus" extra, the keyboard opens on the first empty field in the order
        // About Me, Designation, Institution. If all three are filled, nothing is focused.
        if ((getIntent().getExtras() != null) && getIntent().getExtras()!!
                .containsKey("focus") && getIntent().getExtras()!!
                .getBoolean("focus", false)
        ) {
            if (TextUtils.isEmpty(userProfile!!.getAboutMe())) {
                CommonUtil.showKeyboard(this, getBinding().etAboutMe)
                getBinding().etAboutMe.requestFocus()
            } else if (TextUtils.isEmpty(userProfile!!.getDesignation())) {
                CommonUtil.showKeyboard(this, getBinding().etDesignation)
                getBinding().etDesignation.requestFocus()
            } else if (TextUtils.isEmpty(userProfile!!.getInstitution())) {
                CommonUtil.showKeyboard(this, getBinding().etInstitution)
                getBinding().etInstitution.requestFocus()
            }
        }

        // The label follows isPasswordSet, matching the choice onClick makes between
        // ChangePasswordActivity and SetPasswordActivity.
        if (userProfile!!.isPasswordSet() == true) {
            changePasswordView?.setText(R.string.change_password)
        } else {
            changePasswordView?.setText(R.string.set_password)
        }
    }

    // Builds the non-cancelable confirmation dialog showing name, email and phone. It is called
    // from onCreate on the launch counts checked there, and again after request 8751 when
    // pendingConfirmDialog is set.
    fun showConfirmProfileDialog() {
        // Any dialog still showing is dismissed first, so repeated calls replace the dialog
        // instead of stacking it.
        if (confirmDialog != null && confirmDialog!!.isShowing()) {
            confirmDialog?.dismiss()
        }
        confirmDialog = Dialog(this)
        // The dialog cannot be closed by back or by an outside tap; only the handlers on icCrossIv
        // and cvConfirm end it.
        confirmDialog!!.setCancelable(false)
        val inflater = this.getLayoutInflater()
        val view: View = inflater.inflate(R.layout.dialog_confirm_profile_detail, null, false)
        val binding: ConfirmProfileDialogBinding =
            ConfirmProfileDialogBinding.bind(view)
        confirmDialog?.setContentView(binding.root)

        if (userProfile != null) {
            binding.tvName.setText(userProfile!!.getName())
        }
        binding.tvEmail.getKeyListener()
        binding.tvPhoneNumber.getKeyListener()

        // Prefers phoneNumber when it is set, otherwise mirrors the activity's phone field. The
        // mobile-verification block below may override this text again.
        if (!TextUtils.isEmpty(phoneNumber)) {
            binding.tvPhoneNumber.setText(phoneNumber)
        } else {
            binding.tvPhoneNumber.setText(getBinding().etPhone.getText().toString())
        }

        // A verified email is locked and marked with a green tick; an unverified one stays
        // editable with no end drawable.
        if ((userProfile != null) && (userProfile!!.isEmailVerified() == true)) {
            binding.tvEmail.setEnabled(false)
            binding.tvEmail.setFocusable(false)
            binding.tvEmail.setClickable(false)
            binding.tvEmail.setKeyListener(null)
            binding.tvEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_green_tick,
                0
            )
        } else {
            binding.tvEmail.setEnabled(true)
            binding.tvEmail.setFocusable(true)
            binding.tvEmail.setClickable(true)
            binding.tvEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        // The email is filled before the watcher below is attached, so the prefill does not set
        // emailChanged.
        if (userProfile != null) {
            binding.tvEmail.setText(userProfile!!.getEmail())
        }
        binding.tvPhoneNumber.setKeyListener(null)


        // ColorDrawable(0) is fully transparent, so only the dialog layout's own background is
        // drawn.
        if (confirmDialog?.getWindow() != null) {
            confirmDialog?.getWindow()?.let {
                it.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))
            }
        }

        binding.icCrossIv.setOnClickListener(ActivityClickListener(this, 0))
        // The confirm handler receives the dialog binding itself, giving it access to the email
        // and phone views as edited in the dialog.
        binding.cvConfirm.setOnClickListener(
            IndexedClickListener(7, this, binding)
        )
        binding.tvEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                emailChanged = true
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // For an unverified mobile the phone line turns into a prompt: the number in dark text
        // when phoneNumber is set, otherwise grey placeholder text. The action label reads
        // "verify" instead of "change".
        if (userProfile != null && !userProfile!!.isMobileVerified()) {

            if (!TextUtils.isEmpty(phoneNumber)) {
                binding.tvPhoneNumber.setText(phoneNumber)
                binding.tvPhoneNumber.setTextColor(resources.getColor(R.color.almost_black))
            } else {
                binding.tvPhoneNumber.setTextColor(resources.getColor(R.color.gray_new))
                binding.tvPhoneNumber.setText(R.string.enter_phone_number)
            }

            binding.tvChange.setText(R.string.verify)

        } else {
            binding.tvChange.setText(R.string.change)
        }


        binding.tvPhoneNumber.setOnClickListener(OkDialogListener(binding, 5))

        binding.rlChange.setOnClickListener(AnalysisClickListenerOne(this, 7))
        confirmDialog?.show()
    }

    // Dispatches on request code: 100 goes to Truecaller, 101 to the picked or captured image, 400
    // to the cropped image, and 8751 to a phone number. Every branch returns, and unknown codes
    // are ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                truecallerSDK.onActivityResultObtained(this, requestCode, resultCode, data)
                return
            }

            101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        var selectedImageUri: Uri? = null
                        // A null result intent or a capture action is treated as a camera result,
                        // so the preset cameraImageUri is used; any other result carries the
                        // gallery uri in data.
                        val isCamera = data == null || data.action == MediaStore.ACTION_IMAGE_CAPTURE
                        if (isCamera) {
                            selectedImageUri = cameraImageUri
                        } else {
                            selectedImageUri = data!!.data
                        }
                        // Stored in the field because the dialog callbacks run later and the
                        // startImageCrop fallback also reads it.
                        pickedImageUri = selectedImageUri
                        if (pickedImageUri != null) {
                            val builder = CommonDialogBuilder(this)
                            builder.show(
                                null,
                                "Would you like to crop the selected image?",
                                "Yes",
                                "No",
                                false,
                                object : CommonDialogBuilder.CommonDialogListener {
                                    // Paired with the "No" label: the image is uploaded uncropped
                                    // from the file path resolved from the picked uri, and any
                                    // failure ends in the generic toast.
                                    override fun onSecondButtonClick() {
                                        try {
                                            val filePath: String = StorageHelper.PathResolver.getPath(
                                                this@EditProfileActivityKot,
                                                pickedImageUri!!
                                            )
                                            val file = File(filePath)
                                            cropAndUploadImage(file)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            Toast.makeText(
                                                this@EditProfileActivityKot,
                                                R.string.something_went_wrong,
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }
                                    }

                                    // Paired with the "Yes" label: the image is copied into the
                                    // media store first and that copy is cropped. A null copy
                                    // fails at the !! and lands in the catch with the generic
                                    // toast.
                                    override fun onFirstButtonClick() {
                                        try {
                                            val imageUri: Uri? = ImageUriHelper.resolveImageUri(
                                                this@EditProfileActivityKot,
                                                pickedImageUri!!
                                            )
                                            startImageCrop(
                                                this@EditProfileActivityKot,
                                                StorageHelper.PathResolver.getPath(
                                                    this@EditProfileActivityKot,
                                                    imageUri!!
                                                )
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            Toast.makeText(
                                                this@EditProfileActivityKot,
                                                R.string.something_went_wrong,
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }
                                    }
                                })
                        } else {
                            Toast.makeText(
                                this,
                                R.string.something_went_wrong,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        Toast.makeText(
                            this,
                            R.string.something_went_wrong,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                return
            }

            // The cropped file is read from cropOutputUri, set by startImageCrop. A failure here
            // is only logged and no toast is shown.
            400 -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        val croppedImagePath: String = StorageHelper.PathResolver.getPath(
                            this,
                            cropOutputUri!!
                        )
                        cropAndUploadImage(File(croppedImagePath))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return
            }

            // The phone number travels as the result's data uri and is taken as its string form.
            // Without data nothing changes.
            8751 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if ((data == null) || (data.data == null)) {
                        return
                    }
                    phoneNumber = data.data.toString()
                    getBinding().etPhone.setText(phoneNumber)
                    if (pendingConfirmDialog) {
                        pendingConfirmDialog = false
                        showConfirmProfileDialog()
                    }
                }
                return
            }
        }
    }

    override fun onClick(v: View) {
        // Opens the payment screen with the current category and courseId "0" in the extras
        // bundle.
        if (v.id == R.id.tvUpgradeToInfinity) {
            val b = Bundle()
            b.putString("catId", catId)
            b.putString("catName", catName)
            b.putString("courseId", "0")
            b.putString("ad_text", getString(R.string.valmerix_infinity_member))


            val paymentIntent =
                Intent(this@EditProfileActivityKot, PaymentBaseActivity::class.java)
            paymentIntent.putExtras(b)
            startActivity(paymentIntent)
        } else if (v.id == R.id.ivInfo) {
            CommonDialog(this).show("Important", "Your message goes here", getString(R.string.okay), false, InfoDialogListener(1))

        } else if (v.id == R.id.cvChangePassword) {
            // Logs the analytics event, then picks the change or set screen by isPasswordSet; a
            // null profile counts as no password.
            analytics?.logEvent("MyProfile_Edit_change_password", null)
            if (userProfile?.isPasswordSet() == true) startActivity(
                Intent(
                    this,
                    ChangePasswordActivity::class.java
                )
            )
            else startActivity(Intent(this, SetPasswordActivity::class.java))
        } else if (v.id == R.id.ivBackButton) {
            finish()
        } else if (v.id == R.id.ivAddImage || v.id == R.id.ivProfilePic || v.id == R.id.tvChangeImage) {
            pickProfileImage()
        } else if (v.id == R.id.ivDone || v.id == R.id.btnUpdate) {
            analytics?.logEvent("MyProfile_Edit_update_btn", null)
            // The trim lambda strips leading and trailing characters up to the space, so control
            // characters go too: "  abc\t" becomes "abc".
            val name = nameView?.text.toString().trim { it <= ' ' }
            val mobile = getBinding().etPhone.text.toString().trim { it <= ' ' }
            // The email stays empty when the profile's email is verified, so a locked email is
            // never resubmitted.
            var email = ""
            if (userProfile == null || userProfile!!.isEmailVerified() != true) email =
                getBinding().etEmail.text.toString().trim { it <= ' ' }
            aboutMe = getBinding().etAboutMe.text.toString().trim { it <= ' ' }
            institution = getBinding().etInstitution.text.toString().trim { it <= ' ' }
            designation = getBinding().etDesignation.text.toString().trim { it <= ' ' }
            city = getBinding().etCity.text.toString().trim { it <= ' ' }
            mobileNumber = getBinding().etPhone.text.toString().trim { it <= ' ' }

            // Field errors are shown only when the mobile number is empty or valid
            var mobileValid = true
            // A non-empty number must match Android's Patterns.PHONE in full; an empty number
            // passes.
            if (!TextUtils.isEmpty(mobileNumber)) {
                val regexStr: String = Patterns.PHONE.toString()
                val pattern = Pattern.compile(regexStr)
                val matcher = pattern.matcher(mobileNumber.toString())
                if (!matcher.matches()) {
                    getBinding().filledTextFieldPhone.error = "Enter your valid mobile number"
                    mobileValid = false
                }
            }

            // The else-if chain marks only the first empty field among About Me, Institution,
            // Designation and City per tap, so fixing one field reveals the next error on the
            // following tap.
            if (mobileValid) {
                if (aboutMe.isNullOrEmpty()){
                    getBinding().filledTextFieldAbout.error = "Tell us about yourself"
                } else if (institution.isNullOrEmpty()){
                    getBinding().filledTextFieldInstituion.error = "Enter your Institution/School name"
                } else if (designation.isNullOrEmpty()){
                    getBinding().filledTextFieldDesignation.error = "Enter your designation"
                } else if (city.isNullOrEmpty()){
                    getBinding().filledTextFieldCity.error = "Enter a valid city name"
                }
            }
            // Runs whether or not errors were just shown. It repeats the phone check and applies
            // the length and email rules before anything is sent.
            checkValidations(
                name,
                email,
                mobile
            )

        } else if (v.id == R.id.tvJoinLeave) {
            val joinLeave = Intent(
                this@EditProfileActivityKot,
                LeaveCategoryActivity::class.java
            )
            startActivity(joinLeave)
        } else if (v.id == R.id.tvLocateMe) {
                // Swaps the locate-me button for its progress bar and requests a location from the
                // IP service on an io thread. LocateMeObserver receives the result on the main
                // thread.
                getBinding().pbLocateMe.show()
                getBinding().tvLocateMe.visibility = View.GONE
                val builder = CommonParams.Builder()
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(userCacheManager?.token, "token")
                val commonParams = CommonParams(builder)
                RestClient.getLocationService().getLocationFromIp(commonParams.toMap())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LocateMeObserver(this@EditProfileActivityKot))
            }
        else if (v.id == R.id.cvChangeLanguage) {
            // A shared mutable holder: ChangeLanguageListener writes the chosen language into it
            // and ChangeLanguageClickListener reads it when the change button is pressed.
            val language = kotlin.jvm.internal.Ref.ObjectRef<String>()
            analytics?.logEvent("MyProfile_Edit_change_language", null)

            val bsView =
                getLayoutInflater().inflate(R.layout.dialog_choose_language, null, false)
            val cancelBtn = bsView.findViewById<TextView>(R.id.cancelChLBtn)
            val changeBtn = bsView.findViewById<TextView>(R.id.changeLanguageBtn)
            val english = bsView.findViewById<MaterialRadioButton>(R.id.rbEnglish)
            val hindi = bsView.findViewById<MaterialRadioButton>(R.id.rbHindi)
            val dialogTitle = bsView.findViewById<TextView>(R.id.tvDialogTitle)
            // Every view of the dialog layout is required
            val missingId = when {
                cancelBtn == null -> R.id.cancelChLBtn
                changeBtn == null -> R.id.changeLanguageBtn
                english == null -> R.id.rbEnglish
                hindi == null -> R.id.rbHindi
                dialogTitle == null -> R.id.tvDialogTitle
                else -> 0
            }
            // When any required view is absent, the resource name is looked up so the thrown
            // exception names that view.
            if (missingId != 0) {
                val resourceName = bsView.getResources().getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // The dialog layout's root must itself be a RadioGroup; any other root type throws
            // ClassCastException here.
            val radioGroup = bsView as RadioGroup
            val bottomSheetDialog = BottomSheetDialog(
                this,
                R.style.AppBottomSheetDialogTheme2
            )
            bottomSheetDialog.setContentView(radioGroup)
            // The saved language defaults to the device language. Only "hi", ignoring case,
            // preselects Hindi; every other value preselects English.
            val currentLang: String = Locale.getDefault().getLanguage()
            val displayLanguage: String? = PreferenceManager.getDefaultSharedPreferences(this).getString(
                "Locale.Helper.Selected.Language",
                currentLang
            )
            if (displayLanguage.equals("hi", ignoreCase = true)) {
                hindi!!.setChecked(true)
            } else {
                english!!.setChecked(true)
            }



            // The listener is attached after the preselection, so that initial check does not
            // reach it. language.element stays null until the user picks, which is what the log
            // line below records.
            radioGroup.setOnCheckedChangeListener(
                ChangeLanguageListener(language)
            )
            Log.d("EditProfileActivityKot", "onClick: ....." + language.element)

            cancelBtn!!.setOnClickListener(DialogDismissListener(bottomSheetDialog, 1))
            changeBtn!!.setOnClickListener(
                ChangeLanguageClickListener(
                    language,
                    this,
                    bottomSheetDialog
                )
            )

            // The sheet is shown only while the activity is neither finishing nor destroyed.
            if (!isFinishing && !this.isDestroyed) bottomSheetDialog.show()
        } else if (v.id == R.id.cvLogout) {
            analytics?.logEvent("MyProfile_Edit_logout", null)
            val builder = CommonDialogBuilder(this)
            // The button order is "no" then "yes"; only the second button (yes) logs out, and the
            // first does nothing.
            builder.show(null, getString(R.string.msg_logout), getString(R.string.no),
                getString(R.string.yes), false, object : CommonDialogBuilder.CommonDialogListener {
                    // Sends the sign-out request with token, device, carrier and network details.
                    // Local data is then cleared at once, without waiting for SignOutCallback.
                    override fun onSecondButtonClick() {

                        val manager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                        val carrierName = manager.networkOperatorName
                        val connectionMode = CommonUtil.getNetworkType(this@EditProfileActivityKot)
                        val commonParamsBuilder = CommonParams.Builder()
                        commonParamsBuilder.add(userCacheManager?.getToken(), "token")
                        commonParamsBuilder.add("YOUR_API_KEY", "apiKey")
                        commonParamsBuilder.add(
                            defaultPreferences?.getString("AndroidAdvertiserId", ""),
                            "androidId"
                        )
                        commonParamsBuilder.add(android.os.Build.VERSION.RELEASE, "androidVersion")
                        commonParamsBuilder.add("4.1.2_humanities", "appVersion")
                        commonParamsBuilder.add(carrierName, "carrierName")
                        commonParamsBuilder.add(connectionMode, "connectionMode")
                        commonParamsBuilder.add(android.os.Build.BRAND, "brand")
                        commonParamsBuilder.add(android.os.Build.MODEL, "model")
                        commonParamsBuilder.add(android.os.Build.MANUFACTURER, "manufacturer")
                        val commonParams = CommonParams(commonParamsBuilder)
                        RestClient.getApiService().signOut(
                            commonParams.toMap()
                        ).enqueue(
                            SignOutCallback(
                                this@EditProfileActivityKot,
                                commonParams.toString()
                            )
                        )
                            clearUserDataAndLogout()
                    }

                    override fun onFirstButtonClick() {
                    }
                })
        }
    }

    // Checks the phone field, then the stored field snapshots and the email field. Only when every
    // check passes is updateProfile called with flag true.
    private fun checkValidations(
        name: String,
        email: String,
        mobile: String
    ) {
        val validator = mVal
        val phoneField = getBinding().etPhone
        val mobileNo = phoneField.getText().toString().trim { it <= ' ' }
        // The phone counts as valid when InputValidator reports no error on the field and the
        // trimmed text is empty or matches Patterns.PHONE; a field with an error fails outright.
        val isPhoneValid = if (!InputValidator.hasError(phoneField)) {
            if (!TextUtils.isEmpty(mobileNo)) {
                val regexStr: String = Patterns.PHONE.toString()
                val pattern = Pattern.compile(regexStr)
                pattern.matcher(mobileNo).matches()
            } else {
                true
            }
        } else {
            false
        }
        // Returns without a message, since any phone error text was already set by onClick.
        if (!isPhoneValid) {
            return
        }

        // Minimum lengths at submit: About Me 10, Institution 2, Designation 2 and City 3. The
        // email must also pass isValidEmail before the profile is sent.
        val isValid = validator.hasMinLength(
            10,
            aboutMe.toString()
        )
                && validator.hasMinLength(
            2,
            institution.toString()
        )
                && validator.hasMinLength(
            2,
            designation.toString()
        ) && validator.hasMinLength(
            3,
            city.toString()
        )
                && validator.isValidEmail(getBinding().etEmail)
        // name, mobile and email come from onClick, and email is empty for a verified address. The
        // other fields are read again inside updateProfile.
        if (isValid) {
            Log.d("EditProfileActivityKot", "updateProfile: .......")
            updateProfile(name, mobile, email, true)
        }
    }

    // Opens the splash screen with a "logout" extra in a fresh task, clearing the existing back
    // stack. Any exception is swallowed.
    fun logoutToSplash() {
        try {
            val splashIntent =
                Intent(this@EditProfileActivityKot, SplashActivity::class.java)
            splashIntent.putExtra("logout", true)
            splashIntent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            finish()
            startActivity(splashIntent)
        } catch (e: java.lang.Exception) {
        }
    }

    // Ends the local session in one pass: it saves the streak, cancels notifications, alarms and
    // background work, wipes preferences, content tables and the messaging token, then moves to
    // splash. Everything sits in one outer try, so an exception at any step skips all later steps,
    // including the navigation.
    fun clearUserDataAndLogout() {
        try {
            // With no saved "streak_date", today's date is formatted and parsed back, so
            // saveStreak receives today at the precision of STREAK_DATE_FORMAT.
            val format: DateFormat = AppConstants.STREAK_DATE_FORMAT
            val strDate: String = format.format(Date(System.currentTimeMillis()))
            val date: Date? = format.parse(streakPreferences?.getString("streak_date", strDate))
            CommonUtil.saveStreak(this, date)
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.cancelAll()

            // The Facebook session is logged out only when a current access token exists.
            val accessToken = AccessToken.getCurrentAccessToken()
            if (accessToken != null) {
                LoginManager.getInstance().logOut()
            }


            // Removes the profile reminder alarm and the other scheduled learning and course
            // notifications before the preferences are wiped.
            cancelProfileReminder()
            CommonUtil.cancelContinueLearningReminder(this)
            CommonUtil.cancelInitialCourseNotifications(this)
            CommonUtil.cancelNotificationAlarm(this)


            // Preferences are cleared in three ways: whole files through clear(), single keys
            // through remove(), and a few keys reset to fixed values instead of removed.
            userCacheManager?.clearUserData()
            streakPreferences?.edit()?.clear()?.apply()
            defaultPreferences?.edit()?.remove("SAVED_TO_MY_LIST")?.apply()
            defaultPreferences?.edit()?.remove("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP")?.apply()
            getSharedPreferences("user_data", 0).edit().clear().apply()
            getSharedPreferences("phonenumber", 0).edit().clear().apply()
            getSharedPreferences("profile_alarm", 0).edit().clear().apply()
            getSharedPreferences("personal_chat_alarm", 0).edit().clear().apply()
            getSharedPreferences("user_level", 0).edit().clear().apply()
            getSharedPreferences("weak_topic_test_caching", 0).edit().clear().apply()
            getSharedPreferences("weak_topic_test_api_hit_date", 0).edit().clear().apply()
            getSharedPreferences("is_new_testattempted", 0).edit().clear().apply()
            getSharedPreferences("message_sent_pref", 0).edit().clear().apply()
            getSharedPreferences("test_attempt_pref", 0).edit().clear().apply()
            getSharedPreferences("question_view_pref", 0).edit().clear().apply()
            getSharedPreferences("doc_video_view_pref", 0).edit().clear().apply()
            getSharedPreferences("apprater", 0)?.edit()?.remove("launch_count")?.apply()
            defaultPreferences?.edit()?.remove("feature_list_learn")?.apply()
            defaultPreferences?.edit()?.remove(AppConstants.FEATURE_LIST_KEY)?.apply()
            defaultPreferences?.edit()?.remove("FEATURE_API_CALL_DATE")?.apply()
            defaultPreferences?.edit()?.remove("OFFLINE_NOTIFIACTION_API_CALL_DATE")?.apply()
            defaultPreferences?.edit()?.remove("GET_CAT_COURSE_FOR_USER_API_CALL_DATE")?.apply()
            defaultPreferences?.edit()?.remove("SAVESHAREDPREF_API_CALL_DATE")?.apply()
            defaultPreferences?.edit()?.remove("USER_LEVEL_DETAIL_API_CALL_DATE")?.apply()
            defaultPreferences?.edit()?.remove("IS_SEVEN_DAY_POP_SHOWN")?.apply()
            defaultPreferences?.edit()?.remove("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE")?.apply()
            defaultPreferences?.edit()?.remove("rating_count")?.apply()
            defaultPreferences?.edit()?.remove(AppConstants.RATING_PREF_KEY)?.apply()
            defaultPreferences?.edit()?.remove("beta_dialog_ttscount")?.apply()
            defaultPreferences?.edit()?.remove("update_app_check_hit")?.apply()
            defaultPreferences?.edit()?.remove("RECOMMENDED_CONTENT_API_CALL")?.apply()
            defaultPreferences?.edit()?.remove("is_new_testattempted")?.apply()
            defaultPreferences?.edit()?.remove("weak_topic_test_api_hit_date")?.apply()
            defaultPreferences?.edit()?.remove("weak_topic_test_caching")?.apply()
            defaultPreferences?.edit()?.remove("special_offer_iteration_question")?.apply()
            defaultPreferences?.edit()?.remove("first_time_discuss_open")?.apply()
            defaultPreferences?.edit()?.remove("ask_a_doubt")?.apply()
            defaultPreferences?.edit()?.remove("valid_coupon_code_discount")?.apply()
            defaultPreferences?.edit()?.remove("valid_coupon_code")?.apply()
            defaultPreferences?.edit()?.remove("payment_bundle_id")?.apply()
            defaultPreferences?.edit()?.remove("payu_date_fetched")?.apply()
            defaultPreferences?.edit()?.remove("special_offer_last_dialog")?.apply()
            defaultPreferences?.edit()?.remove("special_offer_iteration_TEST")?.apply()
            defaultPreferences?.edit()?.remove("special_offer_iteration_content")?.apply()
            defaultPreferences?.edit()?.remove("special_offer_iteration_DISCUSS")?.apply()
            defaultPreferences?.edit()?.remove("special_offer_iteration_question")?.apply()
            defaultPreferences?.edit()?.remove("notification_iteration_count_coupon")?.apply()
            defaultPreferences?.edit()?.remove(AppConstants.NOTIFICATION_ITERATION_KEY)?.apply()
            defaultPreferences?.edit()?.remove("discuss_visit")?.apply()
            defaultPreferences?.edit()?.remove(AppConstants.DISCUSS_PREF_KEY)?.apply()
            defaultPreferences?.edit()?.remove("asner_this_question")?.apply()
            defaultPreferences?.edit()?.remove("reply_a_question")?.apply()
            defaultPreferences?.edit()?.remove("is_signup")?.apply()
            defaultPreferences?.edit()?.remove("user_coupon_code")?.apply()
            defaultPreferences?.edit()?.remove("banner_list_api_hit")?.apply()
            defaultPreferences?.edit()?.remove("dialog_rating_count")?.apply()
            defaultPreferences?.edit()?.remove("learn_5_star_rating")?.apply()
            defaultPreferences?.edit()?.remove("learn_page_rating")?.apply()
            // This count is reset to 0 and new_account to false instead of removed, so later reads
            // get those values rather than their own defaults.
            defaultPreferences?.edit()?.putLong("enrolled_student_count", 0)?.apply()
            defaultPreferences?.edit()?.remove("hadSubscription")?.apply()
            defaultPreferences?.edit()?.remove("dynamic_test_count")?.apply()
            defaultPreferences?.edit()?.remove("infinity_time_long")?.apply()
            defaultPreferences?.edit()?.remove("infinity_tIMER_show")?.apply()
            defaultPreferences?.edit()
                ?.putBoolean("new_account", false)?.apply()
            defaultPreferences?.edit()?.remove("failed_status")?.apply()
            defaultPreferences?.edit()?.remove("recommended_tests")?.apply()
            defaultPreferences?.edit()?.remove("infinity_back_pressed")?.apply()
            defaultPreferences?.edit()?.remove("skip_test_instructions")?.apply()
            defaultPreferences?.edit()?.remove("catId")?.apply()
            defaultPreferences?.edit()?.remove("dynamic_test_alert")?.apply()
            defaultPreferences?.edit()?.remove("catName")?.apply()
            defaultPreferences?.edit()?.remove("initial_course_notification")?.apply()
            defaultPreferences?.edit()?.remove("banner_data")?.apply()
            defaultPreferences?.edit()?.remove("total_emoney")?.apply()
            defaultPreferences?.edit()?.remove("total_emoney_currency")?.apply()
            defaultPreferences?.edit()?.remove("progress_date")?.apply()
            defaultPreferences?.edit()?.remove("viewmoreplans_list")?.apply()
            defaultPreferences?.edit()?.remove("viewmoreplans_list_bundleId")?.apply()
            defaultPreferences?.edit()?.remove("subscription_last_CatId")?.apply()
            defaultPreferences?.edit()?.remove("update_device_token_hit")?.apply()
            defaultPreferences?.edit()?.remove("user_activation_read_doc")?.apply()
            defaultPreferences?.edit()?.remove("user_activation_attempt_test")?.apply()
            defaultPreferences?.edit()?.remove("user_activation_watch_video")?.apply()
            defaultPreferences?.edit()?.remove("user_activation_dynamic_test")?.apply()
            defaultPreferences?.edit()?.remove("user_activation_explore_course")?.apply()
            defaultPreferences?.edit()?.remove("USER_ACTIVATION_COMPLETE_PROFILE")?.apply()
            defaultPreferences?.edit()?.remove("user_activation_course")?.apply()
            defaultPreferences?.edit()?.remove("partner_courses_available")?.apply()
            defaultPreferences?.edit()?.remove("pref_has_opened_edit_profile")
                ?.apply()
            defaultPreferences?.edit()?.remove("one_tap_cancel_count")?.apply()
            defaultPreferences?.edit()?.remove("learningTime")?.apply()
            defaultPreferences?.edit()?.remove("CorrectAnswer")?.apply()
            defaultPreferences?.edit()?.remove("total_emoney_currency")?.apply()
            defaultPreferences?.edit()?.remove("user_currency_converter")?.apply()
            defaultPreferences?.edit()?.remove("converted_earn_emoney")?.apply()

            userLevelPreferences?.edit()?.clear()?.apply()
            CommonUtil.clearPreferences(this)
            // A null selection deletes every row of each table, leaving the content, course,
            // activity, cache, streak and history tables empty.
            getContentResolver().delete(
                SqliteContracts.ContentTable.CONTENT_URI,
                null,
                null
            )
            getContentResolver().delete(
                SqliteContracts.CourseTable.CONTENT_URI,
                null,
                null
            )
            getContentResolver().delete(
                SqliteContracts.ActivityTable.CONTENT_URI,
                null,
                null
            )
            getContentResolver().delete(
                CacheContract.CONTENT_URI,
                null,
                null
            )
            getContentResolver().delete(
                StreakTable.CONTENT_URI,
                null,
                null
            )
            getContentResolver().delete(
                HistoryContract.CONTENT_URI,
                null,
                null
            )

            // Deletes the device's Firebase Messaging token, so the next sign-in has to obtain a
            // new one.
            FirebaseMessaging.getInstance().deleteToken()

            analytics?.logEvent("Splash_Screen_View", null)
            // Stops the unique periodic work "save_device_data_15min" so it does not keep running
            // after logout.
            WorkManager.getInstance(this).cancelUniqueWork("save_device_data_15min")


            // Finishes this screen and starts splash through logoutToSplash; a failure here is
            // swallowed and does not reach the outer catch.
            try {
                finish()
                logoutToSplash()
            } catch (e: java.lang.Exception) {
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    // Dismisses any dialogs still held so their windows do not outlive the activity, and
    // unregisters the receiver registered in onCreate.
    override fun onDestroy() {
        super.onDestroy()
        if (permissionDialog != null) {
            permissionDialog!!.dismiss()
        }

        if (confirmDialog != null) {
            confirmDialog!!.dismiss()
        }

        val localBroadcastManager: LocalBroadcastManager =
            LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(userDataUpdatedReceiver)
    }

    // Handles only request code 1900. Full success reopens the picker; anything else shows a
    // dialog that points to the system settings.
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1900) {
            // Every result must equal 0 (PERMISSION_GRANTED). An empty array, as when the request
            // is cancelled, counts as denied.
            val granted = grantResults.size > 0 && grantResults.all { it == 0 }
            if (granted) {
                pickProfileImage()
            } else {
                // An older denial dialog is dismissed first so only one is ever showing.
                if ((permissionDialog != null) && permissionDialog!!.isShowing()) permissionDialog?.dismiss()
                val builder = AlertDialog.Builder(this@EditProfileActivityKot)
                builder.setIcon(R.drawable.ic_valmerix_50dp)
                builder.setTitle(R.string.valmerix)
                builder.setMessage("Permissions denied. Please grant permission for storage in setting")

                builder.setPositiveButton(
                    "Settings",
                    PermissionSettingsListener(this@EditProfileActivityKot)
                )

                builder.setNegativeButton("Cancel", DialogCancelListener(this, 1))

                permissionDialog = builder.create()
                // The dialog is kept in permissionDialog so onDestroy can dismiss it, and it is
                // shown only while the activity is alive.
                if (!this.isDestroyed && !this.isFinishing) permissionDialog?.show()
            }
        }
    }

    // Refreshes truecallerSDK from the singleton on every start, so the lateinit is set before
    // request 100 is handled.
    override fun onStart() {
        super.onStart()
        val sdk = TruecallerSingleton.getInstance(this)
        truecallerSDK = sdk
    }

    // Builds the profile update request from the edit texts and sends it. ProfileUpdateCallback
    // receives flag, the name and a text form of the parameters.
    fun updateProfile(
        name: String?,
        mobile: String?,
        email: String?,
        flag: Boolean
    ) {
        val builder = CommonParams.Builder()
        builder.add(name, "ProfileName")
        builder.add(getBinding().etAboutMe.text.toString().trim { it <= ' ' }, "AboutMe")
        builder.add(getBinding().etInstitution.text.toString().trim { it <= ' ' }, "Insitution")
        builder.add(getBinding().etDesignation.text.toString().trim { it <= ' ' }, "Designation")
        builder.add(getBinding().etCity.text.toString().trim { it <= ' ' }, "City")
        builder.add(mobile, "ContactNumber")
        // A verified email is sent as an empty emailId; otherwise the given email is sent, even
        // when it is empty.
        builder.add(
            (if (userProfile != null && userProfile!!.isEmailVerified() == true) "" else email),
            "emailId"
        )
        builder.add(userCacheManager?.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val commonParams = CommonParams(builder)
        RestClient.getApiService().updateUserProfile(
            commonParams.toMap()
        ).enqueue(
            ProfileUpdateCallback(
                this, flag, name,
                commonParams.toString()
            )
        )
    }


    // Cancels the reminder alarm by rebuilding the same broadcast PendingIntent: request code 0
    // and an intent for EditProfileReminder. AlarmManager matches it against the scheduled one,
    // and FLAG_IMMUTABLE is required on Android 12 and later.
    private fun cancelProfileReminder() {
        val alarmIntent = Intent(
            this@EditProfileActivityKot,
            EditProfileReminder::class.java
        )
        val pendingIntent = PendingIntent.getBroadcast(
            this@EditProfileActivityKot, 0,
            alarmIntent, PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    // Shows the progress dialog, compresses the file off the main thread, and uploads the result.
    // Compression or upload outcomes arrive through the compressor listener and
    // ImageUploadCallback.
    fun cropAndUploadImage(file: File?) {
        ProgressDialogHelper.show(this)
        val imageCompressor = ImageCompressor(this)
        // The image is scaled to fit within 1000 by 1000 and re-encoded at quality 70 before the
        // size check.
        imageCompressor.maxHeight = 1000.0F
        imageCompressor.maxWidth = 1000.0F
        imageCompressor.quality = 70
        imageCompressor.files.clear()
        // A null file leaves the list empty, so the compression step at the end never starts.
        if (file != null) {
            imageCompressor.files.add(file)
        }

        imageCompressor.listener = object : ImageCompressor.Listener {
            override fun onError(reason: String?) {
                ProgressDialogHelper.dismiss()
                CommonDialog(this@EditProfileActivityKot).show(
                    null,
                    "Cropping picture failed with error: ${reason}. Please try again",
                    getString(R.string.okay),
                    false,
                    DialogActionListener(2)
                )
            }

            // Only the first compressed file is used; it is stored in selectedImageFile for the
            // request body below.
            override fun onSuccess(compressedImageList: ArrayList<File?>?) {
                selectedImageFile = compressedImageList?.get(0)
                val file = compressedImageList?.get(0)
                selectedImageFile = file

                // Bytes are divided by 1024 using integer division and compared with 2048 KB. For
                // example, 2,200,000 bytes gives 2148 and is rejected, while 2,000,000 gives 1953
                // and is uploaded.
                if((Integer.parseInt((compressedImageList?.get(0)?.length()?.div(1024).toString()))) >2048){
                    ProgressDialogHelper.dismiss()
                    Toast.makeText(this@EditProfileActivityKot,"The image size should be less than 2 MB to upload.",Toast.LENGTH_LONG).show()
                    return
                }
                // Every character outside A–Z, a–z and 0–9 is removed, so "my photo(1).jpg" is
                // sent as "myphoto1jpg".
                val cleanedFileName = selectedImageFile?.getName()
                    ?.replace("[^a-zA-Z0-9]".toRegex(), "")

                val reqFile =
                    selectedImageFile?.asRequestBody("image/*".toMediaTypeOrNull())

                val body = reqFile?.let {
                    MultipartBody.Part.createFormData(
                        "file",
                        cleanedFileName, it
                    )
                }

                val apiKey = MultipartBody.Part.createFormData(
                    "apiKey", "YOUR_API_KEY"
                )
                // The token part is null when there is no cache manager; the upload request is
                // built anyway.
                val tokenPart =
                    userCacheManager?.let {
                        MultipartBody.Part.createFormData(
                            "token",
                            it.getToken()
                        )
                    }
                // After 3 seconds retryRunnable dismisses the progress dialog. After 10 seconds
                // timeoutRunnable dismisses it and shows the timeout toast.
                retryRunnable?.let { uploadHandler?.postDelayed(it, 3000) }

                timeoutRunnable?.let { timeoutHandler?.postDelayed(it, 10000) }

                val response = RestClient.getUploadService().uploadProfileImage(
                    body,
                    apiKey,
                    tokenPart
                )

                // The callback receives the activity and a text form of the token and apiKey parts
                // of the request.
                response.enqueue(
                    ImageUploadCallback(
                        this@EditProfileActivityKot, "{token: " + userCacheManager?.getToken() + ", apiKey: YOUR_API_KEY}"
                    )
                )
            }
        }

        // Compression starts only when a file was added; CompressTask then runs over every file in
        // the list.
        if (imageCompressor.files.size > 0){
            val fileList = imageCompressor.files
            if (imageCompressor.listener != null){
                if (fileList.size == 0) {
                    imageCompressor.listener!!.onError("No files added")
                } else {
                    imageCompressor.CompressTask().execute(*fileList.toTypedArray())
                }
            }
        }
    }

    // Inflates activity_edit_profile_new without a parent and binds it as EditProfileBinding; the
    // base class calls this override to get the binding.
    override fun inflateBinding(): ViewBinding {
        val view =
            this.layoutInflater.inflate(R.layout.activity_edit_profile_new, null, false)
        return EditProfileBinding.bind(view)
    }

    /** Copies the image behind a content uri into the media store and returns its new uri. */
    object ImageUriHelper{
        /**
         * Returns null when the uri has no authority. Otherwise it decodes the stream into a
         * bitmap and saves that bitmap through saveBitmapToUri. A bitmap that fails to decode
         * raises an exception at the call, which is caught and returns null. The stream is closed
         * in every case.
         */
        fun resolveImageUri(context: Context, uri: Uri): Uri? {
            if (uri.authority == null) {
                return null
            }
            var stream: InputStream? = null
            return try {
                stream = context.contentResolver.openInputStream(uri)
                val bitmap = BitmapFactory.decodeStream(stream)
                saveBitmapToUri(context, bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Inserts the bitmap into the media store titled "Title" and parses the returned content
         * path into a Uri.
         */
        fun saveBitmapToUri(context: Context, bitmap: Bitmap): Uri {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val path = MediaStore.Images.Media.insertImage(
                context.contentResolver,
                bitmap,
                "Title",
                null
            )
            return Uri.parse(path)
        }
    }

    // Holds startImageCrop, which the crop dialog's Yes branch calls with the activity passed in
    // explicitly.
    companion object {

        /**
         * Starts a crop app on the given image with request code 400. If any step fails, including
         * when no crop app exists, it falls back to uploading the uncropped picked image.
         */
        fun startImageCrop(
            editProfileActivity: EditProfileActivityKot,
            imagePath: String?
        ) {
            try {
                val cropIntent = Intent("com.android.camera.action.CROP")
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared in the app manifest, or getUriForFile throws.
                val contentUri: Uri? = FileProvider.getUriForFile(
                    editProfileActivity,
                    editProfileActivity.getApplicationContext().getPackageName() + ".provider",
                    File(imagePath)
                )
                // Creates the shared StorageHelper on first use inside a lock on its class; later
                // calls reuse that instance.
                if (StorageHelper.instance == null) {
                    synchronized(
                        StorageHelper::class.java
                    ) { StorageHelper.instance = StorageHelper(editProfileActivity) }
                }
                val storageHelper: StorageHelper? = StorageHelper.instance
                // The crop output goes to a new file in the public Pictures directory. Its uri is
                // kept on the activity so result 400 can find it.
                editProfileActivity.cropOutputUri = Uri.fromFile(
                    storageHelper?.createImageFile(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                        )
                    )
                )
                cropIntent.setDataAndType(contentUri, "image/*")
                cropIntent.putExtra("crop", "true")
                // Both grants let the crop app read the FileProvider uri and write its result.
                cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                cropIntent.putExtra("return-data", true)
                cropIntent.putExtra("output", editProfileActivity.cropOutputUri)
                val res = editProfileActivity.getPackageManager().queryIntentActivities(cropIntent, 0)
                // Having no matching app is raised as an exception on purpose, so the catch below
                // uploads the image uncropped instead.
                if (res.size == 0) {
                    throw NullPointerException("No apps available for cropping")
                }
                editProfileActivity.startActivityForResult(
                    Intent.createChooser(cropIntent, "Crop image using"),
                    400
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Resolves pickedImageUri to a file path and uploads it uncropped. A failure here
                // is only logged and no message is shown.
                try {
                    val filePath: String = StorageHelper.PathResolver.getPath(
                        editProfileActivity,
                        editProfileActivity.pickedImageUri!!
                    )
                    val file = File(filePath)
                    editProfileActivity.cropAndUploadImage(file)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
