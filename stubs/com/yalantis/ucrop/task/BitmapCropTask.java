// Stand-in for com.yalantis.ucrop.task.BitmapCropTask of uCrop (com.yalantis:ucrop, 2.2.1+ "native" flavour), which no
// registry here serves at a fitting version. The real static cropCImg is native code; this one does the same job with
// android.graphics.Bitmap: decode, turn upright by the EXIF values, resize, rotate, cut out the rectangle, compress.
// Only the member the app calls.
package com.yalantis.ucrop.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapCropTask {

    private static final String TAG = "BitmapCropTask";

    private BitmapCropTask() {
    }

    /**
     * Crops the image at inputPath and writes it to outputPath.
     * <p>
     * The source is first turned upright: rotated clockwise by exifDegrees, then mirrored left-right when
     * exifTranslation is negative (1 leaves it as is). It is then scaled by resizeScale and rotated clockwise by
     * angle, and the rectangle (left, top, width, height), in pixels of that transformed image, is cut out (clipped
     * to the image). format is a {@link Bitmap.CompressFormat} ordinal, quality 0..100.
     *
     * @return true when the output file was written
     */
    public static boolean cropCImg(@NonNull String inputPath, @NonNull String outputPath,
                                   int left, int top, int width, int height,
                                   float angle, float resizeScale,
                                   int format, int quality,
                                   int exifDegrees, int exifTranslation) throws IOException {
        if (width <= 0 || height <= 0 || resizeScale <= 0) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            Log.w(TAG, "cannot decode " + inputPath);
            return false;
        }
        // Shrinking by half or more: let the decoder skip pixels (power of two) and scale only the rest.
        int sampleSize = 1;
        while (resizeScale * sampleSize * 2 <= 1f) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap source = BitmapFactory.decodeFile(inputPath, options);
        if (source == null) {
            Log.w(TAG, "cannot decode " + inputPath);
            return false;
        }
        // The decoder may round the sample size; scale what it actually gave to the asked size.
        float remainingScale = resizeScale * bounds.outWidth / source.getWidth();

        Matrix matrix = new Matrix();
        if (exifDegrees != 0) {
            matrix.postRotate(exifDegrees);
        }
        if (exifTranslation < 0) {
            matrix.postScale(-1f, 1f);
        }
        if (remainingScale != 1f) {
            matrix.postScale(remainingScale, remainingScale);
        }
        if (angle != 0f) {
            matrix.postRotate(angle);
        }

        Bitmap transformed = matrix.isIdentity() ? source
                : Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (transformed != source) {
            source.recycle();
        }

        int x = Math.max(0, Math.min(left, transformed.getWidth() - 1));
        int y = Math.max(0, Math.min(top, transformed.getHeight() - 1));
        int w = Math.min(width, transformed.getWidth() - x);
        int h = Math.min(height, transformed.getHeight() - y);
        Bitmap cropped = (x == 0 && y == 0 && w == transformed.getWidth() && h == transformed.getHeight())
                ? transformed : Bitmap.createBitmap(transformed, x, y, w, h);
        if (cropped != transformed) {
            transformed.recycle();
        }

        Bitmap.CompressFormat[] formats = Bitmap.CompressFormat.values();
        Bitmap.CompressFormat compressFormat = format >= 0 && format < formats.length
                ? formats[format] : Bitmap.CompressFormat.JPEG;
        boolean written;
        try (OutputStream out = new FileOutputStream(outputPath)) {
            written = cropped.compress(compressFormat, quality, out);
        } finally {
            cropped.recycle();
        }
        return written;
    }
}
