/*
 * Shows three fixed slide layouts in a swipeable ViewPager. onCreate fills layoutIds before
 * attaching the adapter. The inner adapter reads that array from the enclosing activity, both for
 * its page count and for the layout it inflates at each position.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.humanities.R;

public class StreakSliderActivity extends AppCompatActivity {

  private ViewPager pager;
  private int[] layoutIds;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_streak_slider);
    pager = (ViewPager) findViewById(R.id.viewPager);
    // Array order sets page order, so position 0 inflates streak_slide_1 and position 2 inflates
    // streak_slide_3.
    layoutIds = new int[]{
        R.layout.streak_slide_1,
        R.layout.streak_slide_2,
        R.layout.streak_slide_3};

    StreakSliderActivity.SlidePagerAdapter adapter = new StreakSliderActivity.SlidePagerAdapter();
    pager.setAdapter(adapter);
  }

  /**
   * Inner, not static, so it can read layoutIds from the activity; every page is inflated afresh,
   * and destroyItem removes it.
   */
  public class SlidePagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    @Override
    public int getCount() {
      return layoutIds.length;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Passing false leaves attaching to the addView call below. The returned object is therefore
      // the page view itself, which isViewFromObject matches by identity.
      View view = inflater.inflate(layoutIds[position], container, false);
      container.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
      container.removeView((View) obj);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
      return v == obj;
    }


  }
}
