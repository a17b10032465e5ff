/*
 * Hosts the analysis screen and turns list clicks into LiveData. Category and day clicks arrive
 * through the two listener methods, and each posts a new value to its public LiveData field. On
 * the first creation, onCreate places one AnalysisFragNewKot into frameBaseParent.
 */
package com.valmerix.ui.fragments

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import com.valmerix.databinding.BaseFragActivityBinding
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.model.FilterCat
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.viewholderk.CommonViewModel

class BaseFragActivity : Hilt_BaseFragActivity<BaseFragActivityBinding>(), CategoryClickListener,
    DayClickListener {

    override fun inflateBinding(): BaseFragActivityBinding {
        return BaseFragActivityBinding.inflate(layoutInflater)
    }


    private  val commonViewModel : CommonViewModel by viewModels {
        defaultViewModelProviderFactory
    }

    /**
     * These fields are public so that hosted fragments can observe them. postValue hands the value
     * to the main thread later, so if several clicks come quickly an observer may see only the
     * last one.
     */
    val selectedDay = MutableLiveData<Int>()
    val selectedCategory = MutableLiveData<FilterCat>()
    val courseDictionary = MutableLiveData<CourseDictionary>()

    override fun onCategoryClick(
        categoryName: String,
        designationValue: Int,
        workingDays: Int
    ) {
        Log.d("BaseActivity", "onItemClickOfCatogary: ......$designationValue")
        // Each click wraps its three arguments in a new FilterCat, even when they equal the
        // previous value.
        selectedCategory.postValue(FilterCat(categoryName,designationValue,workingDays))
    }

    override fun onDayClick(dayIndex: Int) {

        Log.d("BaseActivity", "onItemClickOfDays: ,..$dayIndex..")
        selectedDay.postValue(dayIndex)

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding.root is attached before the transaction, so that frameBaseParent is already in
        // the activity's view tree when the fragment is added.
        setContentView(binding.root)

        // The first onCreate adds a new AnalysisFragNewKot into frameBaseParent, with no tag.
        if (savedInstanceState == null) {
            val fragment  = AnalysisFragNewKot()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(binding.frameBaseParent.id,fragment,null)
                .commit()
        }
    }
}
