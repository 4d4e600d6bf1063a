// Stand-in for com.yalantis.ucrop.util.ImageHeaderParser of uCrop (com.yalantis:ucrop), which no registry here serves
// at a fitting version. Only the member the app calls: copyExif, which carries the EXIF tags of the original picture
// over to the file that was made from it.
package com.yalantis.ucrop.util;

import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

public class ImageHeaderParser {

    private static final String TAG = "ImageHeaderParser";

    /** Tags copied as they are; the image size is set from the arguments instead. */
    private static final String[] COPIED_TAGS = {
            ExifInterface.TAG_APERTURE,
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_FLASH,
            ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_PROCESSING_METHOD,
            ExifInterface.TAG_GPS_TIMESTAMP,
            ExifInterface.TAG_ISO,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.TAG_WHITE_BALANCE,
    };

    private ImageHeaderParser() {
    }

    /**
     * Writes originalExif's tags into the file at imageOutputPath, with its width and length set to width and
     * height. Failures are logged; the output file is left as it is then.
     */
    public static void copyExif(ExifInterface originalExif, int width, int height, String imageOutputPath) {
        try {
            ExifInterface newExif = new ExifInterface(imageOutputPath);
            for (String tag : COPIED_TAGS) {
                String value = originalExif.getAttribute(tag);
                if (value != null) {
                    newExif.setAttribute(tag, value);
                }
            }
            newExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(width));
            newExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(height));
            newExif.saveAttributes();
        } catch (IOException e) {
            Log.d(TAG, "copyExif: " + e.getMessage());
        }
    }
}
