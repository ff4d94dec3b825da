/*
 * Pager adapter that shows a caller-supplied list of pre-built views, adding a view to the pager
 * when its page is created and removing it when the page is destroyed; the view itself serves as
 * the page key.
 */
package com.dalnotra.mylibrary.adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

  private List<View> views;

  public ViewPagerAdapter(List<View> views) {
    this.views = views;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object obj) {
    ((ViewPager) container).removeView(views.get(position));
  }

  @Override
  public int getCount() {
    return views != null ? views.size() : 0;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Titles are just the index, e.g. position 2 gives "view2".
    return "view" + position;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    ((ViewPager) container).addView(views.get(position));
    return views.get(position);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Works because instantiateItem returns the view itself as the page object.
    return view == object;
  }

}
