package com.valmerix.ui.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.humanities.R

/**
 * The analysis screen's category filter: all categories, then each category of "CAT_LIST". The
 * pick goes to the host activity (CategoryClickListener) as its name, id and position (0 = all).
 */
class CategoryFilterDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val categories = arguments?.getSerializable("CAT_LIST") as? ArrayList<CourseDictionary.UserCategoriesOfInterest>
            ?: ArrayList()
        val names = arrayOf("All Exams") + categories.map { it.catName ?: "" }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.select_category)
            .setItems(names) { _, which ->
                val catId = if (which == 0) 0 else categories[which - 1].catId
                (activity as? CategoryClickListener)?.onCategoryClick(names[which], catId, which)
            }
            .create()
    }
}
