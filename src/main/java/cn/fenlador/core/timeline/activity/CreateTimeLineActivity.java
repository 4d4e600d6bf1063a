/*
 * Lets the user pick a local image, upload it, and publish it as a timeline entry with a caption,
 * then hands the created entry back to the screen that started it. Tapping the image opens the
 * album preview, and onSelectedPicture stores the chosen file and shows a thumbnail. The toolbar's
 * right-hand button calls submit, which uploads the file through the base class's uploadImage. On
 * upload success, publishTimeLine sends the returned key, a width-by-height string and the trimmed
 * text, then sets RESULT_OK and finishes. uploadedImageKey carries the key from the upload
 * callback to publishTimeLine, and the loading dialog stays up from submit until a failure or the
 * publish succeeds.
 */
package cn.fenlador.core.timeline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.data.entity.timeline.TimeLineModel;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.JsonUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.cache.PhotoUtils;
import cn.fenlador.core.qiniu.BaseQiNiuActivity;
import cn.fenlador.core.qiniu.UploadResult;

import java.io.File;

public class CreateTimeLineActivity extends BaseQiNiuActivity {

    @BindView(R2.id.ivTimeLine)
    ImageView ivTimeLine;
    @BindView(R2.id.etTimeLine)
    TextView etTimeLine;

    /**
     * Holds the last picked file that existed when it was picked; it stays null until a picture is
     * chosen.
     */
    private File imageFile;

    private Dialog loadingDialog;
    /**
     * Cleared at the start of each submit and set by the upload success callback before
     * publishTimeLine reads it.
     */
    private String uploadedImageKey;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_timeline_create;
    }

    @Override
    protected void initToolbar() {
        initToolbar("\u53d1\u5e03\u56fe\u7247");

        // The right-hand toolbar text view is made visible and acts as the publish button.
        TextView tvNavRight = findViewById(R.id.tv_nav_right);
        tvNavRight.setVisibility(View.VISIBLE);
        tvNavRight.setText("\u53d1\u5e03");
        tvNavRight.setOnClickListener(v -> submit());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing when the activity is destroyed.
        closeLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is built once and reused until closeLoadingDialog drops the reference.
        if (loadingDialog == null) {
            View root = LayoutInflater.from(this).inflate(R.layout.progressdialog, null);
            loadingDialog = new Dialog(this, R.style.indeterminate_dialog);
            loadingDialog.setContentView(root);
            // Back can cancel the dialog, but touching outside it cannot.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        loadingDialog.show();
    }

    @Override
    public void closeLoadingDialog() {
        // The dialog is dismissed and its reference dropped only if it is showing; a dialog
        // cancelled with back keeps its reference and is shown again by the next
        // showLoadingDialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onSelectedPicture(String fileKey) {
        super.onSelectedPicture(fileKey);
        // An empty key keeps the previous image and thumbnail unchanged.
        if (TextUtils.isEmpty(fileKey)) {
            return;
        }

        File picked = new File(fileKey);
        // A path that no longer exists shows a toast and leaves the previous selection in place.
        if (!picked.exists()) {
            ToastUtil.show(this, this.getString(R.string.photo_not_exist));
            return;
        }
        imageFile = picked;

        ImageLoader.displayRoundCornerImage(ivTimeLine,
                "file://" + fileKey, ImageLoader.ROUND_RADIUS_SMALL);
    }

    /**
     * Starts for a result; on success the caller gets RESULT_OK with the created TimeLineModel
     * under "timeline_create_success".
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CreateTimeLineActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R2.id.ivTimeLine)
    public void onTimeLineImageClick() {
        PhotoUtils.openAlbumPreview(this);
    }

    private void submit() {
        // Checks the file again because it may have been removed after it was picked.
        if (this.imageFile == null || !this.imageFile.exists()) {
            ToastUtil.show("\u8bf7\u9009\u62e9\u8981\u5206\u4eab\u7684\u56fe\u7247");
            return;
        }

        uploadedImageKey = null;

        showLoadingDialog();

        // 上传文件
        uploadImage(this.imageFile, new UploadListener() {
            @Override
            public void onSuccess(UploadResult result) {
                uploadedImageKey = result.key;

                // Builds the size from the "w" and "h" fields of the upload response JSON; for
                // example, w=640 and h=480 give "640x480".
                String fileSize = JsonUtil.getString(result.responseJson, "w")
                        + "x" + JsonUtil.getString(result.responseJson, "h");

                publishTimeLine(fileSize);
            }

            @Override
            public void onFailure(String key, String tip) {
                ToastUtil.show(tip);
                closeLoadingDialog();
            }
        });
    }

    private void publishTimeLine(String fileSize) {
        // If the view binding has already been cleared, nothing is published.
        if (etTimeLine == null) {
            return;
        }

        String desc = etTimeLine.getText().toString().trim();

        ApiSubscriber<TimeLineModel> subscriber = new ApiSubscriber<TimeLineModel>() {
            @Override
            protected void onSuccess(TimeLineModel data) {
                super.onSuccess(data);

                closeLoadingDialog();

                Intent intent = new Intent();
                // This extra key must match the one UserTimeLineListActivity reads in
                // onActivityResult.
                intent.putExtra("timeline_create_success", data);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            protected void onFailure(Throwable e) {
                // On failure the dialog closes and the activity stays open, so the user can submit
                // again.
                closeLoadingDialog();
            }
        };

        register(UserApi.createTimeline(uploadedImageKey, fileSize, desc).subscribeWith(subscriber));
    }

}
