/*
 * Click listener that, for action 7 only, opens the store page through a VIEW intent started from
 * the given fragment.
 */
package com.valmerix.activity

import com.valmerix.humanities.R
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

/** 7: the banner that suggests the main app opens its store page. */
class NavigateClickListener(private val fragment: Fragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action != 7) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"))
        // resolveActivity is null when no installed app handles the link, and starting the intent
        // then would throw ActivityNotFoundException, so a toast shows instead.
        if (intent.resolveActivity(view.context.packageManager) != null) {
            fragment.startActivity(intent)
        } else {
            Toast.makeText(view.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
        }
    }
}
