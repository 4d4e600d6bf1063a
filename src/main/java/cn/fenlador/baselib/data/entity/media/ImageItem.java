package cn.fenlador.baselib.data.entity.media;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * A picture or video of the device's media store, with the selection flag of the picker
 * screens.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1;

    public String filePath;

    /** When the media store added the file (seconds since the epoch); the pickers sort on it. */
    public long dateAdded;

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Milliseconds as "mm:ss" (minutes keep counting past 59, e.g. 3723000 gives "62:03").
     */
    public static String formatDuration(int millis) {
        int totalSeconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * A duration in milliseconds written as a decimal string ("6000.7"), truncated to whole
     * milliseconds, as "mm:ss". Text that is not a number gives "00:00".
     */
    public static String formatFloat(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return formatDuration(0);
        }
        try {
            return formatDuration(Float.valueOf(millis.trim()).intValue());
        } catch (NumberFormatException e) {
            return formatDuration(0);
        }
    }
}
