/*
 * Screen for requesting a call-back. onCreate shows a loading placeholder, asks the server for
 * schedule-call data and wires the controls. onResume fills the name and phone from the cached
 * user, and a local broadcast can replace the phone later. The phone can be picked through
 * Truecaller, when usable, or through PhoneInputActivity. The submit button reads the shared
 * userName, phoneNumber and selectedPurpose fields, checks them, and posts the request with
 * ScheduleCallCallback.
 */
package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityCallBackBinding;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sdkSingletonClasses.TruecallerSingleton;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.LoginPromptHelper;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.truecaller.android.sdk.TruecallerSDK;

public class ScheduleCallBackActivity extends AppCompatActivity {
  /**
   * Inflated in onCreate; every listener and lifecycle method below uses it, so nothing may touch
   * it before that.
   */
  public ActivityCallBackBinding binding;
  /**
   * Set from the cached user in onResume and sent as "name" on submit; it stays empty if the cache
   * has no name.
   */
  public String userName = "";
  /**
   * Written by onResume and by userDataReceiver. Submit refuses to proceed while it is empty.
   */
  public String phoneNumber = "";
  public ArrayAdapter<String> purposeAdapter;
  public TruecallerSDK truecallerSdk;
  /**
   * One code serves two paths: it gates forwarding results to the Truecaller SDK and it gates the
   * dial-permission result.
   */
  public final int callPermissionRequestCode = 100;
  /**
   * 0 means no purpose has been chosen. Submit rejects it, and the same 0 is also sent as the
   * "slot" value.
   */
  public static final int DEFAULT_PURPOSE_ID = 0;
  public FirebaseAnalytics analytics;
  public ActivityResultLauncher<Intent> phonePickerLauncher;
  public UserCacheManager userCacheManager;
  public UserData userData;
  /**
   * Tracks whether the purpose list is shown; toggleDropDown flips it together with the card
   * visibility and the arrow icon.
   */
  public boolean dropDownOpen;
  public String[] purposes;
  // Shows the phone number sent by another screen after the user data changed.
  public final BroadcastReceiver userDataReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Broadcasts without this extra are ignored. The number is shown with a leading '+', so
      // "12345" appears as "+12345".
      if (intent.hasExtra("phone_number")) {
        phoneNumber = intent.getStringExtra("phone_number");
        binding.tvPhoneNumber.setText(String.format("+%s", phoneNumber));
      }
    }
  };
  /**
   * Starts at DEFAULT_PURPOSE_ID, so submit reports a missing purpose until some other code
   * assigns a real id.
   */
  public int selectedPurpose = DEFAULT_PURPOSE_ID;
  public AlertDialog dialog;

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results carrying callPermissionRequestCode reach the Truecaller SDK; all others are
    // handled by the superclass alone.
    if (requestCode == callPermissionRequestCode) {
      truecallerSdk.onActivityResultObtained(this, requestCode, resultCode, data);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityCallBackBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    CommonUtil.Companion.applyStatusBarStyle(this);
    userCacheManager = new UserCacheManager(this);
    userData = userCacheManager.getUserData();
    if(userData != null && !userData.isMobileVerified()) {
      LoginPromptHelper.showMessage(this, "Please enter phone number to proceed to next step");
    }
    // The placeholder with a quote and a spinning wheel is shown while rlParent is hidden,
    // covering the time the schedule-call data request is in flight.
    binding.rlPlaceholder.setVisibility(View.VISIBLE);
    binding.tvPlaceholder.setText(CommonUtil.Companion.getNextQuote(ScheduleCallBackActivity.this));
    binding.progressWheel.setVisibility(View.VISIBLE);
    binding.progressWheel.spin();
    binding.rlParent.setVisibility(View.GONE);
    CommonParams.Builder builder = new CommonParams.Builder();
    builder.add("YOUR_API_KEY", "apiKey");
    builder.add(userCacheManager.getToken(), "token");
    CommonParams commonParams = new CommonParams(builder);
    // The callback receives this activity twice, in two roles, along with the parameters in string
    // form.
    RestClient.getAPIService().getScheduleCallData(commonParams.getMap()).enqueue(new ScheduleCallDataCallback(this,
        this, commonParams.toString()));
    analytics = FirebaseAnalytics.getInstance(this);
    analytics.logEvent("ScheduleCall_view", null);
    binding.ivBackButton.setVisibility(View.VISIBLE);
    binding.ivBackButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    binding.tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        requestPhoneNumber();
      }
    });
    binding.tvChange.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        requestPhoneNumber();
      }
    });
    binding.rlPurpose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        toggleDropDown();
      }
    });
    binding.dropDown.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        toggleDropDown();
      }
    });
    binding.btnCallBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The phone is checked before the purpose. With both missing, only the empty-phone dialog
        // appears, and the purpose dialog shows once a phone exists.
        boolean valid = true;
        if (TextUtils.isEmpty(phoneNumber)) {
          new CommonDialog(ScheduleCallBackActivity.this).show(null, getString(R.string.error_phone_number_field_empty), getString(R.string.okay),
              true, new DialogButtonListener(0));
          valid = false;
        } else if (selectedPurpose == DEFAULT_PURPOSE_ID) {
          new CommonDialog(ScheduleCallBackActivity.this).show(null, getString(R.string.error_purpose_enter), getString(R.string.okay),
              true, new PurposeDialogButtonListener());
          valid = false;
        }
        if (valid) {
          CommonParams.Builder builder1 = new CommonParams.Builder();
          builder1.add("YOUR_API_KEY", "apiKey");
          builder1.add(userCacheManager.getToken(), "token");
          builder1.add(userName, "name");
          builder1.add(phoneNumber, "phone");
          // Only the purpose id varies here. The slot is always 0, and calldate and details are
          // always empty strings.
          builder1.add(selectedPurpose, "purpose");
          builder1.add(DEFAULT_PURPOSE_ID, "slot");
          builder1.add("", "calldate");
          builder1.add("", "details");
          CommonParams commonParams1 = new CommonParams(builder1);
          RestClient.getAPIService().scheduleCallApi(commonParams1.getMap()).enqueue(new ScheduleCallCallback(
              ScheduleCallBackActivity.this, ScheduleCallBackActivity.this,
              commonParams1.toString()));
        }
      }
    });

    binding.tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        requestPhoneNumber();

      }
    });

    // The tag records the arrow drawable id; toggleDropDown swaps the image but does not change
    // this tag.
    binding.dropDown.setTag(R.drawable.ic_arrow_down);

    // Registered inside onCreate because the Activity Result API requires registration before the
    // activity reaches STARTED.
    phonePickerLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {
          @Override
          public void onActivityResult(ActivityResult result) {
            // Only a RESULT_OK result that carries a data Uri changes anything. The label then
            // shows the Uri text, and phoneNumber keeps its previous value.
            if (result.getResultCode() == Activity.RESULT_OK) {
              Intent data = result.getData();
              if (data != null && data.getData() != null) {
                Uri resultUri = data.getData();
                binding.tvPhoneNumber.setText(resultUri.toString());
              }
            }
          }
        });

    // Turns focus into a click, so focusing the purpose row also toggles the drop-down.
    binding.rlPurpose.setOnFocusChangeListener(new FocusPerformClickListener());

    // Paired with the unregister in onDestroy, so the receiver lives exactly as long as this
    // activity instance.
    LocalBroadcastManager.getInstance(this)
        .registerReceiver(userDataReceiver, new IntentFilter("user_data_updated"));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(userDataReceiver);
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only a grant opens the dialer with the fixed number and closes this screen; a denial or an
    // empty result array leaves the screen as it is.
    if (requestCode == callPermissionRequestCode) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+91 0000000000", null));
        startActivity(intent);
        finish();
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The cache is re-read on every resume, so coming back from phone entry or verification
    // refreshes the labels.
    userData = userCacheManager.getUserData();
    if (userData != null) {
      // An unverified user sees the prompt and a Verify label, but phoneNumber is not cleared
      // here, so an earlier value can still pass the submit check.
      if (!userData.isMobileVerified()) {
        binding.tvPhoneNumber.setText(R.string.enter_phone_number);
        binding.tvPhoneNumber.setTextColor(getResources().getColor(R.color.gray_new));
        binding.tvChange.setText(R.string.verify);
      } else {
        // The number is rebuilt as "+code-number". For example, code "1" and number "5550100" give
        // "+1-5550100". With only a code, the field becomes "+1-" and the label keeps its old
        // text.
        phoneNumber = "";
        binding.tvChange.setText(R.string.change);
        if (!TextUtils.isEmpty(userData.getCountryCode())) {
          phoneNumber += "+" + userData.getCountryCode() + "-";
        }
        if (!TextUtils.isEmpty(userData.getPhoneNumber())) {
          phoneNumber += userData.getPhoneNumber();
          binding.tvPhoneNumber.setText(phoneNumber);
        }
      }
      if (!TextUtils.isEmpty(userData.getName())) {
        userName = userData.getName();
        binding.tvName.setText(userData.getName());
      }
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    // The SDK is fetched on every start. requestPhoneNumber depends on it, which works because
    // clicks arrive only after onStart.
    truecallerSdk = TruecallerSingleton.getInstance(this);
  }

  public final void toggleDropDown() {
    // The highlighted border is applied on every toggle, closing included, so it is never reset
    // here.
    binding.tvPurpose.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.blue_border_whitecard, null));
    if (!dropDownOpen) {
      binding.cvPurpose.setVisibility(View.VISIBLE);
      binding.dropDown.setImageResource(R.drawable.ic_keyboard_arrow_up_16dp);
      dropDownOpen = true;
    } else {
      binding.cvPurpose.setVisibility(View.GONE);
      binding.dropDown.setImageResource(R.drawable.ic_arrow_down);
      dropDownOpen = false;
    }
  }

  /**
   * Opens Truecaller when the SDK reports itself usable, and otherwise launches PhoneInputActivity
   * through phonePickerLauncher. Any exception triggers one identical retry, and a second failure
   * is only printed.
   */
  public final void requestPhoneNumber() {
    try {
      if (truecallerSdk.isUsable()) {
        analytics.logEvent("Phone_truecaller_view", null);
        truecallerSdk.getUserProfile(ScheduleCallBackActivity.this);
      } else {
        Intent intent = new Intent(ScheduleCallBackActivity.this, PhoneInputActivity.class);
        phonePickerLauncher.launch(intent);
       }
    } catch (Exception e) {
      try {
        if (truecallerSdk.isUsable()) {
          analytics.logEvent("Phone_truecaller_view", null);
          truecallerSdk.getUserProfile(ScheduleCallBackActivity.this);
        } else {
          Intent intent = new Intent(ScheduleCallBackActivity.this, PhoneInputActivity.class);
          phonePickerLauncher.launch(intent);
         }
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }
}
