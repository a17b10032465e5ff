package com.valmerix.ui.fragments

/** The host of the analysis screen hears the category picked in its category filter. */
interface CategoryClickListener {
    fun onCategoryClick(categoryName: String, designationValue: Int, workingDays: Int)
}

/** The host of the analysis screen hears the duration picked in its time filter (0..3). */
interface DayClickListener {
    fun onDayClick(dayIndex: Int)
}
