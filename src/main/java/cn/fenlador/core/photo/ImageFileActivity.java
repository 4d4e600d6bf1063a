/*
 * Shows album folders from a static bucket list that the launchers fill before starting the
 * screen. The list is shared across instances and is dropped only when the screen really finishes.
 * Tapping a folder opens the full photo list under request code 3000. An OK result from that
 * screen is forwarded with any "imagepath" extra. Cancel and back both reset the shared selection
 * and return RESULT_OK with no data.
 */
package cn.fenlador.core.photo;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.data.entity.media.ImageBucket;
import cn.fenlador.baselib.data.entity.media.ImageItem;
import cn.fenlador.baselib.utils.BitmapUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.photo.adapter.FolderAdapter;
import cn.fenlador.core.photo.util.AlbumHelper;
import cn.fenlador.core.photoselection.ShowAllPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageFileActivity extends BaseActivity {



    /* 变量 */
    @BindView(R2.id.listview)      ListView listView;
    private FolderAdapter folderAdapter;

    /**
     * Static, so it outlives configuration changes. initData replaces a null value with an empty
     * list.
     */
    private static List<ImageBucket> bucketList;

    public static void startImageFileActivity(Activity ctx, ArrayList<ImageBucket> buckets, AlbumHelper.MediaType mediaType, int reqCode) {
        setBuckets(buckets);
        Intent intent = new Intent();
        intent.putExtra("mediaType", mediaType.name());
        intent.setClass(ctx, ImageFileActivity.class);
        ctx.startActivityForResult(intent, reqCode);
    }

    /**
     * fragment 也可以调用此方法，初始化bucketList
     */
    public static void startImageFileActivity(Fragment fragment, ArrayList<ImageBucket> buckets,AlbumHelper.MediaType mediaType, int reqCode) {
        setBuckets(buckets);
        Intent intent = new Intent();
        intent.putExtra("mediaType", mediaType.name());
        intent.setClass(fragment.getActivity(), ImageFileActivity.class);
        fragment.startActivityForResult(intent, reqCode);
    }

    /**
     * Null or empty input is ignored, so the previous contents stay. Otherwise the list is cleared
     * and refilled, not replaced by reference.
     */
    private static void setBuckets(ArrayList<ImageBucket> buckets) {
        if (buckets != null && buckets.size() > 0) {
            if (bucketList == null) {
                bucketList = new ArrayList<ImageBucket>();
            }
            bucketList.clear();
            bucketList.addAll(buckets);
        }
    }
    @Override
    protected void onDestroy() {
        // 清空数据
        if (bucketList != null && isFinishing()) {
            // The shared list is cleared and dropped when this screen is closed, not when it is
            // recreated after a rotation. The next launch must supply buckets again.
            bucketList.clear();
            if (folderAdapter != null) {
                folderAdapter.notifyDataSetChanged();
                folderAdapter = null;
            }
            bucketList = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plugin_camera_image_file;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Covers a launch with no buckets after onDestroy nulled the list; the folder list is then
        // empty.
        if (bucketList == null) {
            bucketList = new ArrayList<>();
        }

        // 校验传入的媒体类型
        AlbumHelper.MediaType.valueOf(getIntent().getStringExtra("mediaType"));

        folderAdapter = new FolderAdapter(this, bucketList);
        listView.setAdapter(folderAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Position indexes bucketList directly, the same list the adapter shows. Folders with
            // a null entry, name or image list are ignored.
            ImageBucket bucket = bucketList.get(position);
            if (bucket == null) {
                return;
            }
            String bucketName = bucket.bucketName;
            if (bucketName == null) {
                return;
            }
            ArrayList<ImageItem> imageItems = bucket.imageList;
            if (imageItems == null) {
                return;
            }

            ShowAllPhotoActivity.startShowAllPhotoActivity(ImageFileActivity.this, bucketName, imageItems,
                    3000);
        });
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(getString(R.string.photo_album))
                .rightText(getString(R.string.cancel),view -> cancelSelection())
                .showNavIcon();
    }

    /**
     * RESULT_OK with no extras: AlbumActivity's 3000 handler either sends the now-reset selection,
     * which finishes it without a result, or finishes because no "imagepath" is present.
     */
    private void cancelSelection() {
        BitmapUtil.resetSelect();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void doOnBackPressed() {
        cancelSelection();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is forwarded as OK, even when it carries no "imagepath"; a non-OK result
        // keeps this screen open.
        if (requestCode == 3000) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("imagepath")) {
                    intent.putExtra("imagepath", data.getStringExtra("imagepath"));
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }





}
