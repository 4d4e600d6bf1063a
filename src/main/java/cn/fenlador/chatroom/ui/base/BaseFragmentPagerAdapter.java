/*
 * Pager adapter that keeps its own copy of a fragment list and adds or reattaches each page's
 * fragment itself through the given FragmentManager. Since every item reports POSITION_NONE,
 * replaceFragments followed by notifyDataSetChanged makes the pager rebuild every page from the
 * new list.
 */
package cn.fenlador.chatroom.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled only by copying from caller lists, so later edits to a caller's list do not reach the
     * pager.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private String[] titles;

    public BaseFragmentPagerAdapter(FragmentManager fm, @NonNull List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        setFragmentsAndTitles(fragments, null);
    }

    private void setFragmentsAndTitles(List<Fragment> fragments, String[] titles) {
        this.fragments.addAll(fragments);
        this.titles = titles;
    }

    /**
     * 根据容器id与条目id生成Fragment的Tag
     */
    private static String makeFragmentName(int viewId, long index){
        return "android:switcher:"+viewId+":"+index;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are set, the array needs an entry for every position; the constructor passes
        // null, so each title is an empty string.
        return (titles == null || titles.length == 0) ? "" : titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = getItem(position);
        // A fragment the manager already knows is attached again; a new one is added into the
        // container, tagged from the container id and item id.
        if (fragment.isAdded() || fragment.isDetached()) {
            ft.attach(fragment);
        } else {
            ft.add(container.getId(), fragment, makeFragmentName(container.getId(), getItemId(position)));
        }
        ft.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return super.isViewFromObject(view, object);
    }

    public void replaceFragments(List<Fragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }
}
