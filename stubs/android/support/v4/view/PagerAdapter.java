// Stand-in for the support-v4 PagerAdapter: gives ViewPager its pages and tells it of data changes.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Has no notifyDataSetChanged or update callbacks, unlike the library's PagerAdapter.
 */
public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1, POSITION_NONE = -2;
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
