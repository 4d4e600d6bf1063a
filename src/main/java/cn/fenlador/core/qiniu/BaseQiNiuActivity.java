/*
 * Base activity for screens that upload images or audio to Qiniu storage. On creation it starts a
 * QiNiuTokenPresenter, which calls back setQiNiuPhotoToken and setQiNiuAudioToken to fill the
 * token fields that later uploads read. Album and crop results return through onActivityResult and
 * go to the onSelectedPicture and onCropSuccess hooks. All uploads go through the shared
 * QiNiuUploadManager tagged with the subclass name, and listener callbacks are moved to the UI
 * thread and dropped once the activity is inactive.
 */
package cn.fenlador.core.qiniu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.cache.PhotoUtils;

import com.fenlador.album.crop.CropImageActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

/**
 * Description:qiniu token 获取通用处理，避免多次获取
 */
public abstract class BaseQiNiuActivity extends BaseActivity implements QiNiuView {

	protected final String className = getClass().getSimpleName(); // 用来标记文件来源
	protected String photoToken;
	protected String audioToken;
	/**
	 * Keeps the most recent resize task so that dismissResizeDialog can close its progress dialog.
	 */
	protected ResizeImageTask resizeTask;
	private UploadListener uploadListener;

	// 图片压缩回调接口
	public interface ResizeCallback {
		void onResieImage(ArrayList<String> result);
	}

	public interface UploadListener {
		void onSuccess(UploadResult result);

		void onFailure(String key, String errorMsg);
	}

	@Override
	public void setPresenter(Object presenter) {

	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both tokens are requested on every creation and arrive later, from the cache or the
		// server, so the token fields are null until then.
		QiNiuTokenPresenter qiNiuPresenter = new QiNiuTokenPresenter(this);
		qiNiuPresenter.loadPhotoToken();
		qiNiuPresenter.loadAudioToken();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 3000: {
				// 相册回调
				if (RESULT_OK == resultCode) {
					// An intent without extras is ignored; the chosen path comes in the
					// "imagepath" extra and must pass BussinessUtil.isValid, otherwise a toast is
					// shown instead of the hook.
					if (data != null && data.getExtras() != null) {
						String path = data.getStringExtra("imagepath");
						if (BussinessUtil.isValid(path)) {
							onSelectedPicture(path);
						} else {
							ToastUtil.show(getString(R.string.photo_not_exist));
						}
					}
				}
			}
			break;
			case 3002: {
				// 裁剪回调
				if (resultCode == RESULT_OK) {
					final Uri resultUri = UCrop.getOutput(data);
					// Only file-scheme output is accepted, since the hook receives a filesystem
					// path from getPath; any other URI ends handling without a callback.
					if (resultUri == null || !TextUtils.equals(resultUri.getScheme(), "file")) {
						return;
					}

					String resultPath = resultUri.getPath();
					if (BussinessUtil.isValid(resultPath)) {
						onCropSuccess(resultPath);
					}
				}
			}
			break;
		}
	}

	/**
	 * These hooks are empty here, so a screen that does not override them ignores the result.
	 */
	protected void onSelectedPicture(String path) {
	}

	protected void onCropSuccess(String path) {
	}

	public void resizeImageTask(final ArrayList<String> originPortraitList, final ResizeCallback resizeCallback) {
		resizeTask = new ResizeImageTask(this, originPortraitList, resizeCallback);
		resizeTask.execute();
	}

	@Override
	public void setQiNiuPhotoToken(String token) {
		this.photoToken = token;
	}

	@Override
	public void setQiNiuAudioToken(String token) {
		this.audioToken = token;
	}

	public void setQiNiuVideoToken(String token) {

	}

	public void startAlbumActivity(boolean isNeedCrop) {
		PhotoUtils.openAlbum(this, isNeedCrop);
	}

	public void startAlbumActivity(boolean isNeedCrop, boolean isEedCircle) {
		PhotoUtils.openAlbumWithOptions(this, isNeedCrop, isEedCircle);
	}

	public void startAlbumActivity(boolean isNeedCrop, boolean isEedCircle, boolean flag) {
		PhotoUtils.openAlbumExtended(this, isNeedCrop, isEedCircle, flag);
	}

	protected void uploadImage(File file) {
		uploadImageSilently(file, className);
	}

	/**
	 * uploadImageSilently:(不禁用，不提示，无进度).
	 */
	protected void uploadImageSilently(final File file, String fileTag) {
		// A missing file makes this a no-op. No listener is involved: completion is posted on
		// EventBus by the manager's default handler, with no progress events. The photo token is
		// read at call time.
		if (file == null || !file.exists()) {
			return;
		}
		QiNiuUploadManager uploadManager = QiNiuUploadManager.getInstance();
		uploadManager.setFileTag(fileTag);
		uploadManager.setImageFile(file).uploadCancellable(photoToken);
	}

	/**
	 * The listener is bound to this upload when it starts, so overlapping uploads each report to
	 * their own listener.
	 */
	protected void uploadImage(final File file, final UploadListener uploadListener) {
		this.uploadListener = uploadListener;
		uploadImageWithCallback(file, className);
	}

	protected void uploadImageWithCallback(final File file, String fileTag) {
		if (file == null || !file.exists()) {
			return;
		}
		// Captured here so a later change to the field does not reach this upload's callbacks;
		// called directly, this method reports to whichever listener was stored last.
		final UploadListener listener = this.uploadListener;
		QiNiuUploadManager uploadManager = QiNiuUploadManager.getInstance();
		uploadManager.setFileTag(fileTag);
		uploadManager.setImageFile(file)
				.uploadWithCallback(photoToken, new QiNiuUploadManager.UploadCallback() {
					@Override
					public void onSuccess(final UploadResult result) {
						// Results that arrive while the activity is inactive are dropped;
						// otherwise the listener runs on the UI thread.
						if (isInactive()) {
							return;
						}
						runOnUiThread(() -> listener.onSuccess(result));
					}

					@Override
					public void onFailure(final String key, final String errorMsg) {
						if (isInactive()) {
							return;
						}
						runOnUiThread(() -> listener.onFailure(key, errorMsg));
					}
				});
	}


	// 上传语音文件，需已取得语音token
	@SuppressLint("CheckResult")
	protected void uploadAudio(final File audioFile, final UploadListener listener) {
		// Without an audio token the call returns quietly and the listener is never invoked. Audio
		// keys start with "audio/", so UploadResult.isUpload is false for them.
		if (audioToken != null) {
			QiNiuUploadManager uploadManager = QiNiuUploadManager.getInstance();
			uploadManager.setFileTag(className);
			uploadManager.setAudioFile(audioFile)
					.uploadWithCallback(audioToken, new QiNiuUploadManager.UploadCallback() {
						@Override
						public void onSuccess(final UploadResult result) {
							if (isInactive()) {
								return;
							}
							runOnUiThread(() -> listener.onSuccess(result));
						}

						@Override
						public void onFailure(final String key, final String errorMsg) {
							if (isInactive()) {
								return;
							}
							runOnUiThread(() -> listener.onFailure(key, errorMsg));
						}
					});
		}
	}

	// 裁剪图片
	protected void cropImage(String path, String mCropImagePath, boolean showDialog) {
		CropImageActivity.start(this, path);
	}

	// 关闭图片压缩进度框
	protected void dismissResizeDialog() {
		// This does nothing before any resize task has started; the task never dismisses its own
		// dialog, so callers close it here.
		if (resizeTask == null) {
			return;
		}

		resizeTask.dismissDialog();
	}

}
