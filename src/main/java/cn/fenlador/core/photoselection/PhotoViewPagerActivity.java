/*
 * Pages through a list of ImageItems in a ViewPager, one ImageView per page, and lets the user
 * toggle the shown item in the shared BitmapUtil.tempSelectBitmap. The list travels in the static
 * pendingItems, which startPhotoViewPagerActivity sets and parseIntent takes and clears; only the
 * start position goes in the Intent. showState keeps the check box, the "n/total" title and the
 * confirm text in step after each page change and toggle. The confirm button sets RESULT_OK with
 * no data, so the caller reads the shared selection.
 */
package cn.fenlador.core.photoselection;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.data.entity.media.ImageItem;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.BitmapUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;

import java.util.ArrayList;

/**
 * Pages through pictures of the multi-select album. The check box adds the shown picture to (or
 * takes it out of) the shared selection BitmapUtil.tempSelectBitmap, at most 5; "确定(n)" returns
 * RESULT_OK so the album sends the selection; back keeps the selection and returns nothing.
 */
public class PhotoViewPagerActivity extends BaseActivity {

    private static final int MAX_SELECT = 5;

    /** Handed over in memory: the lists are the album's own (too big for an Intent). */
    private static ArrayList<ImageItem> pendingItems;

    /**
     * If nothing was handed over it stays empty, and initView then closes the screen.
     */
    private ArrayList<ImageItem> items = new ArrayList<>();
    private int startPosition;
    private ToolbarWrapper toolbar;
    private CheckBox cbSelect;
    private ViewPager viewPager;

    public static void startPhotoViewPagerActivity(Activity activity, ArrayList<ImageItem> items, int reqCode) {
        // Starts on the first page.
        startPhotoViewPagerActivity(activity, items, reqCode, 0);
    }

    public static void startPhotoViewPagerActivity(Activity activity, ArrayList<ImageItem> items, int reqCode, int position) {
        // a copy: the preview of the selection must not change while the selection changes
        pendingItems = items == null ? new ArrayList<>() : new ArrayList<>(items);
        Intent intent = new Intent(activity, PhotoViewPagerActivity.class);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo_view_pager;
    }

    @Override
    protected void parseIntent(Intent intent) {
        if (pendingItems != null) {
            // Taking and clearing the static at once means a later launch never sees a stale list
            // and the list is not kept alive by the class.
            items = pendingItems;
            pendingItems = null;
        }
        // Clamps into range: position 7 with 5 items gives min(7,4)=4; with no items min(x,-1)=-1
        // and then max gives 0.
        startPosition = Math.max(0, Math.min(intent.getIntExtra("position", 0), items.size() - 1));
    }

    @Override
    protected void initToolbar() {
        toolbar = ToolbarWrapper.wrapper(this)
                .showNavIcon()
                .rightText(getString(R.string.confirm), view -> {
                    setResult(RESULT_OK);
                    finish();
                });
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewPager);
        cbSelect = findViewById(R.id.checkbox);
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showState(position);
            }
        });
        // Toggles the item on the page shown at the moment of the click.
        cbSelect.setOnClickListener(v -> toggleSelection(viewPager.getCurrentItem()));
        // The adapter and listeners are set before this check, so an empty list shows nothing
        // before the screen closes.
        if (items.isEmpty()) {
            finish();
            return;
        }
        viewPager.setCurrentItem(startPosition, false);
        // Called directly because ViewPager fires onPageSelected only when the item changes, which
        // does not happen for a start page of 0.
        showState(startPosition);
    }

    private void toggleSelection(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        ImageItem item = items.get(position);
        // Membership uses the list's contains, that is, ImageItem equality.
        if (BitmapUtil.tempSelectBitmap.contains(item)) {
            item.setSelected(false);
            BitmapUtil.tempSelectBitmap.remove(item);
        } else if (BitmapUtil.tempSelectBitmap.size() >= MAX_SELECT) {
            ToastUtil.show(getString(R.string.only_choose_num));
        } else {
            item.setSelected(true);
            BitmapUtil.tempSelectBitmap.add(item);
        }
        showState(position);
    }

    private void showState(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        ImageItem item = items.get(position);
        // Checked only when the item's own flag and its presence in the shared list agree.
        cbSelect.setChecked(item.isSelected() && BitmapUtil.tempSelectBitmap.contains(item));
        toolbar.centerTitle((position + 1) + "/" + items.size());
        int count = BitmapUtil.tempSelectBitmap.size();
        // Shows the count in the confirm text once anything is selected, and the plain text
        // otherwise.
        toolbar.rightText(count > 0 ? String.format(getString(R.string.confirm_param), String.valueOf(count))
                : getString(R.string.confirm));
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh ImageView for each page; destroyItem removes it again, and the view itself
            // is the key object that isViewFromObject compares.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.displayImage(imageView, items.get(position).filePath);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
