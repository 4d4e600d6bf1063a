/*
 * Displays the image at the path passed in the intent, and the toolbar's right text confirms it.
 * Confirming either returns the same path at once, or first starts the crop screen for a result
 * and then returns the path of the uCrop output. Either way the caller gets at most one path,
 * under the "imagepath" extra.
 */
package cn.fenlador.core.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.core.R;

import com.yalantis.ucrop.UCrop;

/**
 * Shows one picked picture full size before it is used. "确定" returns it under "imagepath" with
 * RESULT_OK; with needCrop the picture is cropped first (CropImageActivity) and the cropped file is
 * returned. Back returns nothing.
 */
public class ImagePreviewActivity extends BaseActivity {

    private static final String KEY_PATH = "image_path";
    private static final String KEY_NEED_CROP = "need_crop";
    /**
     * This screen is started by class name within this app's package. An activity with exactly
     * this name must be declared there, or the start fails.
     */
    private static final String CROP_ACTIVITY = "com.fenlador.album.crop.CropImageActivity";
    private static final int REQUEST_CROP = 3002;

    private String path;
    private boolean needCrop;

    /**
     * The caller's reqCode comes back with the result. REQUEST_CROP is used only between this
     * screen and the crop screen.
     */
    public static void start(Activity activity, String path, int reqCode, boolean needCrop) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_NEED_CROP, needCrop);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void parseIntent(Intent intent) {
        path = intent.getStringExtra(KEY_PATH);
        // needCrop is false unless the caller set it.
        needCrop = intent.getBooleanExtra(KEY_NEED_CROP, false);
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .showNavIcon()
                .rightText(getString(R.string.confirm), view -> onConfirm());
    }

    @Override
    protected void initView() {
        // Nothing to preview without a path.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        ImageLoader.displayImage((ImageView) findViewById(R.id.ivPreview), path);
    }

    private void onConfirm() {
        if (needCrop) {
            // the album module's crop screen; it answers with a uCrop result
            Intent intent = new Intent();
            intent.setClassName(this, CROP_ACTIVITY);
            // The crop screen reads its input under "image_path", the same key that this screen is
            // started with.
            intent.putExtra("image_path", path);
            startActivityForResult(intent, REQUEST_CROP);
        } else {
            returnPath(path);
        }
    }

    private void returnPath(String imagePath) {
        Intent data = new Intent();
        data.putExtra("imagepath", imagePath);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop, a missing result, or an output without a path leaves the preview open.
        // The user can then confirm again or go back.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            Uri output = UCrop.getOutput(data);
            if (output != null && !TextUtils.isEmpty(output.getPath())) {
                returnPath(output.getPath());
            }
        }
    }
}
