package com.valmerix.activity

import com.valmerix.humanities.R
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.adapter.ContentAdapter

/** On a course tab, 4 shows the items already done (attempted tests, viewed documents and videos). */
class ToggleClickListener(private val fragment: Fragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 4) filterCourseTab(fragment, true)
    }
}

/** The tab's list keeps only the done items, or only the others, and the chosen filter is marked. */
internal fun filterCourseTab(fragment: Fragment, done: Boolean) {
    val root = fragment.view ?: return
    (root.findViewById<RecyclerView>(R.id.rvCourseContents)?.adapter as? ContentAdapter)?.filterDone(done)
    root.findViewById<View>(R.id.tvAttempted)?.isSelected = done
    root.findViewById<View>(R.id.tvNotAttempted)?.isSelected = !done
}
