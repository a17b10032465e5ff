package com.valmerix.ui

import com.valmerix.humanities.R
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.valmerix.databinding.TabLayoutBinding
import com.valmerix.ui.base.BaseActivityKot
import com.valmerix.viewmodels.AnalysisViewModel
import com.google.android.play.core.assetpacks.z0

/**
 * Activity with three fixed tabs that shows a toast when a tab is selected.
 */
class TabLayout : BaseActivityKot<TabLayoutBinding>() {


    private val viewModel: AnalysisViewModel by viewModels()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * This runs on every start, not only the first. Each return from the stopped state adds three
     * more tabs and another listener.
     */
    override fun onStart() {
        super.onStart()
        with(binding) {
            val tabOne = tabLView.k()
            tabOne.c("Tab 1")
            tabLView.b(tabOne)
            val tabTwo = tabLView.k()
            tabTwo.c("Tab 2")
            tabLView.b(tabTwo)
            val tabThree = tabLView.k()
            tabThree.c("Tab 3")
            tabLView.b(tabThree)
            tabLView.a(object : com.google.android.material.tabs.TabLayout.d {
                override fun a(tab: com.google.android.material.tabs.TabLayout.g) {}
                override fun b(tab: com.google.android.material.tabs.TabLayout.g) {
                    // The branch uses selectedTabPosition, not the tab argument. Positions other
                    // than 0, 1 and 2 show nothing.
                    when(binding.tabLView.selectedTabPosition) {
                        DEFAULT_POSITION -> {
                            Toast.makeText(this@TabLayout,"0", Toast.LENGTH_SHORT).show()
                        }
                        1 -> {
                            Toast.makeText(this@TabLayout,"1", Toast.LENGTH_SHORT).show()
                        }
                        2 -> {
                            Toast.makeText(this@TabLayout,"3", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                override fun c() {}
            })
        }
    }

    /**
     * tabLView is the only required view. The inflated root must be a ConstraintLayout.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.tab_layout_diff, null, false)
        val tabLView = R.id.tabLView
        val layout = z0.j(tabLView, view) as com.google.android.material.tabs.TabLayout?
        if (layout == null) {
            val resourceName = view.resources.getResourceName(tabLView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return TabLayoutBinding(view as ConstraintLayout, layout)
    }
}
