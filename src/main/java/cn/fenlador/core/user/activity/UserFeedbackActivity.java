/*
 * Collects feedback text and pictures, uploads the pictures, then sends the text with the uploaded
 * keys through UserApi.userSuggestion. picList drives a row of picture tiles that ends with an add
 * tile while fewer than four pictures are chosen. The throttled confirm button validates the text
 * and asks for confirmation. resizeImageTask then reports back through onResieImage, compressPics
 * starts one upload per existing file, and upload results arrive as EventBus events.
 * onQiniuUploadResult counts the results in shared batch fields and, once all have arrived, either
 * submits or resets through onUploadFailed.
 */
package cn.fenlador.core.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.JsonUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.entity.qiniu.QiniuResult;
import cn.fenlador.core.qiniu.BaseQiNiuActivity;
import cn.fenlador.core.qiniu.UploadResult;
import cn.fenlador.core.view.autofittextview.AutoFitAdapter;
import cn.fenlador.core.view.autofittextview.DynamicLinearlayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 用户反馈
 */
public class UserFeedbackActivity extends BaseQiNiuActivity implements BaseQiNiuActivity.ResizeCallback {

    @BindView(R2.id.yonghufankui_content_et)
    EditText mEtCallbackContent;
    @BindView(R2.id.dl_phone_chooice)
    DynamicLinearlayout mDlPhotoChooiceLayout;
    @BindView(R2.id.confirm)
    TextView mBtnConfirm;

    /**
     * Tile size and margins, built in initData before the adapter is set; getView applies it to
     * every tile.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Picture paths in the order chosen, followed by the "empty:add_tag" placeholder, which draws
     * as the add tile while fewer than four pictures are chosen.
     */
    private ArrayList<String> picList = new ArrayList<String>();
    /**
     * Keys parsed from successful uploads in the current batch, sent with the text by
     * submitFeedback.
     */
    private ArrayList<String> uploadedKeys = new ArrayList<String>();
    /**
     * Trimmed text captured by checkInputAndSubmit and later sent by submitFeedback.
     */
    private String content = null;

    /**
     * Batch state reset by compressPics. The batch is done when uploadedCount equals
     * totalPicCount, and uploadFailed records a failed upload within it.
     */
    private int totalPicCount;
    private int uploadedCount = 0;
    private boolean uploadFailed = false;
    private String screenshotUrl;

    /**
     * Builds one ImageView tile per picList entry. Tapping a tile either opens the album or asks
     * whether to delete that picture.
     */
    private AutoFitAdapter<String> picAdapter = new AutoFitAdapter<String>(picList) {

        @Override
        public View getView(ViewGroup parent, int position, final String item) {
            ImageView imageview = (ImageView) LayoutInflater.from(UserFeedbackActivity.this).inflate(R.layout.image_picker_item_layout, null);
            imageview.setLayoutParams(itemLayoutParams);
            imageview.setOnClickListener(v -> onPicClicked((ImageView) v, item));
            showPic(item, imageview);
            return imageview;
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected void initData() {

        // throttleFirst lets one tap through and ignores the next 400 ms of taps, so a double tap
        // opens a single confirm dialog.
        com.jakewharton.rxbinding3.view.RxView.clicks(mBtnConfirm)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> checkInputAndSubmit());
        // When set by parseIntent, the screenshot path becomes the first tile, before the add
        // placeholder.
        if (!TextUtils.isEmpty(screenshotUrl)) picList.add(screenshotUrl);
        picList.add("empty:add_tag");
        // Worked example: on a 1080 px wide screen with padding 30 px, itemWidth is 270. Each tile
        // is 210 × 210 with 30 px margins, so each takes 270 px and four fill the width. The
        // container height works out to 270.
        int padding = ViewUtil.dip2px(this, 10);
        int itemWidth = ViewUtil.getScreenWidth(this) / 4;
        mDlPhotoChooiceLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, itemWidth - 2 * padding + 2 * padding));
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth - 2 * padding, itemWidth - 2 * padding);
        itemLayoutParams.setMargins(padding, padding, padding, padding);
        mDlPhotoChooiceLayout.setAdapter(picAdapter);
    }

    @Override
    protected void initToolbar() {
        initToolbar(getString(R.string.screenshot_callback));
    }

    @Override
    public void onResieImage(ArrayList<String> resizePathList) {
        dismissResizeDialog();
        // Resized paths go on to upload. If resizing returned nothing, the text is sent with the
        // current contents of uploadedKeys.
        if (resizePathList != null && resizePathList.size() > 0) {
            compressPics(resizePathList);
        } else {
            submitFeedback();
        }
    }

    @Override
    public void onSelectedPicture(String filePath) {
        // Invalid or missing files are ignored. The placeholder moves to the end after the new
        // path and is dropped once four pictures are chosen. For example, [a, b, c, tag] plus d
        // becomes [a, b, c, d].
        if (BussinessUtil.isValid(filePath) && new File(filePath).exists()) {
            picList.remove("empty:add_tag");
            picList.add(filePath);
            if (picList.size() < 4) {
                picList.add("empty:add_tag");
            }
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Read under the same key that startActivity(Context, String) writes; null when launched
        // without it.
        screenshotUrl = intent.getStringExtra("bunlde:screenshot_url");
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveQiniuUploadEvent(UploadResult result) {
        // Only events marked as uploads are handled. They arrive on the main thread, so the batch
        // counters are only changed there.
        if (result == null) return;
        if (result.isUpload()) {
            onQiniuUploadResult(result);
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserFeedbackActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String screenshotUrl) {
        Intent intent = new Intent();
        intent.setClass(context, UserFeedbackActivity.class);
        intent.putExtra("bunlde:screenshot_url", screenshotUrl);
        context.startActivity(intent);
    }

    /**
     * 确认对话框
     */
    private void confirmDeletePic(final String filePath) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.quedingshanchutupian);
        builder.positiveText(R.string.confirm);
        builder.onPositive((dialog, which) -> deletePic(filePath));
        builder.negativeText(R.string.cancel);

        builder.positiveColorRes(R.color.mainThemeContentColor);
        builder.contentColorRes(R.color.mainThemeTextColor);
        builder.negativeColorRes(R.color.mainThemeDescriptionColor);
        builder.show();
    }

    private void showPic(String filePath, ImageView imageview) {
        if ("empty:add_tag".equals(filePath)) {
            imageview.setImageResource(R.drawable.add_photo);
        } else {
            ImageLoader.displayImage(imageview, "file://" + filePath);
        }
    }

    private void deletePic(String filePath) {
        // Any existing placeholder is removed first, then one is added at the end before the
        // picture is removed, so exactly one add tile remains. For example, [a, b, c, d] minus b
        // becomes [a, c, d, tag], and [a, b, tag] minus b becomes [a, tag].
        if (picList.size() <= 4) {
            picList.remove("empty:add_tag");
        }
        picList.add("empty:add_tag");
        picList.remove(filePath);
        picAdapter.notifyDataSetChanged();
    }

    private void onPicClicked(ImageView imageView, String filePath) {
        if ("empty:add_tag".equals(filePath)) {
            startAlbumActivity(true);
        } else {
            confirmDeletePic(filePath);
        }
    }

    private void compressPics(ArrayList<String> picList) {
        // Resets the batch state before uploading, so counts and keys from an earlier attempt do
        // not carry over.
        totalPicCount = picList.size();
        uploadedCount = 0;
        uploadedKeys.clear();
        uploadFailed = false;
        for (int i = 0; i < totalPicCount; i++) {
            File file = new File(picList.get(i));
            if (file.exists()) uploadImage(file);
        }
    }

    private void onQiniuUploadResult(UploadResult data) {
        if (data.type != 1) return;
        // A successful response is parsed as a QiniuResult and its key is kept if valid. The
        // upload counts toward the batch whether or not a key was kept.
        if (data.responseInfo.isOK()) {
            Type type = new TypeToken<QiniuResult>() {}.getType();
            QiniuResult object = JsonUtil.rechangeObject(data.responseJson, type);
            String key = object.key;
            if (key != null && BussinessUtil.isValid(key)) {
                uploadedKeys.add(key);
            }
            uploadedCount++;
            // On the last result of a batch with no failure, the flag is set and the text is
            // submitted if at least one key was collected. If there was a failure, onUploadFailed
            // runs instead. For example, with 2 pictures, one success and one failure leave
            // uploadFailed true, so the second result triggers the failure path.
            if (uploadedCount == totalPicCount) {
                if (!uploadFailed) {
                    uploadFailed = true;
                    if (uploadedKeys != null && uploadedKeys.size() > 0) submitFeedback();
                } else {
                    onUploadFailed();
                }
            }
        } else {
            // A failed upload still counts toward the total so the batch can finish.
            uploadedCount++;
            uploadFailed = true;
            if (uploadedCount == totalPicCount) onUploadFailed();
        }
    }

    private void submitFeedback() {
        // Sends the text captured by checkInputAndSubmit with the keys collected so far. On
        // success it shows a toast and closes the screen.
        register(UserApi.userSuggestion(this.content, uploadedKeys).subscribeWith(new ApiSubscriber<Boolean>(){

            @Override
            protected void onSuccess(Boolean t) {
                super.onSuccess(t);
                ToastUtil.show("提交成功");
                finish();
            }
        }));
    }

    private void checkInputAndSubmit() {
        content = mEtCallbackContent.getText().toString().trim();
        // Valid text opens the confirmation dialog; otherwise a toast asks for feedback content.
        if (BussinessUtil.isValid(content)) {
            showConfirmDialog();
        } else {
            ToastUtil.show("请输入反馈内容");
        }
    }

    private void showConfirmDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.quedingtijiaofankuixinxi);
        builder.positiveText(R.string.confirm);
        builder.onPositive((dialog, which) -> {
            // Works on a copy so removing the placeholder leaves the on-screen tiles unchanged.
            // For example, [a, tag] becomes [a] and is resized, while [tag] becomes empty and the
            // text is sent without pictures.
            ArrayList<String> mPicList = new ArrayList<>();
            mPicList.addAll(picList);
            if (mPicList.size() > 0) mPicList.remove("empty:add_tag");
            // This activity is passed as the ResizeCallback, so resizing reports back through
            // onResieImage.
            if (mPicList.size() > 0) resizeImageTask(mPicList, this);
            else submitFeedback();
        });
        builder.negativeText(R.string.cancel);
        builder.positiveColorRes(R.color.mainThemeContentColor);
        builder.contentColorRes(R.color.mainThemeTextColor);
        builder.negativeColorRes(R.color.mainThemeDescriptionColor);
        builder.show();
    }

    private void onUploadFailed() {
        // Clears the batch and keeps the screen open, so the user can press confirm again for a
        // fresh upload.
        uploadedCount = 0;
        uploadedKeys.clear();
        uploadFailed = false;
        ToastUtil.show("上传图片失败，请重试");
    }

}
