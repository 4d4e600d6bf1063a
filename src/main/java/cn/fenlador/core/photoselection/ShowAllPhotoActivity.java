/*
 * Shows one folder's ImageItems in a GridView through AlbumGridViewAdapter, in a mode chosen by
 * BitmapUtil.isMulti when the screen is built. The items arrive in the static pendingItems, which
 * parseIntent takes and clears, and the bucket name comes in the Intent as the title. In multi
 * mode the adapter's check-box callback keeps each item's flag and the shared tempSelectBitmap in
 * step and refreshes the confirm text. In single mode a grid tap returns the file path at once.
 */
package cn.fenlador.core.photoselection;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.GridView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.data.entity.media.ImageItem;
import cn.fenlador.baselib.utils.BitmapUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.photo.adapter.AlbumGridViewAdapter;

import java.util.ArrayList;

/**
 * The pictures of one folder. Single-select (BitmapUtil.isMulti off): a tap returns the picture
 * under "imagepath" with RESULT_OK. Multi-select: the check boxes fill the shared selection
 * BitmapUtil.tempSelectBitmap (at most 5) and "确定" returns RESULT_OK.
 */
public class ShowAllPhotoActivity extends BaseActivity {

    private static final int MAX_SELECT = 5;

    /** Handed over in memory, like the buckets of ImageFileActivity. */
    private static ArrayList<ImageItem> pendingItems;

    private String bucketName;
    private ArrayList<ImageItem> items = new ArrayList<>();
    private ToolbarWrapper toolbar;

    public static void startShowAllPhotoActivity(Activity activity, String bucketName, ArrayList<ImageItem> items, int reqCode) {
        // The caller's list is kept by reference, so the grid works on that same list.
        pendingItems = items;
        Intent intent = new Intent(activity, ShowAllPhotoActivity.class);
        intent.putExtra("bucketName", bucketName);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_show_all_photo;
    }

    @Override
    protected void parseIntent(Intent intent) {
        bucketName = intent.getStringExtra("bucketName");
        if (pendingItems != null) {
            items = pendingItems;
            pendingItems = null;
        }
    }

    @Override
    protected void initToolbar() {
        toolbar = ToolbarWrapper.wrapper(this)
                .centerTitle(bucketName)
                .showNavIcon();
        // The confirm button exists only in multi mode; single mode returns on a tap.
        if (BitmapUtil.isMulti) {
            toolbar.rightText(getString(R.string.confirm), view -> {
                setResult(RESULT_OK);
                finish();
            });
        }
    }

    @Override
    protected void initView() {
        GridView gridView = findViewById(R.id.gv_photo_view);
        AlbumGridViewAdapter adapter = new AlbumGridViewAdapter(this, items, BitmapUtil.tempSelectBitmap, !BitmapUtil.isMulti);
        gridView.setAdapter(adapter);
        if (BitmapUtil.isMulti) {
            adapter.setOnItemClickListener((position, isChecked, checkBox) -> {
                ImageItem item = items.get(position);
                // Checking a box at the cap resets it, shows the toast and stores nothing;
                // unchecking is always allowed.
                if (isChecked && BitmapUtil.tempSelectBitmap.size() >= MAX_SELECT) {
                    checkBox.setChecked(false);
                    ToastUtil.show(getString(R.string.only_choose_num));
                    return;
                }
                item.setSelected(isChecked);
                if (isChecked) {
                    // The contains test keeps the selection free of duplicates when an item
                    // already chosen elsewhere is checked again.
                    if (!BitmapUtil.tempSelectBitmap.contains(item)) {
                        BitmapUtil.tempSelectBitmap.add(item);
                    }
                } else {
                    BitmapUtil.tempSelectBitmap.remove(item);
                }
                updateConfirm();
            });
            // Shows the count of any selection made before this screen opened.
            updateConfirm();
        } else {
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                String path = items.get(position).filePath;
                // A tap on an item with an empty path is ignored and the screen stays open.
                if (!TextUtils.isEmpty(path)) {
                    Intent data = new Intent();
                    data.putExtra("imagepath", path);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }

    private void updateConfirm() {
        int count = BitmapUtil.tempSelectBitmap.size();
        toolbar.rightText(count > 0 ? String.format(getString(R.string.confirm_param), String.valueOf(count))
                : getString(R.string.confirm));
    }
}
