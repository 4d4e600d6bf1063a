/*
 * Handles photo capture, album picking and image preparation. takePhoto starts the camera with
 * request code 3001, and every album method but openAlbumForChat passes 3000 to AlbumActivity
 * after clearing BitmapUtil's shared state. New files get random UUID .jpg names under the images
 * or imagescache folders of FileUtils' root. rotateAndCompress bakes any EXIF rotation into the
 * source file, then compressImage scales it so neither side exceeds a display-derived limit and
 * writes a JPEG with the original EXIF copied over. The URL helpers append imageView2 size
 * parameters to image URLs.
 */
package cn.fenlador.core.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.fenlador.baselib.utils.BitmapUtil;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.FileUtils;
import cn.fenlador.baselib.utils.NougatTools;
import cn.fenlador.core.photo.AlbumActivity;

import com.yalantis.ucrop.task.BitmapCropTask;
import com.yalantis.ucrop.util.ImageHeaderParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 图片管理
 */
public class PhotoUtils {

    /**
     * 相机拍照
     */
    public static String takePhoto(Activity context) {
        // Returns null when there is no SD card or no path could be created, an empty string if
        // anything throws, and otherwise the path the camera will write to; the caller must keep
        // it to find the picture once the activity result arrives.
        if (!FileUtils.isSdcardExist()) {
            Toast.makeText(context, "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
            return null;
        }
        try {
            // 启动系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String imagePath = createPhotoFilePath();
            if (!BussinessUtil.isValid(imagePath)) {
                return null;
            }
            // The file is created before launch and exposed through
            // NougatTools.formatFileProviderUri, and the camera writes the full-size picture there
            // via EXTRA_OUTPUT.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, NougatTools.formatFileProviderUri(context, FileUtils.createNewFile(imagePath)));
            context.startActivityForResult(intent, 3001);
            return imagePath;
        } catch (Exception e) {
            Log.e("PhotoUtils", e.toString());
        }
        return "";
    }

    /**
     * 相册
     */
    public static void openAlbum(Activity activity, boolean isMultiMode) {
        BitmapUtil.resetAllData();
        AlbumActivity.startAlbumActivityForResult(activity, isMultiMode, 3000);
    }

    /**
     * 相册
     */
    public static void openAlbumWithOptions(Activity activity, boolean isMultiMode, boolean showCamera) {
        BitmapUtil.resetAllData();
        AlbumActivity.startAlbumActivityForResult(activity, isMultiMode, showCamera, 3000);
    }

    public static void openAlbumExtended(Activity activity, boolean isMultiMode, boolean showCamera, boolean isNeedCrop) {
        BitmapUtil.resetAllData();
        AlbumActivity.startAlbumActivityForResult(activity,isMultiMode,showCamera,isNeedCrop,3000);
    }
    /**相册-相册预览
     */
    public static void openAlbumForChat(Activity activity, boolean isMultiMode, int afterSelected) {
        BitmapUtil.resetAllData();
        AlbumActivity.startAlbumActivityForChat(activity, isMultiMode, afterSelected);
    }

    /**
     * 打开相册选择预览
     */
    public static void openAlbumPreview(Activity activity) {
        BitmapUtil.resetAllData();
        AlbumActivity.startWithPreview(activity,true,true,3000);

    }
    /**
     * 原图 创建存储file图片path路径
     */
    public static String createPhotoFilePath() {
        // Returns null if the images directory cannot be created; each call yields a new random
        // UUID name, so repeated captures do not overwrite each other.
        String photoFilePath = FileUtils.getRootFilePath() + "images" + File.separator;
        if (FileUtils.createDirFile(photoFilePath)) {
            return photoFilePath + UUID.randomUUID().toString() + ".jpg";
        } else {
            return null;
        }
    }


    /**
     * 创建压缩更改旋转角度的图片存储路径
     */
    public static String createCachePhotoPath() {
        String albumFilePath = FileUtils.getRootFilePath() + "imagescache" + File.separator;
        if (FileUtils.createDirFile(albumFilePath)) {
            return albumFilePath + UUID.randomUUID().toString() + ".jpg";
        } else {
            return null;
        }
    }

    /**
     * 获取图片缩略图
     */
    public static String thumbnailUrl(String fileUrl) {
        return appendImageViewParams(fileUrl, 160, 160);
    }

    /**
     * 获取图片预览图
     */
    public static String previewImageUrl(String fileUrl) {
        return appendImageViewParams(fileUrl, 720, 720);
    }


    /**
     * 通过w、h获取
     */
    public static String appendImageViewParams(String fileUrl, int w, int h) {
        // Returns "" for an empty URL, leaves URLs already containing "?imageView2" or failing
        // BussinessUtil.isValid unchanged, and otherwise appends the size, e.g. 160 and 160 turn
        // photo.jpg into photo.jpg?imageView2/0/w/160/h/160; any exception returns the input.
        try {
            if (TextUtils.isEmpty(fileUrl)) {
                return "";
            }
            //通过对比是否已处理
            if (fileUrl.contains("?imageView2")) {
                return fileUrl;
            } else {
                return BussinessUtil.isValid(fileUrl) ? fileUrl + "?imageView2/0/w/" + w + "/h/" + h : fileUrl;
            }

        } catch (Exception e) {
        }
        return fileUrl;
    }

    /**
     * 压缩图片并处理旋转角度。
     */
    public static boolean rotateAndCompress(Context context, String srcPath, String destPath) {
        // When the EXIF orientation is 90, 180 or 270, srcPath is overwritten with the rotated
        // pixels before srcPath is compressed into destPath; with no rotation the source is only
        // compressed. Any exception gives false.
        try {
            Bitmap bitmap = decodeRotatedBitmap(srcPath);
            if (null != bitmap) {
                saveBitmap(bitmap, srcPath);
            }
            return compressImage(context, srcPath, destPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取矫正图片更改的角度，并根据角度旋转原图bitmap（srcPath）
     */
    private static Bitmap decodeRotatedBitmap(String srcPath) {
        // Returns null both when no rotation is needed and when decoding or rotating fails, so the
        // caller treats a failure like an unrotated image. The decoded bitmap is recycled once
        // createBitmap has returned a distinct rotated copy.
        int rotationDegrees = getRotationDegrees(srcPath);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        if (rotationDegrees != 0) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(srcPath);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                return rotated;
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
        return null;
    }

    /**
     * 获取矫正更改的角度
     */
    private static int getRotationDegrees(String srcPath) {
        int exifOrientation = readExifOrientation(srcPath);
        int rotationDegrees;
        // Only the three pure rotations are mapped; mirrored orientations, ORIENTATION_NORMAL and
        // the 0 that readExifOrientation returns on an IOException all yield 0 degrees.
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationDegrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationDegrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotationDegrees = 270;
                break;
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                rotationDegrees = 0;
                break;
        }
        return rotationDegrees;
    }

    private static int readExifOrientation(String imagePath) {
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    public static boolean compressImage(Context context, String imagePath, String targetPath) {
        try {
            ExifInterface originalExif = new ExifInterface(imagePath);
            // Caps the longest side at 2048 or the display-derived limit, whichever is smaller;
            // the bounds-only decode reads the size without allocating pixels, and outWidth stays
            // -1 when the file cannot be decoded.
            int maxSize = Math.min(getMaxBitmapSize(context), 2048);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            if (options.outWidth != -1 && options.outHeight != -1) {
                int originWidth = options.outWidth;
                int originHeight = options.outHeight;
                float scale = calcScaleRatio(originWidth, originHeight, maxSize);
                int offsetX = 0, offsetY = 0;
                int newWidth = (int) (originWidth * scale);
                int newHeight = (int) (originHeight * scale);
                float degrees = 0;
                int imageFormat = Bitmap.CompressFormat.JPEG.ordinal();
                int quality = 90;
                int exifIn = 0;
                int exifOut = 1;

                // Passes cropCImg a crop from the origin at the scaled size, with no rotation and
                // JPEG quality 90, and it writes targetPath; only on success is the original EXIF
                // copied over, tagged with the original dimensions.
                boolean status = BitmapCropTask.cropCImg(imagePath, targetPath, offsetX, offsetY, newWidth, newHeight, degrees, scale, imageFormat, quality, exifIn, exifOut);
                if (status) {
                    ImageHeaderParser.copyExif(originalExif, originWidth, originHeight, targetPath);
                }
                return status;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opening the stream truncates fileName, so this replaces the original image; a failure here
     * makes rotateAndCompress return false without compressing.
     */
    private static void saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(fileName);
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(file);
            // Overwrites the file as a JPEG at quality 100. Errors are printed and rethrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            fo.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static int getMaxBitmapSize(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Doubles the screen diagonal and clamps it to the canvas bitmap limit: a 1080x1920 screen
        // gives a diagonal of 2202, so 4404 before clamping, and compressImage then settles on
        // 2048 unless the canvas limit is lower.
        int minSize = (int) Math.sqrt(Math.pow(width, 2.0D) + Math.pow(height, 2.0D));
        Canvas canvas = new Canvas();
        int maxCanvasSize = Math.min(canvas.getMaximumBitmapWidth(), canvas.getMaximumBitmapHeight());
        return Math.min(2 * minSize, maxCanvasSize);
    }

    private static float calcScaleRatio(int originWidth, int originHeight, int maxSize) {
        float ratio = 1.0F;
        float targetScale = Math.min(1.0F, ratio);
        // Shrinks only when a side exceeds maxSize, using the tighter ratio to keep the aspect:
        // 4000x3000 with maxSize 2048 gives min(0.512, 0.683) = 0.512, so the output is 2048x1536,
        // while smaller images keep scale 1.
        if (maxSize > 0 && maxSize > 0 && (originWidth > maxSize || originHeight > maxSize)) {
            float widthRatio = (float) maxSize / (float) originWidth;
            float heightRatio = (float) maxSize / (float) originHeight;
            targetScale = Math.min(widthRatio, heightRatio);
        } else {
            targetScale = 1.0F;
        }

        return targetScale;
    }

}
