/*
 * Serves a fixed array of fragments to a ViewPager and supplies the tab title for each page from a
 * parallel array.
 */
package cn.fennoto.jiajia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] listFragments;

    /**
     * Indexed with the same positions as listFragments, so it needs at least as many entries;
     * getCount follows the fragment array only.
     */
    private String[] title;

    public ViewPagerAdapter(FragmentManager fm, Fragment[] listFragments, String[] title) {
        super(fm);
        this.listFragments = listFragments;
        this.title = title;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragments[position];
    }

    @Override
    public int getCount() {
        return listFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

}
