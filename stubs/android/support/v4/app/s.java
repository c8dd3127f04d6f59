// Stand-in for the support-v4 FragmentPagerAdapter (obfuscated name s, getItem as a(int)): each page is a fragment added into the pager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class s extends PagerAdapter {
    private final m manager;

    public s(m manager) {
        this.manager = manager;
    }

    public abstract Fragment a(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = a(position);
        manager.beginTransaction().add(container.getId(), fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the fragment, where the library only detaches it and keeps it for reuse.
        manager.beginTransaction().remove((Fragment) object).commit();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
