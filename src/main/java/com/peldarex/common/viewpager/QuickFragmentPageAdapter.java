/*
 * Serves a caller-supplied fragment list to a ViewPager by position. Titles come from the parallel
 * array when one is given, else from the default implementation.
 */
package com.peldarex.common.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通用的Fragment分页适配器，可选标题
 */

public class QuickFragmentPageAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> mList;
    private String[] mStrings;

    public QuickFragmentPageAdapter(FragmentManager fm, List<T> mList, String[] titles) {
        super(fm);
        this.mList = mList;
        this.mStrings = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // 判断标题数组是否为空
        if (mStrings == null) {
            return super.getPageTitle(position);
        }
        // The array must have an entry for every position in the list, or this index throws.
        return mStrings[position];
    }
}
