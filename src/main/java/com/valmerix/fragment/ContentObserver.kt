/*
 * Observes a profile response for the comparison screen. It stores the user on the activity, then
 * writes the name and level into that screen's layout.
 */
package com.valmerix.fragment

import androidx.lifecycle.Observer
import com.valmerix.databinding.ActivityOtherProfileComparisonBinding
import com.valmerix.datamodels.UserData
import com.valmerix.ui.activities.NewCompProfileActivity
import retrofit2.Response

/** My own profile (2) on another user's profile: my name and level beside theirs. */
class ContentObserver(private val activity: NewCompProfileActivity, private val code: Int) :
    Observer<Response<UserData>> {
    override fun onChanged(value: Response<UserData>) {
        // A response without a body, such as an error status, leaves both the screen and
        // currentUserData unchanged.
        val user = value.body() ?: return
        activity.currentUserData = user
        // Throws ClassCastException if the activity's binding belongs to another layout.
        val views = activity.binding as ActivityOtherProfileComparisonBinding
        views.tvUserName1.text = user.name
        // The level is shown as its decimal digits, e.g. 7 becomes "7".
        views.tvUserLevel.text = user.levelNew.toString()
    }
}
