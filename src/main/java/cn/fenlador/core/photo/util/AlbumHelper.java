/*
 * Reads media-store rows for one media type and groups them into ImageBucket lists by folder.
 * getHelper keeps one instance per MediaType in a static map, and init must run with a Context
 * first; without it a query returns an empty list. Each query sorts by date added, newest first,
 * skips rows whose file is missing on disk, and appends items to buckets keyed by the parent
 * folder's absolute path.
 */
package cn.fenlador.core.photo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.fenlador.baselib.data.entity.media.ImageBucket;
import cn.fenlador.baselib.data.entity.media.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's pictures (or videos) from the media store, grouped by folder (bucket).
 * One helper per media type.
 */
public class AlbumHelper {

    public enum MediaType {
        PIC,
        VIDEO
    }

    /**
     * Read and written only inside the synchronized getHelper, so concurrent callers get the same
     * instance for a type.
     */
    private static final Map<MediaType, AlbumHelper> HELPERS = new LinkedHashMap<>();

    public final MediaType mediaType;

    /**
     * Taken from the application context, so the helper does not hold on to an activity; only the
     * first init sets it.
     */
    private ContentResolver contentResolver;

    private AlbumHelper(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static synchronized AlbumHelper getHelper(MediaType mediaType) {
        AlbumHelper helper = HELPERS.get(mediaType);
        if (helper == null) {
            helper = new AlbumHelper(mediaType);
            HELPERS.put(mediaType, helper);
        }
        return helper;
    }

    public static AlbumHelper getInstance(MediaType mediaType) {
        return getHelper(mediaType);
    }

    public void init(Context context) {
        if (contentResolver == null) {
            contentResolver = context.getApplicationContext().getContentResolver();
        }
    }

    public ArrayList<ImageBucket> getImageBuckets(boolean refresh) {
        return getImagesBucketList(refresh);
    }

    /**
     * Queries the media store (call off the main thread). Files that no longer exist are left out,
     * buckets keep the order in which their first file was found (newest first).
     *
     * @param refresh kept for the callers; every call reads the media store afresh
     */
    public ArrayList<ImageBucket> getImagesBucketList(boolean refresh) {
        ArrayList<ImageBucket> result = new ArrayList<>();
        // Without init there is no resolver, and the caller gets an empty list instead of an
        // error.
        if (contentResolver == null) {
            return result;
        }
        Uri uri;
        String dataColumn;
        String bucketColumn;
        String dateColumn;
        if (mediaType == MediaType.VIDEO) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            dataColumn = MediaStore.Video.Media.DATA;
            bucketColumn = MediaStore.Video.Media.BUCKET_DISPLAY_NAME;
            dateColumn = MediaStore.Video.Media.DATE_ADDED;
        } else {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            dataColumn = MediaStore.Images.Media.DATA;
            bucketColumn = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
            dateColumn = MediaStore.Images.Media.DATE_ADDED;
        }
        Map<String, ImageBucket> buckets = new LinkedHashMap<>();
        Cursor cursor = contentResolver.query(uri, new String[]{dataColumn, bucketColumn, dateColumn},
                null, null, dateColumn + " DESC");
        if (cursor == null) {
            return result;
        }
        try {
            // getColumnIndex returns -1 for an absent column, so every read below first checks its
            // index.
            int dataIndex = cursor.getColumnIndex(dataColumn);
            int bucketIndex = cursor.getColumnIndex(bucketColumn);
            int dateIndex = cursor.getColumnIndex(dateColumn);
            while (cursor.moveToNext()) {
                String path = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                // Rows with an empty path or whose file has since been deleted are skipped;
                // exists() touches the disk once per row.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                String bucketName = bucketIndex >= 0 ? cursor.getString(bucketIndex) : null;
                // Falls back to the folder name: "/sdcard/DCIM/Camera/a.jpg" gives "Camera", and a
                // path with no parent gives "".
                if (bucketName == null) {
                    File parent = new File(path).getParentFile();
                    bucketName = parent != null ? parent.getName() : "";
                }
                ImageItem item = new ImageItem();
                item.filePath = path;
                // Stays 0 when the date column is absent.
                item.dateAdded = dateIndex >= 0 ? cursor.getLong(dateIndex) : 0;
                File folder = new File(path).getParentFile();
                // Keying by folder path and not by display name keeps two different folders that
                // are both named "Camera" in separate buckets; each bucket's name comes from its
                // first file.
                String bucketKey = folder != null ? folder.getAbsolutePath() : bucketName;
                ImageBucket bucket = buckets.get(bucketKey);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = bucketName;
                    buckets.put(bucketKey, bucket);
                }
                bucket.imageList.add(item);
            }
        } finally {
            cursor.close();
        }
        // The LinkedHashMap keeps first-insertion order, so the bucket holding the newest file
        // comes first.
        result.addAll(buckets.values());
        return result;
    }
}
