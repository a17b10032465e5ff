/*
 * Caches the signed-in user as Gson JSON in a private SharedPreferences file, under a current-user
 * key and a previous-login key. storeUser writes both keys and then may ask Firebase Messaging for
 * a device token, handing it to TokenUpdateListener, but only when a timestamp in the default
 * preferences is more than a day old. Every read property parses the JSON again, so the UserData
 * it returns is a fresh object, and edits to it last only if written back through storeUser or
 * saveUserData. clearUserData removes only the current-user key, which leaves the previous login
 * in place for the coupon carry-over in storeUser.
 */
package com.valmerix.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import androidx.preference.PreferenceManager
import com.valmerix.datamodels.UserData
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * This suppresses the lint warning for commit(): clearUserData writes synchronously, while the
 * other writes use apply().
 */
@SuppressLint("ApplySharedPref")
class UserCacheManager(@JvmField val context: Context?) {
    @JvmField
    val preferences: SharedPreferences? = this.context?.getSharedPreferences("com.valmerix.humanitiesuser_data", Context.MODE_PRIVATE)
    @JvmField
    val gson: Gson

    init {
        if (this.context != null) FirebaseApp.initializeApp(context)
        val gsonBuilder = GsonBuilder()
        // serializeNulls writes null fields as JSON null instead of leaving them out, for example
        // the coupon code that saveUserData clears.
        gsonBuilder.serializeNulls()
        this.gson = gsonBuilder.create()
    }

    fun refreshDeviceToken(k: UserData?) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(
            context!!
        )

        //get last api hit time
        val lastHitTime = prefs.getLong("update_device_token_hit", 0)

        //1 days = 86400000 ms
        if (System.currentTimeMillis() - lastHitTime > (86400000)) {
            // Any exception while requesting the token is swallowed here, so a Firebase failure
            // does not reach storeUser.
            try {
                val messaging = FirebaseMessaging.getInstance()
                val task: Task<String> = messaging.token
                task.addOnCompleteListener(
                    TokenUpdateListener(
                        this,
                        k
                    )
                )
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Re-reads the stored user, clears its coupon code and writes it under both keys. With nothing
     * stored, Gson writes the text null, which userData later parses back to null.
     */
    fun saveUserData() {
        val d = userData
        d?.setCouponCode(null)
        preferences?.edit()?.putString("prefs_user_data", gson.toJson(d))?.apply()
        preferences?.edit()?.putString("prefs_previous_login", gson.toJson(d))?.apply()
    }

    /**
     * JvmName renames the generated getter so that, on the JVM, it does not clash with the
     * explicit getToken() below; userData and userName do the same.
     */
    @get:JvmName("tokenValue")
    val token: String
        get() {
            // The token comes from the stored JSON parsed through userData. Any exception, such as
            // malformed JSON, is printed and gives an empty string.
            return try {
                if (userData != null) userData!!.getToken()
                else {
                    val userString = preferences?.getString("prefs_user_data", "")
                    val m = if (TextUtils.isEmpty(userString)) null else gson.fromJson<UserData>(userString, object : TypeToken<UserData?>() {}.type)
                    (if (m != null) m.getToken() else "") ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

    val previousLogin: UserData?
        get() {
            val userString = preferences?.getString("prefs_previous_login", "")
            return if (TextUtils.isEmpty(userString)) null else gson.fromJson(userString, object : TypeToken<UserData?>() {}.type)
        }

    @get:JvmName("userDataValue")
    val userData: UserData?
        get() {
            val userString = preferences?.getString("prefs_user_data", "")
            return if (TextUtils.isEmpty(userString)) null else gson.fromJson(userString, object : TypeToken<UserData?>() {}.type)
        }

    // Callers read these both as properties and through getters written as functions.
    fun getToken(): String = token
    fun getUserData(): UserData? = userData
    fun getUserName(): String = userName

    /**
     * Returns 0 when no user is stored.
     */
    fun getUserId(): Long {
        val userData = userData
        return userData?.getUserId() ?: 0L
    }

    @get:JvmName("userNameValue")
    val userName: String
        get() {
            return try {
                val m = userData
                (if (m != null) m.getName() else "") ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

    /**
     * True only when a user is stored and its purchased-course list is non-null and non-empty.
     */
    fun hasItems(): Boolean {
        val k = userData
        return k != null && k.getPurchasedCourses() != null && k.getPurchasedCourses().size != 0
    }

    /**
     * When context is null, both writes are skipped. refreshDeviceToken's context!! then throws
     * NullPointerException, which the second catch logs.
     */
    fun storeUser(userData: UserData?) {
        var k = try {
            val previousLogin = this.previousLogin

            // Keeps the previous login's coupon code when the new data has none, so logging in
            // again doesn't erase it.
            if (userData?.getCouponCode().isNullOrEmpty() && previousLogin != null && userData != null) userData.setCouponCode(previousLogin.getCouponCode())
            // One fixed account address gets an empty, unverified phone number before it is saved.
            if (userData != null && userData.getEmail().equals("tester+22@mail.example", ignoreCase = true)) {
                userData.setPhoneNumber("")
                userData.setMobileVerified(false)
            }
            userData
        } catch (e: NullPointerException) {
            Log.e("pp", "error")
            // A NullPointerException while merging ends the call before anything is written.
            return
        }
        try {
            // Both keys get the same JSON. They differ only after clearUserData removes the
            // current-user key.
            preferences?.edit()?.putString("prefs_user_data", gson.toJson(k))?.apply()
            preferences?.edit()?.putString("prefs_previous_login", gson.toJson(k))?.apply()

            refreshDeviceToken(k)
        } catch (e: NullPointerException) {
            Log.e("pp", "error")
        }
    }

    fun clearUserData() {
        // Written synchronously with commit. prefs_previous_login is kept so the next storeUser
        // can restore the coupon code.
        preferences?.edit()?.remove("prefs_user_data")?.commit()
    }
}
