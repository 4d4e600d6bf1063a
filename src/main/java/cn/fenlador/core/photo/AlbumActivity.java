/*
 * Runs a photo picker that shows every image from the media store in one grid, newest first, with
 * an optional camera tile at the front. It supports single pick, multi pick up to five, a
 * camera-only mode and a preview mode. The static launchers write mode flags into BitmapUtil
 * before starting the screen, and initData, onResume and the click handlers read them back. The
 * selection lives in the shared BitmapUtil.tempSelectBitmap list, which preview screens opened
 * with request code 3000 also see. Results come back through onActivityResult and leave as an
 * "imagepath" string, an "imagepathlist" or video extras; onDestroy resets all shared data.
 */
package cn.fenlador.core.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.data.entity.media.ImageBucket;
import cn.fenlador.baselib.data.entity.media.ImageItem;
import cn.fenlador.baselib.utils.BitmapUtil;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.FileUtils;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.cache.PhotoUtils;
import cn.fenlador.core.photo.adapter.AlbumGridViewAdapter;
import cn.fenlador.core.photo.adapter.CameraTileAdapter;
import cn.fenlador.core.photo.adapter.HeaderGridAdapter;
import cn.fenlador.core.photo.util.AlbumHelper;
import cn.fenlador.core.photoselection.PhotoViewPagerActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * @Description: (相册)
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /* 视图 */
    @BindView(R2.id.gv_photo_view)             GridView gvPhotoView;
    /**
     * The send and preview labels and the original-size box sit in rlBottomContainer, which
     * initData hides in single-pick and camera-only modes.
     */
    @BindView(R2.id.tv_title_sendphoto)        TextView tvTitleSendPhoto;
    @BindView(R2.id.tv_title_emptyText)        TextView tvTitleEmptyText;
    @BindView(R2.id.tv_title_preview)          TextView tvTitlePreview;
    @BindView(R2.id.cb_original)               CheckBox cbOriginal;
    @BindView(R2.id.rl_bottom_container)       RelativeLayout rlBottomContainer;

    /* 变量 */
    private boolean isPreviewMode = false;
    private AlbumHelper albumHelper = AlbumHelper.getHelper(AlbumHelper.MediaType.PIC);
    /**
     * Flat list of every bucket's images. Grid positions after the camera tile index into it.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();

    /**
     * Set by createTakePicturePath and read back when the 3001 result arrives, so the path
     * survives the round trip to the camera.
     */
    private String takePicturePath;

    private AlbumGridViewAdapter gridAdapter;
    /**
     * Only non-null when the camera tile was added; onItemClick uses its count as the offset
     * between grid positions and imageItems indices.
     */
    private CameraTileAdapter cameraAdapter;

    /**
     * Static, and replaced by a fresh decode on every loadImages call, so it holds whichever
     * decode happened last.
     */
    public static Bitmap mDefaultBitmap = null;

    /**
     * True if the device reports either a back or a front camera; a null PackageManager counts as
     * no camera.
     */
    public boolean hasCamera() {
        PackageManager pm = getApplicationContext().getPackageManager();
        return pm != null && (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT));
    }

    /**
     * With hasCamera true this sets single-pick plus direct mode, so initData opens the camera at
     * once and skips loading the grid. With false it sets multi-pick and no direct mode.
     */
    public static void startAlbumActivityForChat(Activity ctx, boolean hasCamera, int reqCode) {
        BitmapUtil.isCamera = hasCamera;
        BitmapUtil.isMulti = hasCamera ? false : true;
        BitmapUtil.isDirect = hasCamera;
        Intent intent = new Intent();
        intent.setClass(ctx, AlbumActivity.class);
        ctx.startActivityForResult(intent, reqCode);
    }

    /**
     * Only isCamera is set here; isMulti and isDirect keep whatever values BitmapUtil already
     * holds.
     */
    public static void startWithPreview(Activity ctx, boolean hasCamera, boolean isPreviewMode, int reqCode) {
        BitmapUtil.isCamera = hasCamera;
        Intent intent = new Intent();
        intent.setClass(ctx, AlbumActivity.class);
        intent.putExtra("image_preview", isPreviewMode);
        ctx.startActivityForResult(intent, reqCode);
    }

    /**
     * Leaves isMulti and isDirect at their current shared values.
     */
    public static void startAlbumActivityForResult(Activity ctx, boolean hasCamera, int reqCode) {
        BitmapUtil.isCamera = hasCamera;
        Intent intent = new Intent();
        intent.setClass(ctx, AlbumActivity.class);
        ctx.startActivityForResult(intent, reqCode);
    }

    public static void startAlbumActivityForResult(Activity ctx, boolean hasCamera, boolean isMulti, int reqCode) {
        BitmapUtil.isCamera = hasCamera;
        BitmapUtil.isMulti = isMulti;
        Intent intent = new Intent();
        intent.setClass(ctx, AlbumActivity.class);
        ctx.startActivityForResult(intent, reqCode);
    }

    /**
     * Passing isDirect true together with hasCamera true gives camera-only mode, with no grid and
     * no bottom bar.
     */
    public static void startAlbumActivityForResult(Activity ctx, boolean hasCamera, boolean isDirect, boolean isMulti, int reqCode) {
        BitmapUtil.isCamera = hasCamera;
        BitmapUtil.isDirect = isDirect;
        BitmapUtil.isMulti = isMulti;
        Intent intent = new Intent();
        intent.setClass(ctx, AlbumActivity.class);
        ctx.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared flags and selection so the next launcher call starts from its own
        // settings.
        BitmapUtil.resetAllData();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Other screens may clear an item's selected flag. Entries whose flag is false are removed
        // so the count and size text match what is marked, while null entries are kept.
        if (BitmapUtil.isMulti) {
            updatePreviewTextColor();
            Iterator<ImageItem> iterator = BitmapUtil.tempSelectBitmap.iterator();
            while (iterator.hasNext()) {
                ImageItem item = iterator.next();
                if (item != null && !item.isSelected()) {
                    iterator.remove();
                }
            }
            // gridAdapter is null until the first background query returns, so the grid refresh
            // and button update are skipped on the first resume.
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
                updateSendButton();
            }
            //恢复原图选中状态
            cbOriginal.setChecked(BitmapUtil.isOriginalPic);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plugin_camera_album;
    }

    @Override
    public void doOnBackPressed() {
        // Back does not close this screen; it opens the folder list with the shared buckets, and
        // that screen's result returns here under request code 3000.
        ImageFileActivity.startImageFileActivity(
                this, BitmapUtil.mImageBuckets, albumHelper.mediaType, 3000);
    }

    @Override
    protected void parseIntent(Intent intent) {
        isPreviewMode = intent.getBooleanExtra("image_preview", false);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        //在一些情况下可以隐藏底部发送布局和仅使用摄像功能
        if (BitmapUtil.isCamera && BitmapUtil.isDirect) {
            // 仅摄像
            rlBottomContainer.setVisibility(View.GONE);
            //打开相机
            createTakePicturePath();
        } else if (!BitmapUtil.isMulti) {
            // 单选时隐藏底部栏
            rlBottomContainer.setVisibility(View.GONE);
        } else {
            // 多选时监听原图选中状态
            cbOriginal.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Stored in shared state so onResume can restore the box and sendSelectedPhotos
                // can decide whether to send raw paths.
                BitmapUtil.isOriginalPic = isChecked;
                updateOriginalSizeText(isChecked);
            });
        }

        // In direct mode the grid is never built, so gridAdapter stays null.
        if (!BitmapUtil.isDirect) {
            loadImages();
        }
    }

    @Override
    protected void initToolbar() {
        // The right-hand text closes the screen without setting a result.
        ToolbarWrapper.wrapper(this)
                .centerTitle("相机胶卷")
                .leftText("\u76f8\u518c")
                .rightText("\u53d6\u6d88", view -> finish());
    }

    private void loadImages() {
        // Must run before the background query, which uses the helper.
        albumHelper.init(getApplicationContext());
        mDefaultBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.image_default);

        // The media query runs on an IO thread and emits true or false instead of an error, so the
        // main-thread step only builds the grid on success. A failed query leaves the grid unset.
        register(Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            try {
                BitmapUtil.mImageBuckets = albumHelper.getImagesBucketList(true);
                emitter.onNext(true);
            } catch (Exception e) {
                Log.e("AlbumActivity", "Failed to query image buckets", e);
                emitter.onNext(false);
            }

            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    if (success) {
                        //显示图片的配置
                        HeaderGridAdapter headerAdapter = new HeaderGridAdapter();
                        // 初始化适配器
                        if (hasCamera() && BitmapUtil.isCamera) {
                            cameraAdapter = new CameraTileAdapter(AlbumActivity.this);
                            headerAdapter.addAdapter(cameraAdapter);
                        }

                        // 专辑列表
                        ArrayList<ImageBucket> mImageBuckets = BitmapUtil.mImageBuckets;
                        if (mImageBuckets != null) {
                            for (ImageBucket bucket : mImageBuckets) {
                                if (bucket.imageList != null) {
                                    imageItems.addAll(bucket.imageList);
                                }
                            }
                            // Newest first; see sortImagesByDate.
                            sortImagesByDate();
                        }
                        // The shared selection list is passed in. The last flag is true when the
                        // camera tile is shown or single pick is on.
                        gridAdapter = new AlbumGridViewAdapter(AlbumActivity.this, imageItems, BitmapUtil.tempSelectBitmap,
                                (hasCamera() && BitmapUtil.isCamera) || !(BitmapUtil.isMulti));
                        headerAdapter.addAdapter(gridAdapter);
                        // 设置适配器
                        gvPhotoView.setAdapter(headerAdapter);

                        // The empty text shows when the combined adapter has no rows, which needs
                        // both the camera tile and the image list to be absent or empty.
                        gvPhotoView.setEmptyView(tvTitleEmptyText);
                        gvPhotoView.setOnItemClickListener(this);

                        // This position indexes imageItems directly, without the camera offset.
                        // The bounds check drops stale positions.
                        gridAdapter.setOnItemClickListener((position, isChecked, checkBox) -> {

                            if (imageItems == null || imageItems.size() <= position) {
                                return;
                            }

                            ImageItem item = imageItems.get(position);
                            // At five selected, any tap unchecks the box. If the item was already
                            // selected it is removed from the list; otherwise a toast reports the
                            // limit. Example: with 5 chosen, tapping a sixth shows the toast,
                            // while tapping one of the five drops the count to 4.
                            if (BitmapUtil.tempSelectBitmap.size() >= 5) {
                                checkBox.setChecked(false);
                                if (!removeSelectedItem(item)) {
                                    ToastUtil.show(getString(R.string.only_choose_num));
                                }
                                return;
                            }

                            boolean selected = isChecked;
                            if (selected) {
                                item.setSelected(true);
                                checkBox.setChecked(true);
                                // Duplicates are not checked here; the checkbox state decides add
                                // or remove.
                                BitmapUtil.tempSelectBitmap.add(item);
                            } else {
                                item.setSelected(false);
                                checkBox.setChecked(false);
                                BitmapUtil.tempSelectBitmap.remove(item);
                            }
                            updateSendButton();
                            updatePreviewTextColor();
                        });
                    }
                }));
    }
    /**
     * 重新查询媒体数据库并刷新图片列表
     */
    private void reloadImages() {
        // Same query as loadImages, but it refills the existing imageItems in bucket order without
        // sorting and only notifies the adapter. It does nothing if the grid was never built or
        // the query failed.
        register(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    BitmapUtil.mImageBuckets = albumHelper.getImagesBucketList(true);
                    emitter.onNext(true);
                } catch (Exception e) {
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        if (success && BitmapUtil.mImageBuckets != null) {
                            imageItems.clear();
                            for (ImageBucket bucket : BitmapUtil.mImageBuckets) {
                                if (bucket.imageList == null) {
                                    continue;
                                }
                                imageItems.addAll(bucket.imageList);
                            }
                            // The cast holds because loadImages always sets a HeaderGridAdapter.
                            HeaderGridAdapter adapter = (HeaderGridAdapter) gvPhotoView.getAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }));
    }

    public String getTakePicturePath() {
        return takePicturePath;
    }
    private void createTakePicturePath() {
        // PhotoUtils.takePhoto supplies the file path that the camera result is later read from.
        takePicturePath = PhotoUtils.takePhoto(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with one camera tile, position 0 opens the camera and position 3 maps to
        // imageItems[2]. Without the tile the offset is 0.
        int offsetPos = cameraAdapter != null ? cameraAdapter.getCount() : 0;
        if (position < offsetPos) {
            // The capture path is only created after both permissions are granted; a denial does
            // nothing.
            new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> {
                        if (!granted) {
                            return;
                        }
                        createTakePicturePath();
                    });
            return;
        }

        if (!BitmapUtil.isMulti) {
            String path = null;
            // When isCamera is false no camera tile exists, so the raw position is already the
            // list index. An out-of-range index leaves path null.
            if (BitmapUtil.isCamera) {
                if (imageItems.size() > (position - offsetPos) && (position - offsetPos) >= 0) {
                    path = imageItems.get(position - offsetPos).filePath;
                }
            } else {
                if (imageItems.size() > position && position >= 0) {
                    path = imageItems.get(position).filePath;
                }
            }

            if (isPreviewMode) {
                ImagePreviewActivity.start(this, path, 3000,
                        false);
                return;
            }
            // A null or invalid path keeps the screen open with no result.
            if (BussinessUtil.isValid(path)) {
                Intent intent = new Intent();
                intent.putExtra("imagepath", path);
                setResult(RESULT_OK, intent);
                finish();
            }
            return;
        }

        // Multi pick opens a pager over the whole list at the tapped index, shifted by the offset
        // only when isCamera is set.
        PhotoViewPagerActivity.startPhotoViewPagerActivity(this, imageItems,
                3000,
                BitmapUtil.isCamera ? position - offsetPos : position);
    }

    private void sortImagesByDate() {
        // Sorts by dateAdded in descending order with nulls last. Example: dates 10, 30, 20 become
        // 30, 20, 10.
        Collections.sort(imageItems, (o1, o2) -> {
            if (o1 == null) {
                return 1;
            } else if (o2 == null) {
                return -1;
            } else if (o1.dateAdded < o2.dateAdded) {
                return 1;
            } else if (o1.dateAdded > o2.dateAdded) {
                return -1;
            }
            return 0;
        });
    }

    @OnClick(R2.id.tv_title_preview)
    public void imgPreview(View v) {
        // With nothing selected the preview label does nothing.
        if (BitmapUtil.tempSelectBitmap.size() > 0) {
            PhotoViewPagerActivity.startPhotoViewPagerActivity(
                    this, BitmapUtil.tempSelectBitmap, 3000);
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, final Intent intent) {
        switch (reqCode) {
            // UCrop output is accepted only as a file-scheme Uri whose path passes the validity
            // check; anything else keeps the screen open.
            case 3002:
                if (resCode == RESULT_OK) {
                    final Uri selectedUri = UCrop.getOutput(intent);
                    if (selectedUri != null && selectedUri.getScheme().equalsIgnoreCase("file")) {
                        String imgPath = selectedUri.getPath();
                        if (BussinessUtil.isValid(imgPath)) {
                            Intent data = new Intent();
                            data.putExtra("imagepath", imgPath);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                }
                break;
            // 3000 is the code used for every child screen opened from here: folder list, pager
            // and preview. In multi pick, OK sends the shared selection; in single pick the
            // child's "imagepath" is forwarded if present, and the screen finishes either way.
            case 3000:
                if (resCode == RESULT_OK) {
                    if (BitmapUtil.isMulti) {
                        sendSelectedPhotos();
                    } else {
                        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("imagepath")) {
                            String imgPath = intent.getStringExtra("imagepath");
                            Intent data = new Intent();
                            data.putExtra("imagepath", imgPath);
                            setResult(RESULT_OK, data);
                        }
                        finish();
                    }
                }
                break;
            // An OK result carries video extras back to the caller. A cancel re-queries the media
            // store, since the gallery contents may have changed.
            case 1021:
                if (resCode == RESULT_OK) {
                    if (intent != null && intent.getExtras() != null
                            && intent.getExtras().containsKey("VIDEO_PATH")) {
                        String videoPath = intent.getStringExtra("VIDEO_PATH");
                        int videoDuration = intent.getIntExtra("VIDEO_DURATION", 0);
                        Intent data = new Intent();
                        data.putExtra("VIDEO_PATH", videoPath);
                        data.putExtra("VIDEO_DURATION", videoDuration);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                } else if (resCode == RESULT_CANCELED) {
                    reloadImages();
                }
                break;
            case 3001:
                // The image path comes from takePicturePath, not from the returned intent.
                if (resCode == RESULT_OK) {
                    String imgPath = getTakePicturePath();

                    if (isPreviewMode) {
                        ImagePreviewActivity.start(this, imgPath, 3000,
                                false);
                        return;
                    }
                    Intent data = new Intent();
                    data.putExtra("imagepath", imgPath);
                    setResult(RESULT_OK, data);
                    finish();
                } else if (BitmapUtil.isDirect) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R2.id.tv_title_sendphoto})
    public void onSendPhoto() {
        sendSelectedPhotos();
    }

    private void sendSelectedPhotos() {
        // With an empty selection the screen finishes without setting a result.
        if (BitmapUtil.tempSelectBitmap == null || BitmapUtil.tempSelectBitmap.isEmpty()) {
            finish();
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < BitmapUtil.tempSelectBitmap.size(); i++) {
            ImageItem item = BitmapUtil.tempSelectBitmap.get(i);
            // Only entries still flagged as selected contribute paths; null entries are skipped.
            if (item != null && item.isSelected()) {
                list.add(item.filePath);
            }
        }
        // Original mode returns the file paths as they are. Otherwise ImagePreviewTask turns them
        // into the paths that are returned, and no result is set if it yields an empty or null
        // list.
        if (BitmapUtil.isOriginalPic) {
            Intent data = new Intent();
            data.putExtra("imagepathlist", list);
            setResult(RESULT_OK, data);
            finish();
        } else {
            ImagePreviewTask task = new ImagePreviewTask(this, list,
                    imgPaths -> {
                        if (imgPaths != null && imgPaths.size() > 0) {
                            Intent data = new Intent();
                            data.putExtra("imagepathlist", imgPaths);
                            setResult(RESULT_OK, data);
                        }
                        finishActivity();
                    });
            task.execute();
        }
    }

    public void finishActivity() {
        // Finishes after a 320 ms delay and skips the call if the screen is already finishing.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                finish();
            }
        }, 320);
    }

    /**
     * Returns true only if the item was in the shared list. At the five-item limit, the caller
     * uses false to decide that the toast should be shown.
     */
    private boolean removeSelectedItem(ImageItem item) {
        if (BitmapUtil.tempSelectBitmap.contains(item)) {
            BitmapUtil.tempSelectBitmap.remove(item);
            updateSendButton();
            return true;
        } else {
            return false;
        }
    }

    private void updateSendButton() {
        int selectedCount = BitmapUtil.tempSelectBitmap.size();
        // Example: 3 selected formats confirm_param with "3" and makes the label clickable. At 0
        // it shows plain confirm text and is not clickable.
        if (selectedCount > 0) {
            tvTitleSendPhoto.setText(String.format(getResources().getString(R.string.confirm_param), String.valueOf(selectedCount)));
            tvTitleSendPhoto.setClickable(true);
        } else {
            tvTitleSendPhoto.setText(getResources().getString(R.string.confirm));
            tvTitleSendPhoto.setClickable(false);
        }
        // 实时更新原图计算出的大小
        boolean isOriginal = cbOriginal.isChecked();
        updateOriginalSizeText(isOriginal);
    }

    private void updatePreviewTextColor() {
        if (BitmapUtil.tempSelectBitmap.size() > 0) {
            tvTitlePreview.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvTitlePreview.setTextColor(getResources().getColor(R.color.black_70));
        }
    }

    private void updateOriginalSizeText(boolean isOriginal) {
        // The size string is computed over the shared selection, with the original flag passed to
        // the helper.
        String sizeStr = FileUtils.calculateImagesSize(this, BitmapUtil.tempSelectBitmap, isOriginal);
        cbOriginal.setText(sizeStr);
    }
}
