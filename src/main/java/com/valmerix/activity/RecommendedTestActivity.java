package com.valmerix.activity;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.fragment.TestAttemptsFragment;
import com.valmerix.humanities.R;
import com.valmerix.model.FilterCat;
import com.valmerix.util.UserCacheManager;

/**
 * The tests screen of the Learn header: the user's attempted tests (TestAttemptsFragment), each
 * to retake or see the result of. The analysis fragment, when it is hosted here, reads the filters
 * and the enrolled courses from it, as it does from BaseFragActivity.
 */
public class RecommendedTestActivity extends BaseActivity {
    public final MutableLiveData<Integer> selectedDay = new MutableLiveData<>();
    public final MutableLiveData<FilterCat> selectedCategory = new MutableLiveData<>();
    public final MutableLiveData<CourseDictionary> courseDictionary = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_test);
        setTitle(R.string.recommended_tests);
        if (savedInstanceState == null) {
            String userId = String.valueOf(new UserCacheManager(this).getUserId());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flContainer, TestAttemptsFragment.newInstance(userId, true))
                    .commit();
        }
    }
}
