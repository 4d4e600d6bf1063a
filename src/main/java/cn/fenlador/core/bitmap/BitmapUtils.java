/*
 * Decodes images from input streams or files on Android. One path builds a full bitmap in the
 * 16-bit RGB_565 format, and the other reads only the image header to report width and height. The
 * File overload opens a stream, passes it to the stream overload and closes it in finally,
 * whatever the outcome.
 */
package cn.fenlador.core.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    public static Bitmap decodeBitmap(InputStream is) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // RGB_565 uses two bytes per pixel and has no alpha channel, so transparency is lost.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        try {
            // Rewinds to the last mark only when the stream supports marking, so a stream already
            // read, for example for its bounds, can be decoded again. A failed reset is only
            // logged, and decoding then starts from wherever the stream currently is.
            if (is.markSupported()) {
                is.reset();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            return BitmapFactory.decodeStream(is, null, options);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            return null;
        }
    }

    public static int[] getImageSize(InputStream input) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is parsed and no pixel memory is allocated; the size comes back in
        // outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);

        return new int[]{options.outWidth, options.outHeight};
    }

    public static int[] getImageSize(final File file) {
        InputStream is = null;

        try {
            is = new FileInputStream(file);
            return getImageSize(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file reports a size of 0 by 0.
            return new int[]{0, 0};
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
