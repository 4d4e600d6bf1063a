/*
 * Shows images full screen in a pager and works in one of three modes, chosen by the image_type
 * extra: an album path list with a start position, a single photo path, or an IM image message
 * whose session's image messages are all queried. In message mode, any image not yet downloaded is
 * shown by its thumbnail while a download starts. The message-status observer registered in
 * initView then swaps in the full path once that download reports ready. Touching an image closes
 * the screen after a short delay, and showSavePicDialog offers to copy the indexed image into the
 * system gallery.
 */
package cn.fenlador.core.im.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.FileUtils;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.baselib.utils.SimpleObserver;
import cn.fenlador.baselib.utils.StringUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.baselib.widget.BottomMenuDialog;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.im.msg.adapter.ImageBrowserAdapter;
import cn.fenlador.core.view.im.PhotoTextView;
import cn.fenlador.core.view.im.ScrollViewPager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 点击聊天界面上图片查看大图类
 */
public class ImageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImageBrowserAdapter.ImageTouchListener {

    /**
     * IMAGE_TYPE is the extra key, and its three values choose the branch taken in initData.
     */
    public static final String IMAGE_TYPE = "image_type";
    public static final String TYPE_PHOTO = "image_photo";
    public static final String TYPE_ALBUM = "image_album";
    public static final String TYPE_MESSAGE = "image_message";

    /**
     * 页码指示器上显示当前页面和总页面
     */
    @BindView(R2.id.imagebrowser_ptv_page)
    PhotoTextView mPtvPage;
    /**
     * 保存按钮
     */
    @BindView(R2.id.imagebrowser_iv_download)
    ImageView mIvDownload;
    /**
     * 图片浏览控件
     */
    @BindView(R2.id.imagebrowser_svp_pager)
    ScrollViewPager mSvpPager;
    /**
     * 装载图片路径的集合
     */
    private ArrayList<String> photoPaths;
    /**
     * 图片适配器
     */
    private ImageBrowserAdapter adapter;
    /**
     * 当前页面的位置
     */
    private int currentIndex;
    /**
     * 页面来源
     */
    private String pageFrom;
    /**
     * 图片总数目
     */
    private int pageCount;

    /**
     * Also passed to ImageBrowserAdapter so that it can tell which mode it is rendering.
     */
    private String imageType;
    /**
     * 会话中的图片消息列表
     */
    private List<IMMessage> messageList = new ArrayList<>();
    /**
     * 被点击查看的消息
     */
    private IMMessage sourceMessage;
    /**
     * 将要保存的图片的索引
     */
    private int saveIndex = -1;

    /**
     * 消息状态变化观察者
     */
    private Observer<IMMessage> messageObserver = new Observer<IMMessage>() {

        // Non-image messages are ignored; a ready image replaces its path in the pager, and a
        // failed attachment goes to onAttachFailed.
        @Override
        public void onEvent(IMMessage message) {
            if (message == null || message.getMsgType() != MsgTypeEnum.image) {
                return;
            }
            if (isImageReady(message)) {
                updateImageAttachment(message);
            } else if (message.getAttachStatus() == AttachStatusEnum.fail) {
                onAttachFailed();
            }
        }
    };


    @Override
    protected boolean lightModelStatusBar() {
        return false;
    }

    @Override
    protected boolean fullScreen() {
        return true;
    }

    /**
     * For request 1000 with RESULT_OK and non-null data, the result is passed on to this screen's
     * caller, either the "cancel" flag or the returned path, and this screen then finishes; any
     * other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                String flag = data.getStringExtra("page_from");
                if ("cancel".equals(flag)) {
                    Intent intent = new Intent();
                    intent.putExtra("page_from", "cancel");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    String path = data.getStringExtra("path");
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the status observer that initView added, so that status events stop reaching
        // this finished screen.
        registerObservers(false);
    }

    @Override
    public void onImageTouch() {
        finishActivity();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // The modulo and the +1 turn a zero-based position into a one-based label, so position 2
        // of 5 shows "3/5".
        mPtvPage.setText(StringUtil.appendWithStrings(currentIndex % pageCount + 1 + "/" + pageCount));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The message is matched to its slot by uuid through messageList, and the path at that same
     * index in photoPaths is replaced; the loop stops at the first match that has an image
     * attachment.
     */
    private void updateImageAttachment(IMMessage message) {
        for (int i = 0; i < messageList.size(); i++) {
            if (isSameMessage(message, messageList.get(i))) {
                if (message.getAttachment() instanceof ImageAttachment) {
                    photoPaths.remove(i);
                    photoPaths.add(i, ((ImageAttachment) message.getAttachment()).getPath());
                    adapter.setPhotoPaths(photoPaths);
                    break;
                }
            }
        }
    }

    private void onAttachFailed() {

    }

    private void queryImageMessages() {
        // An empty message that carries only the session id and type anchors the query, and the
        // Integer.MAX_VALUE limit asks the service for every image message in that session.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sourceMessage.getSessionId(), sourceMessage.getSessionType(), 0L);
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.image, anchor, Integer.MAX_VALUE)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        // The results are appended and then the whole list is reversed, so the
                        // pager order is the reverse of the order the service returned.
                        messageList.addAll(messages);
                        Collections.reverse(messageList);
                        loadImageList();
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure or exception, a toast is shown and the screen closes after
                        // the delay in finishActivity.
                        ToastUtil.show("图片加载失败");
                        finishActivity();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.show("图片加载失败");
                        finishActivity();
                    }
                });
    }

    /**
     * Walks messageList once, recording which index holds sourceMessage and adding one path for
     * each image attachment: the full path when ready, otherwise the thumbnail path with a
     * download started, where false asks for the original rather than the thumbnail.
     */
    private void loadImageList() {
        for (int i = 0; i < messageList.size(); i++) {
            IMMessage message = messageList.get(i);
            if (isSameMessage(sourceMessage, message)) {
                currentIndex = i;
            }
            if (isImageReady(message)) {
                if (message.getAttachment() instanceof ImageAttachment) {
                    photoPaths.add(((ImageAttachment) message.getAttachment()).getPath());
                }
            } else {
                if (message.getAttachment() instanceof ImageAttachment) {
                    photoPaths.add(((ImageAttachment) message.getAttachment()).getThumbPath());
                    NIMClient.getService(MsgService.class).downloadAttachment(message, false);
                }
            }
        }
        pageCount = photoPaths.size();
        // The index is clamped only when it exceeds the count; for example, index 7 with 5 paths
        // becomes 4, while an index equal to the count is left as is.
        if (currentIndex > pageCount) {
            currentIndex = pageCount - 1;
        }
        // With no paths, pageCount is 0 and this modulo throws ArithmeticException.
        mPtvPage.setText(currentIndex % pageCount + 1 + "/" + pageCount);
        adapter = new ImageBrowserAdapter(this, photoPaths, imageType, this);
        mSvpPager.setAdapter(adapter);
        mSvpPager.setCurrentItem(currentIndex);
    }


    /**
     * Two messages are treated as the same when their uuids are equal, so a's uuid must not be
     * null.
     */
    protected boolean isSameMessage(IMMessage a, IMMessage b) {
        return a.getUuid().equals(b.getUuid());
    }

    private void registerObservers(boolean register) {
        // The boolean chooses between adding and removing the same observer instance, so register
        // and unregister must pass messageObserver both times.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, register);
    }

    /**
     * Starts message mode, in which initData queries all image messages of this message's session.
     */
    public static void startImageBrowserActivity(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.setClass(context, ImageBrowserActivity.class);
        intent.putExtra(IMAGE_TYPE, TYPE_MESSAGE);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    public static void startImageBrowserActivity(Context context, ArrayList<String> photoPaths) {
        startImageBrowserActivity(context, photoPaths, 0);
    }

    /**
     * Starts album mode, and position is the page shown first.
     */
    public static void startImageBrowserActivity(Context context, ArrayList<String> photoPaths, int position) {
        Intent intent = new Intent();
        intent.setClass(context, ImageBrowserActivity.class);
        intent.putExtra(IMAGE_TYPE, TYPE_ALBUM);
        intent.putExtra("position", position);
        intent.putExtra("photos", photoPaths);
        context.startActivity(intent);
    }

    public void finishActivity() {
        // Finishing is delayed by 320 ms, and the isFinishing check stops a second finish when
        // several triggers fire close together.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                finish();
            }
        }, 320);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_imagebrowser;
    }

    @Override
    protected void initData() {
        Intent imageIntent = getIntent();
        imageType = imageIntent.getStringExtra(IMAGE_TYPE);
        // Album mode: the download icon is hidden, and the "photos" extra must be non-null because
        // its size is read at once.
        if (TYPE_ALBUM.equals(imageType)) {
            mIvDownload.setVisibility(View.GONE);
            currentIndex = getIntent().getIntExtra("position", 0);
            photoPaths = (ArrayList<String>) getIntent().getSerializableExtra("photos");
            pageCount = photoPaths.size();
            if (currentIndex > pageCount) {
                currentIndex = pageCount - 1;
            }
            mPtvPage.setText(currentIndex % pageCount + 1 + "/" + pageCount);
            adapter = new ImageBrowserAdapter(this, photoPaths, imageType, this);
            mSvpPager.setAdapter(adapter);
            mSvpPager.setCurrentItem(currentIndex);
        } else if (TYPE_PHOTO.equals(imageType)) {
            mIvDownload.setVisibility(View.GONE);
            String imagePath = getIntent().getStringExtra("photo");
            photoPaths = new ArrayList<String>();
            photoPaths.add(imagePath);
            mPtvPage.setText("1/1");
            adapter = new ImageBrowserAdapter(this, photoPaths, imageType, this);
            mSvpPager.setAdapter(adapter);
            if (BussinessUtil.isValid(pageFrom) && "fabudongtai".equals(pageFrom)) {
                mPtvPage.setVisibility(View.GONE);
            }
        } else if (TYPE_MESSAGE.equals(imageType)) {
            // Message mode leaves the pager empty until queryImageMessages calls back and
            // loadImageList sets the adapter.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mIvDownload.setVisibility(View.GONE);
            sourceMessage = (IMMessage) getIntent().getSerializableExtra("message");
            photoPaths = new ArrayList<>();
            queryImageMessages();
        }
    }

    @Override
    protected void initView() {
        // Registers the status observer so that downloads started in loadImageList can update the
        // pager.
        mSvpPager.addOnPageChangeListener(this);
        registerObservers(true);
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Reads "page_from" from the launching intent's extras and leaves pageFrom null when there
        // are none.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.pageFrom = getIntent().getExtras().getString("page_from");
        }
    }


    /**
     * 弹出保存图片菜单
     */
    public void showSavePicDialog(int index) {
        // A negative index shows no menu, and the chosen index is kept in saveIndex for saveImage
        // to read.
        saveIndex = index;
        if (saveIndex > -1) {
            BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
            builder.addItem("保存图片", v -> saveImage()).build().show(getSupportFragmentManager());
        }
    }


    /**
     * Anything without an ImageAttachment counts as ready; an image is ready only when its status
     * is transferred and its local path is non-empty.
     */
    private boolean isImageReady(IMMessage message) {
        if (!(message.getAttachment() instanceof ImageAttachment)) {
            return true;
        }
        return message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath());
    }

    /**
     * 保存图片到系统相册
     */
    private void saveImage() {
        // Returns quietly when there is no list or the index is out of range, for example
        // saveIndex 5 with 5 paths.
        if (photoPaths == null || saveIndex <= -1 || saveIndex >= photoPaths.size()) {
            return;
        }

        // The adapter item is looked up in the image cache first; if no cached file is given, the
        // raw path in photoPaths is tried, and only an existing file is saved to the gallery, with
        // the returned path shown as a toast.
        register(ImageLoader.cacheFile(adapter.getItem(saveIndex))
                .map(file -> {
                    if (file == null) {
                        file = new File(photoPaths.get(saveIndex));
                    }
                    if (file.exists()) {
                        return FileUtils.saveImageToGallery(file);
                    }
                    return null;
                })
                .compose(RxSchedulers.transformer())
                .subscribeWith(new SimpleObserver<String>() {
                    @Override
                    public void onNext(@Nullable String path) {
                        ToastUtil.show(path);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.show("保存失败");
                    }
                }));

    }

}
