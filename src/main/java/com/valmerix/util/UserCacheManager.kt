package com.valmerix.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import androidx.preference.PreferenceManager
import com.valmerix.activity.TokenFetchRunnable
import com.valmerix.datamodels.UserData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

@SuppressLint("ApplySharedPref")
class UserCacheManager(@JvmField val context: Context?) {
    @JvmField
    val preferences: SharedPreferences? = this.context?.getSharedPreferences("com.valmerix.humanitiesuser_data", Context.MODE_PRIVATE)
    @JvmField
    val gson: Gson

    init {
        if (this.context != null) com.google.firebase.e.e(context)
        val gsonBuilder = GsonBuilder()
        gsonBuilder.c()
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
            // Any failure while getting the token is swallowed, so a refresh never throws to the
            // caller.
            try {
                val messaging = FirebaseMessaging.getInstance()
                val iid = messaging.iid
                val task: Task<String>
                if (iid != null) {
                    task = iid.tokenTask
                } else {
                    // Without an instance id the token is fetched in the background
                    val completionSource = TaskCompletionSource<String>()
                    messaging.h.execute(TokenFetchRunnable(2, messaging, completionSource))
                    task = completionSource.task
                }
                // The token is handed to TokenUpdateListener together with the user it was
                // requested for.
                task.g(
                    TokenUpdateListener(
                        this,
                        k
                    )
                )
            } catch (ignored: Exception) {
            }
        }
    }

    fun saveUserData() {
        val d = userData
        d?.O(null)
        // Both keys get the same JSON. The second survives clearUserData, which removes only the
        // first.
        preferences?.edit()?.putString("prefs_user_data", gson.toJson(d))?.apply()
        preferences?.edit()?.putString("prefs_previous_login", gson.toJson(d))?.apply()
    }

    val token: String
        get() {
            // A missing user gives an empty token, and so does any parse or access error, instead
            // of throwing.
            return try {
                if (userData != null) userData!!.u()
                else {
                    val userString = preferences?.getString("prefs_user_data", "")
                    val m = if (TextUtils.isEmpty(userString)) null else gson.fromJson<UserData>(userString, object : TypeToken<UserData?>() {}.type)
                    (if (m != null) m.u() else "") ?: ""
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

    val userData: UserData?
        get() {
            val userString = preferences?.getString("prefs_user_data", "")
            return if (TextUtils.isEmpty(userString)) null else gson.fromJson(userString, object : TypeToken<UserData?>() {}.type)
        }

    /**
     * 0 means no user is stored.
     */
    fun getUserId(): Long {
        val userData = userData
        return userData?.v() ?: 0L
    }

    val userName: String
        get() {
            return try {
                val m = userData
                (if (m != null) m.p() else "") ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

    fun hasItems(): Boolean {
        val k = userData
        return k != null && k.b() != null && k.b().size != 0
    }

    fun storeUser(userData: UserData?) {
        var k = try {
            val previousLogin = this.userData

            // Keeps the previous login's w() when the new data has none, so logging in again
            // doesn't erase it.
            if (userData?.w().isNullOrEmpty() && previousLogin != null && userData != null) userData.O(previousLogin.w())
            // One fixed account address gets L("") and I(false) before it is saved.
            if (userData != null && userData.f().equals("tester+22@mail.example", ignoreCase = true)) {
                userData.L("")
                userData.I(false)
            }
            userData
        } catch (e: NullPointerException) {
            Log.e("pp", "error")
            return
        }
        try {
            preferences?.edit()?.putString("prefs_user_data", gson.toJson(k))?.apply()
            preferences?.edit()?.putString("prefs_previous_login", gson.toJson(k))?.apply()

            refreshDeviceToken(k)
        } catch (e: NullPointerException) {
            Log.e("pp", "error")
        }
    }

    /**
     * commit writes synchronously, so a read right after sees the removal. The previous login
     * entry stays.
     */
    fun clearUserData() {
        preferences?.edit()?.remove("prefs_user_data")?.commit()
    }
}
