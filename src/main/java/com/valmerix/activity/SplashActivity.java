package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.UserData;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * The launcher. With a stored session it opens HomeActivity at once; without one it shows the
 * sign-in form, signs in against the server and stores the user it answers with, and the user's
 * class. It counts each launch. The "logout" extra ends the stored session first. A link handed
 * over as the intent's data (a notification tapped while signed out) opens once the user is in.
 */
public class SplashActivity extends AppCompatActivity {

    private UserCacheManager userCacheManager;
    private EditText etEmail, etPassword;
    private TextView tvError;
    private Button btnSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userCacheManager = new UserCacheManager(this);
        // each start of the app is a launch (read by Home and Learn, cleared on logout)
        SharedPreferences appRater = getSharedPreferences("apprater", 0);
        appRater.edit().putLong("launch_count", appRater.getLong("launch_count", 0) + 1).apply();
        if (getIntent().getBooleanExtra("logout", false)) {
            userCacheManager.clearUserData();
        }
        if (userCacheManager.getUserId() > 0) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_splash);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        tvError = findViewById(R.id.tvError);
        btnSignIn = findViewById(R.id.btnSignIn);
        btnSignIn.setOnClickListener(v -> signIn());
    }

    private void signIn() {
        String login = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString();
        tvError.setVisibility(View.GONE);
        btnSignIn.setEnabled(false);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(login, login.contains("@") ? "email" : "phoneNumber");
        builder.add(password, "password");
        RestClient.getApiService().signIn(new CommonParams(builder).getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSignedIn, this::onSignInFailed);
    }

    private void onSignedIn(UserData userData) {
        userCacheManager.storeUser(userData);
        // the user's class, read from the default preferences by Home and the content screens
        if (!TextUtils.isEmpty(userData.getCatId())) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("catId", userData.getCatId())
                    .putString("catName", userData.getCatName()).apply();
        }
        openHome();
    }

    private void onSignInFailed(Throwable error) {
        btnSignIn.setEnabled(true);
        String message = error.getMessage();
        if (error instanceof HttpException && ((HttpException) error).response().errorBody() != null) {
            try {
                message = ((HttpException) error).response().errorBody().string();
            } catch (Exception ignored) {
            }
        }
        showError(message);
    }

    private void showError(String message) {
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }

    private void openHome() {
        startActivity(new Intent().setClassName(this, "com.valmerix.activity.HomeActivity"));
        // a notification's link tapped while signed out opens on top of Home, as it would have
        Intent target = getIntent().getData() == null ? null : CommonUtil.Companion.parseUri(this, getIntent().getData());
        if (target != null) {
            startActivity(target);
        }
        finish();
    }
}
