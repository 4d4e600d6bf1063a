package cn.fenlador.core.media;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * One row of the MediaStore video table, as VideoScanActivity queries it.
 */
public class VideoItem {
    public long id;
    public String name;
    public String path;
    public long dateAdded;
    public long duration; // ms
    public int width;
    public int height;

    /**
     * Reads the current row; the columns are looked up by the names in projection, so a column the
     * projection does not hold keeps its default.
     */
    public static VideoItem fromCursor(Cursor cursor, String[] projection) {
        VideoItem item = new VideoItem();
        for (String column : projection) {
            int index = cursor.getColumnIndex(column);
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            switch (column) {
                case MediaStore.Video.Media._ID:
                    item.id = cursor.getLong(index);
                    break;
                case MediaStore.Video.Media.DISPLAY_NAME:
                    item.name = cursor.getString(index);
                    break;
                case MediaStore.Video.Media.DATA:
                    item.path = cursor.getString(index);
                    break;
                case MediaStore.Video.Media.DATE_ADDED:
                    item.dateAdded = cursor.getLong(index);
                    break;
                case MediaStore.Video.Media.DURATION:
                    item.duration = cursor.getLong(index);
                    break;
                case MediaStore.Video.Media.WIDTH:
                    item.width = cursor.getInt(index);
                    break;
                case MediaStore.Video.Media.HEIGHT:
                    item.height = cursor.getInt(index);
                    break;
                default:
                    break;
            }
        }
        return item;
    }

    /**
     * A video can be offered when its file is still on the device and it has a duration.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(path) && duration > 0 && new File(path).exists();
    }
}
