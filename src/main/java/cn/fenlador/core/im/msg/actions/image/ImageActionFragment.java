/*
 * Image-picking panel for chat input. initData loads every image from the picture albums through
 * RxSchedulers, sorts them newest first and shows them in a horizontal list. The adapter flips
 * flags on the shared allImages objects, and its listener rebuilds selectedImages from those
 * flags, which then drives updateSendState. Send builds one image message per selected file and
 * then clears every flag. Preview opens the image browser on the selected paths, and the
 * original-image checkbox shows the total byte size of the selection.
 */
package cn.fenlador.core.im.msg.actions.image;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;

import cn.fenlador.baselib.data.entity.media.ImageBucket;
import cn.fenlador.baselib.data.entity.media.ImageItem;
import cn.fenlador.baselib.utils.BitmapUtil;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.cache.PhotoUtils;
import cn.fenlador.core.im.activity.ImageBrowserActivity;
import cn.fenlador.core.im.msg.fragment.ActionFragment;
import cn.fenlador.core.photo.util.AlbumHelper;

import com.netease.nimlib.sdk.msg.MessageBuilder;

import io.reactivex.Observable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 图片消息
 */
public class ImageActionFragment extends ActionFragment {

    /**
     * Set in onCreate and used for album init, list setup and preview.
     */
    private Context context;

    @BindView(R2.id.imageAlbumRecycleView)
    RecyclerView imageAlbumRecycleView;
    @BindView(R2.id.tvEmptyTip)
    TextView tvEmptyTip;
    @BindView(R2.id.ckOriImage)
    CheckBox ckOriImage;
    @BindView(R2.id.tvPreview)
    TextView tvPreview;
    @BindView(R2.id.tvPhotoAlbum)
    TextView tvPhotoAlbum;
    @BindView(R2.id.tvImageSend)
    TextView tvImageSend;

    private AlbumHelper albumHelper = AlbumHelper.getInstance(AlbumHelper.MediaType.PIC);
    /**
     * The same list object becomes the adapter's data, so setSelected calls on these items are
     * what the adapter displays.
     */
    private List<ImageItem> allImages = new ArrayList<>();
    /**
     * Rebuilt in place from item flags by refreshSelectedImages, and emptied after a send.
     */
    private List<ImageItem> selectedImages = new ArrayList<>();
    private ImageActionAdapter adapter;

    private void sortByDateAdded() {
        // item2 is compared to item1, which gives descending order: dateAdded 200 sorts before
        // 100.
        Collections.sort(allImages, (imageItem1, imageItem2) -> Long.compare(imageItem2.dateAdded, imageItem1.dateAdded));
    }

    private void previewSelected() {
        if (selectedImages != null && selectedImages.size() > 0) {
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < selectedImages.size(); i++) {
                String sImg = selectedImages.get(i).filePath;
                images.add(sImg);
            }
            ImageBrowserActivity.startImageBrowserActivity(context, images);
        }
    }

    public static ImageActionFragment newInstance() {
        ImageActionFragment fragment = new ImageActionFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_image_action;
    }

    @Override
    protected void parseIntent(Bundle bundle) {

    }

    @Override
    protected void initData() {
        albumHelper.init(context.getApplicationContext());
        // post defers loading to a later pass of the UI thread, after pending layout, so the
        // measured height read in loadImageList reflects the laid-out list.
        imageAlbumRecycleView.post(this::loadImageList);
    }

    @NonNull
    private Observable<Boolean> loadImages() {
        // Runs when the observable is built, not when it is subscribed. The fill inside create
        // also stores the buckets in the static BitmapUtil.mImageBuckets.
        allImages.clear();
        return Observable.create(emitter -> {
            try {
                if (!emitter.isDisposed()) {
                    BitmapUtil.mImageBuckets = albumHelper.getImageBuckets(true);
                    for (ImageBucket imageBucket : BitmapUtil.mImageBuckets) {
                        allImages.addAll(imageBucket.imageList);
                    }
                    sortByDateAdded();
                    // Emits true only if at least one image was found. False leads the subscriber
                    // to the empty tip.
                    if (allImages.size() > 0) {
                        emitter.onNext(true);
                    } else {
                        emitter.onNext(false);
                    }
                    emitter.onComplete();
                }
            } catch (Exception e) {
                // On failure it emits false without completing, so the subscriber shows the empty
                // tip.
                emitter.onNext(false);
            }
        });
    }

    private void loadImageList() {
        loadImages().compose(RxSchedulers.transformer())
                .subscribe(isDataLoaded -> {
                    if (isDataLoaded) {
                        // The fragment may have been detached before the result arrives. In that
                        // case the list setup is skipped.
                        if (isAdded()) {
                            tvEmptyTip.setVisibility(View.GONE);
                            imageAlbumRecycleView.setVisibility(View.VISIBLE);
                            // The list height doubles as the item width, which makes each
                            // thumbnail cell square.
                            setupAdapter(allImages, imageAlbumRecycleView.getMeasuredHeight());
                        }
                    } else {
                        showEmptyTip();
                    }
                });
    }

    /**
     * 刷新选中的图片数据集合
     */
    private void refreshSelectedImages() {
        // Collects the items whose flag is set and swaps them into the existing selectedImages
        // list. Errors are dropped.
        Observable.fromIterable(allImages)
                .filter(ImageItem::isSelected)
                .toList()
                .compose(RxSchedulers.singleTransformer())
                .subscribe(imageItems -> {
                    selectedImages.clear();
                    selectedImages.addAll(imageItems);
                    updateSendState();
                }, throwable -> {
                });
    }

    private void showEmptyTip() {
        tvEmptyTip.setVisibility(View.VISIBLE);
        imageAlbumRecycleView.setVisibility(View.GONE);
    }

    private void updateOriginalSize() {
        Observable.create(e -> {
            try {
                if (!e.isDisposed()) {
                    // File.length returns 0 for a missing file, so such files add nothing to the
                    // total.
                    long size = 0;
                    for (int i = 0; i < selectedImages.size(); i++) {
                        String sImg = selectedImages.get(i).filePath;
                        File file = new File(sImg);
                        size += file.length();
                    }
                    String sizeStr = "";
                    DecimalFormat format;
                    // Below 1 MiB the total is shown in K, otherwise in M, with at most two
                    // decimals. For example, 1536 bytes gives "1.5K" and 3145728 gives "3M".
                    if (size < 1024 * 1024) {
                        format = new DecimalFormat("#.##");
                        sizeStr = format.format((float) size / 1024) + "K";
                    } else {
                        format = new DecimalFormat("#.##");
                        sizeStr = format.format((float) size / (1024 * 1024)) + "M";
                    }
                    e.onNext(sizeStr);
                    e.onComplete();
                }
            } catch (Exception ex) {
                // Errors fall back to the plain label without a size.
                e.onError(ex);
            }
        }).compose(RxSchedulers.transformer())
                .subscribe(o -> ckOriImage.setText(getResources().getString(R.string.msg_input_image_ori, o)),
                        throwable -> ckOriImage.setText(getResources().getString(R.string.msg_input_image_ori_nor)));
    }

    @Override
    protected void initView() {
        // throttleFirst ignores further taps for 400 ms after one is taken, which prevents
        // duplicate launches or double sends.
        RxView.clicks(tvPhotoAlbum)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(o -> PhotoUtils.openAlbumForChat(container.activity, false, 9));

        RxView.clicks(tvPreview)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(o -> previewSelected());

        RxView.clicks(tvImageSend)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Sends one image message per selected file in list order, passing the file
                    // name as the last argument.
                    if (selectedImages != null && selectedImages.size() > 0) {
                        for (int i = 0; i < selectedImages.size(); i++) {
                            String sImg = selectedImages.get(i).filePath;
                            File file = new File(sImg);
                            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
                        }
                    }
                    // The selection is cleared in both places, the list and each item flag, so the
                    // buttons disable and the rows redraw unchecked.
                    if (selectedImages != null) {
                        selectedImages.clear();
                    }
                    updateSendState();
                    for (int i = 0; i < allImages.size(); i++) {
                        allImages.get(i).setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                });

        ckOriImage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (ckOriImage.isChecked()) {
                updateOriginalSize();
            } else {
                ckOriImage.setText(getResources().getString(R.string.msg_input_image_ori_nor));
            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        while ((context = getActivity()) == null) ;
    }


    /**
     * Every control depends on whether anything is selected. With two images selected, the send
     * label is formatted with 2 and the cap 5.
     */
    public void updateSendState() {
        tvPreview.setAlpha(selectedImages.size() > 0 ? 1 : 0.5f);
        ckOriImage.setEnabled(selectedImages.size() > 0);
        tvPreview.setEnabled(selectedImages.size() > 0);
        tvImageSend.setEnabled(selectedImages.size() > 0);
        tvImageSend.setSelected(selectedImages.size() > 0);
        if (selectedImages.size() > 0) {
            String sendStr = getResources().getString(R.string.msg_input_image_send, selectedImages.size(), 5);
            tvImageSend.setText(sendStr);
            if (ckOriImage.isChecked()) {
                updateOriginalSize();
            } else {
                ckOriImage.setText(getResources().getString(R.string.msg_input_image_ori_nor));
            }
        } else {
            // Unchecking fires the listener set in initView, which resets the label. The explicit
            // setText below covers the case where the box was already unchecked.
            ckOriImage.setChecked(false);
            String sendStr = getResources().getString(R.string.msg_input_voice_send);
            tvImageSend.setText(sendStr);
            ckOriImage.setText(getResources().getString(R.string.msg_input_image_ori_nor));
        }
    }

    private void setupAdapter(List<ImageItem> images, int imageHeight) {
        // The adapter receives allImages itself, not a copy.
        adapter = new ImageActionAdapter(images, imageHeight, selectedImages);
        imageAlbumRecycleView.setHasFixedSize(true);  // View 大小是否确定
        // The three-argument divider takes its thickness from the drawable's intrinsic height.
        imageAlbumRecycleView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, R.drawable.msg_input_image_item_decoration));
        imageAlbumRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        imageAlbumRecycleView.setAdapter(adapter);
        // Preview starts dimmed to match the empty selection, without a call to updateSendState.
        tvPreview.setAlpha(0.5f);
        adapter.setOnImageSelectChangedListener(this::refreshSelectedImages);
    }
}
