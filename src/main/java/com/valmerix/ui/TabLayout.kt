/*
 * Shows a screen holding one Material tab strip. inflateBinding pulls tabLView from
 * tab_layout_diff, and onStart adds three text tabs and a selection listener. Each selection shows
 * a short toast whose text is picked by the selected position.
 */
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
import androidx.viewbinding.ViewBindings

/**
 * This class shares its simple name with the Material TabLayout, which is why the widget types
 * below are written with their full package name.
 */
class TabLayout : BaseActivityKot<TabLayoutBinding>() {


    private val viewModel: AnalysisViewModel by viewModels()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onStart() {
        super.onStart()
        with(binding) {
            val tabOne = tabLView.newTab()
            tabOne.setText("Tab 1")
            tabLView.addTab(tabOne)
            val tabTwo = tabLView.newTab()
            tabTwo.setText("Tab 2")
            tabLView.addTab(tabTwo)
            val tabThree = tabLView.newTab()
            tabThree.setText("Tab 3")
            tabLView.addTab(tabThree)
            tabLView.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {}
                override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                    // The branch reads selectedTabPosition from the view rather than the tab
                    // argument. Position 0 matches DEFAULT_POSITION, and any position beyond 2
                    // shows no toast.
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
                override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {}
            })
        }
    }

    /**
     * Fails fast with a NullPointerException naming tabLView when the layout lacks that view. The
     * root is cast to ConstraintLayout, so a layout with any other root type throws
     * ClassCastException.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.tab_layout_diff, null, false)
        val tabLView = R.id.tabLView
        val layout = ViewBindings.findChildViewById<com.google.android.material.tabs.TabLayout>(view, tabLView)
        if (layout == null) {
            val resourceName = view.resources.getResourceName(tabLView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return TabLayoutBinding(view as ConstraintLayout, layout)
    }
}
