/*
 * Hosts an ebook store fragment from the appinapp package inside a single frame. onCreate inflates
 * the layout and reads the cached user's name, phone and email from a JSON string in private
 * preferences. It sets static state on the package's shared app instance and server config,
 * including the mode and base URL, and passes the same user and site values to the fragment as
 * arguments. The fragment is added only on a fresh start; after recreation the fragment manager
 * restores the earlier one.
 */
package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.valmerix.databinding.ActivityEbooksMainBinding;
import com.valmerix.datamodels.UserData;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.shared.helpers.misc.bundles.BundleHelper;

public class EbooksMainActivity extends AppCompatActivity {
    public ActivityEbooksMainBinding binding;
    public UserData userData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_ebooks_main, null, false);
        // ebookContainer is the only required view; if it is missing, the exception names its id.
        FrameLayout ebookContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ebookContainer);
        if (ebookContainer == null) {
            String resourceName = view.getResources().getResourceName(R.id.ebookContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout root = (ConstraintLayout) view;
        binding = new ActivityEbooksMainBinding(0, ebookContainer, root);
        setContentView(root);

        String name;
        String mobile;
        String email;

        // The file name is the plain concatenation "com.valmerix.humanitiesuser_data", with no
        // separator.
        SharedPreferences preferences = getSharedPreferences("com.valmerix.humanities" + "user_data", Context.MODE_PRIVATE);
        com.google.firebase.FirebaseApp.initializeApp(this);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        Gson mGson = gsonBuilder.create();
        String data = preferences != null ? preferences.getString("prefs_user_data", "") : null;
        // Precondition: a user must be cached. When prefs_user_data is empty, userData is null and
        // the getName call below throws NullPointerException.
        this.userData = !TextUtils.isEmpty(data) ? mGson.fromJson(data, new TypeToken<UserData>() {}.getType()) : null;
        name = this.userData.getName();
        mobile = this.userData.getPhoneNumber();
        email = this.userData.getEmail();

        int frameId = binding.ebookContainer.getId();

        String siteId = "YOUR_SITE_ID";
        String secret = "YOUR_SITE_SECRET";
        String UserName = name;
        String UserMobile = mobile;
        String UserEmail = email;

        // Reuses the shared instance across launches and creates it only when none exists yet.
        if (com.android.wonderslate.appinapp.AppInApp.instance == null) {
            com.android.wonderslate.appinapp.AppInApp.instance = new com.android.wonderslate.appinapp.AppInApp();
        }
        com.android.wonderslate.appinapp.AppInApp appInApp = com.android.wonderslate.appinapp.AppInApp.instance;
        // The second null check runs under the class lock, so concurrent callers create at most
        // one config instance.
        synchronized (com.android.wonderslate.appinapp.data.remote.ServerConfig.class) {
            if (com.android.wonderslate.appinapp.data.remote.ServerConfig.instance == null) {
                com.android.wonderslate.appinapp.data.remote.ServerConfig.instance = new com.android.wonderslate.appinapp.data.remote.ServerConfig();
            }
        }
        // The mode is fixed just before the switch, so the switch takes the PUBLISH case and sets
        // that base URL; the other cases matter only if this assignment changes.
        com.android.wonderslate.appinapp.data.remote.ServerConfig.mode = com.android.wonderslate.appinapp.data.remote.ServerConfig.Mode.PUBLISH;
        switch (com.android.wonderslate.appinapp.data.remote.ServerConfig.mode) {
            case QA:
                com.android.wonderslate.appinapp.data.remote.ServerConfig.baseUrl = "https://qa.wonderslate.com/";
                break;
            case QADEV:
                com.android.wonderslate.appinapp.data.remote.ServerConfig.baseUrl = "https://dev.wonderslate.com/";
                break;
            case STAGING:
                com.android.wonderslate.appinapp.data.remote.ServerConfig.baseUrl = "https://staging.wonderslate.com/";
                break;
            case PUBLISH:
                com.android.wonderslate.appinapp.data.remote.ServerConfig.baseUrl = "https://publish.wonderslate.com/";
                break;
            case LIVE:
                com.android.wonderslate.appinapp.data.remote.ServerConfig.baseUrl = "https://www.wonderslate.com/";
                break;
            case LOCAL:
                com.android.wonderslate.appinapp.data.remote.ServerConfig.baseUrl = getString(R.string.ebooks_local_url);
                break;
            default:
                break;
        }
        // The same user and site values are also put into the fragment arguments below.
        appInApp.userName = UserName;
        appInApp.userMobile = UserMobile;
        appInApp.userEmail = UserEmail;
        appInApp.siteId = siteId;
        appInApp.secret = secret;

        com.android.wonderslate.appinapp.views.EbooksStoreFragment ebooksFragment = new com.android.wonderslate.appinapp.views.EbooksStoreFragment();
        Bundle arguments = BundleHelper.bundleOf("siteId", siteId, "secret", secret);
        arguments.putString("userName", UserName);
        arguments.putString("userMobile", UserMobile);
        arguments.putString("userEmail", UserEmail);
        ebooksFragment.setArguments(arguments);
        // Set on every onCreate, even when the new fragment is not added below because state is
        // being restored.
        com.android.wonderslate.appinapp.views.EbooksStoreFragment.current = ebooksFragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the earlier fragment, and adding another
        // here would stack a duplicate in the same frame.
        if (savedInstanceState == null) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(frameId, ebooksFragment, "Ebooks");
            // With no back-stack entry, pressing back leaves the activity instead of removing the
            // fragment.
            transaction.disallowAddToBackStack();
            transaction.commit();
        }
    }
}
