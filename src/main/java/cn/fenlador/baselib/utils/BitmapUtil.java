package cn.fenlador.baselib.utils;

import cn.fenlador.baselib.data.entity.media.ImageBucket;
import cn.fenlador.baselib.data.entity.media.ImageItem;

import java.util.ArrayList;

/**
 * State shared by the picture picker screens (album, folder list, chat image panel): the
 * folders read from the media store, the pictures selected so far and the options the picker
 * was opened with.
 */
public class BitmapUtil {

    /** The pictures selected so far, in selection order. */
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();

    /** The folders of the device's pictures, as last read. */
    public static ArrayList<ImageBucket> mImageBuckets = new ArrayList<>();

    /** Whether several pictures may be selected. */
    public static boolean isMulti = false;

    /** Whether the picker offers the camera as first entry. */
    public static boolean isCamera = false;

    /** Whether the picker returns at once after one pick (no confirm step). */
    public static boolean isDirect = false;

    /** Whether the original pictures are sent instead of compressed ones. */
    public static boolean isOriginalPic = false;

    /**
     * Clears the selection: every selected item is marked unselected and the list emptied.
     */
    public static void resetSelect() {
        for (ImageItem item : tempSelectBitmap) {
            if (item != null) {
                item.setSelected(false);
            }
        }
        tempSelectBitmap.clear();
    }

    /**
     * Clears the selection, the folders and the options, as before a new picker session.
     */
    public static void resetAllData() {
        resetSelect();
        mImageBuckets = new ArrayList<>();
        isMulti = false;
        isCamera = false;
        isDirect = false;
        isOriginalPic = false;
    }
}
