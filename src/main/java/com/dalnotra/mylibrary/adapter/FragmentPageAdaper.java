/*
 * Pager adapter that serves a caller-supplied list of fragments by position; a null list yields
 * zero pages.
 */
package com.dalnotra.mylibrary.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentPageAdaper extends FragmentPagerAdapter {

  private List<Fragment> fragments;

  @Override
  public int getCount() {
    return fragments != null ? fragments.size() : 0;
  }

  @Override
  public Fragment getItem(int position) {
    // The pager asks only for positions below getCount, so the list is non-null here.
    return fragments.get(position);
  }

  protected FragmentPageAdaper(FragmentManager fm, List<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }
}
