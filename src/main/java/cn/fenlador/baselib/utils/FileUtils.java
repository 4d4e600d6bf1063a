package cn.fenlador.baselib.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.R;
import cn.fenlador.baselib.data.entity.media.ImageItem;
import cn.fenlador.baselib.utils.storage.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Files of the app: its storage root, the caches the settings screen measures and clears, and
 * saving pictures to the gallery.
 */
public class FileUtils {

    /** Glide's default disk cache folder name inside the app's cache directory. */
    private static final String GLIDE_CACHE_DIR = "image_manager_disk_cache";
    private static final String SHORT_VIDEO_DIR = "shortvideo";
    private static final String GALLERY_DIR = "xingzuan";

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's storage root (StorageUtil, or the app's files directory before it is set up),
     * ending with a separator.
     */
    public static String getRootFilePath() {
        File root = StorageUtil.getRootDir();
        if (root == null) {
            root = BaseModule.getContext().getFilesDir();
        }
        String path = root.getAbsolutePath();
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /**
     * Creates the directory (and its parents) when missing. True when it exists afterwards.
     */
    public static boolean createDirFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Creates the empty file (and its folder) when missing, and returns it; null when it can't
     * be created.
     */
    public static File createNewFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The extension of the file name with its dot (".jpg"), or "" when it has none.
     */
    public static String getExtensionName(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            return name.substring(dot);
        }
        return "";
    }

    /** The folder of cached short videos. */
    public static String getShortVideo() {
        return getRootFilePath() + SHORT_VIDEO_DIR + File.separator;
    }

    /** Glide's disk cache folder. */
    public static String glideCacheImagePath() {
        return BaseModule.getContext().getCacheDir().getAbsolutePath() + File.separator + GLIDE_CACHE_DIR
                + File.separator;
    }

    /**
     * The total byte size of the file or of every file under the folder; 0 when it doesn't exist.
     */
    public static long getCacheFilesSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything under the folder; the folder itself too when deleteThisPath is true.
     * A plain file is deleted only when deleteThisPath is true.
     */
    public static void deleteFolderFiles(String path, boolean deleteThisPath) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteFile(new File(path), deleteThisPath);
    }

    private static void deleteFile(File file, boolean deleteThis) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, true);
                }
            }
        }
        if (deleteThis) {
            file.delete();
        }
    }

    /**
     * A byte count for display with at most scale decimals: "0K" for nothing, then B, KB, MB, GB,
     * e.g. 1572864 with scale 3 gives "1.5MB".
     */
    public static String getAllCacheFileSize(Long size, int scale) {
        long bytes = size == null ? 0 : size;
        if (bytes <= 0) {
            return "0K";
        }
        double kb = bytes / 1024d;
        if (kb < 1) {
            return bytes + "B";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return round(kb, scale) + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return round(mb, scale) + "MB";
        }
        return round(gb, scale) + "GB";
    }

    private static String round(double value, int scale) {
        return new BigDecimal(Double.toString(value))
                .setScale(Math.max(scale, 0), BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    /**
     * The label of the "original picture" option: "原图" when off or nothing is selected, else
     * "原图(size)" with the summed size of the selected files in K below 1 MB, otherwise in M.
     */
    public static String calculateImagesSize(Context context, List<ImageItem> items, boolean isOriginal) {
        if (!isOriginal || items == null || items.isEmpty()) {
            return context.getString(R.string.msg_input_image_ori_nor);
        }
        long size = 0;
        for (ImageItem item : items) {
            if (item != null && !TextUtils.isEmpty(item.filePath)) {
                size += new File(item.filePath).length();
            }
        }
        DecimalFormat format = new DecimalFormat("#.##");
        String sizeStr;
        if (size < 1024 * 1024) {
            sizeStr = format.format((float) size / 1024) + "K";
        } else {
            sizeStr = format.format((float) size / (1024 * 1024)) + "M";
        }
        return context.getString(R.string.msg_input_image_ori, sizeStr);
    }

    /**
     * Copies the picture into the public Pictures folder, registers it with the media store so
     * the gallery shows it, and returns the new file's path. Throws when the copy fails (an Rx
     * map then reports the error).
     */
    public static String saveImageToGallery(File file) {
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException("image file missing");
        }
        Context context = BaseModule.getContext();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), GALLERY_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
            dir.mkdirs();
        }
        // cached downloads (e.g. Glide's "<key>.0") carry no picture extension: the type is read from the content
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        String mimeType = bounds.outMimeType != null && bounds.outMimeType.startsWith("image/") ? bounds.outMimeType : "image/jpeg";
        String extension = "image/jpeg".equals(mimeType) ? "jpg" : mimeType.substring("image/".length());
        File target = new File(dir, System.currentTimeMillis() + "." + extension);
        try {
            copy(file, target);
        } catch (IOException e) {
            throw new IllegalStateException("save image failed", e);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, target.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, target.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        try {
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception ignored) {
            // the file is saved; only the gallery index could not be updated
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        return target.getAbsolutePath();
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
    }
}
