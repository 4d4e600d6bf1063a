// Stand-in for com.yalantis.ucrop.UCropFragment of uCrop (com.yalantis:ucrop, 2.2.1+ "native" flavour), which no
// registry here serves at a version that has the fragment. Shows the source image (turned upright by its EXIF
// orientation) with a crop frame of the chosen aspect ratio over it: one finger moves the frame, two fingers resize
// it. cropAndSaveImage cuts the framed part out of the full-size image with BitmapCropTask.cropCImg on a worker
// thread and reports to the host's UCropFragmentCallback. Only the members the app calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.task.BitmapCropTask;

import java.io.IOException;

public class UCropFragment extends Fragment {

    private static final String TAG = "UCropFragment";
    /** Longest side of the picture shown on screen; the crop itself reads the full-size file. */
    private static final int MAX_PREVIEW_SIZE = 2048;
    private static final int JPEG_QUALITY = 90;

    /** What the fragment hands to UCropFragmentCallback.onCropFinish, in the shape of Activity.setResult's arguments. */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    private UCropFragmentCallback callback;
    private CropView cropView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int exifDegrees;
    private int exifTranslation = 1;
    private float previewScale = 1f;
    private boolean cropping;

    static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context + " must implement UCropFragmentCallback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        cropView = new CropView(requireContext());
        cropView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        cropView.aspectRatio = ratioX > 0 && ratioY > 0 ? ratioX / ratioY : 0f;
        cropView.showGrid = args.getBoolean(UCrop.EXTRA_SHOW_CROP_GRID, true);
        return cropView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String inputPath = inputPath();
        if (inputPath == null) {
            finishWithError(new IllegalArgumentException("input Uri must be a file Uri"));
            return;
        }
        callback.loadingProgress(true);
        new Thread(() -> {
            final Bitmap preview = loadPreview(inputPath);
            mainHandler.post(() -> {
                if (!isAdded()) {
                    return;
                }
                callback.loadingProgress(false);
                if (preview == null) {
                    finishWithError(new IOException("cannot decode " + inputPath));
                } else {
                    cropView.setBitmap(preview);
                }
            });
        }, TAG).start();
    }

    /**
     * Cuts the framed part out of the source image and writes it to the output Uri, then calls onCropFinish with
     * RESULT_OK and the output Uri (read it with UCrop.getOutput), or with RESULT_CANCELED on failure.
     */
    public void cropAndSaveImage() {
        if (cropping || cropView == null || cropView.bitmap == null) {
            return;
        }
        final String inputPath = inputPath();
        final Uri outputUri = requireArguments().getParcelable(UCrop.EXTRA_OUTPUT_URI);
        if (inputPath == null || outputUri == null || !"file".equals(outputUri.getScheme())) {
            finishWithError(new IllegalArgumentException("input and output Uri must be file Uris"));
            return;
        }
        RectF frame = cropView.cropRect;
        // The frame is in preview pixels; the full-size (upright) image is previewScale times larger.
        final int left = Math.round(frame.left * previewScale);
        final int top = Math.round(frame.top * previewScale);
        final int width = Math.round(frame.width() * previewScale);
        final int height = Math.round(frame.height() * previewScale);
        final String outputPath = outputUri.getPath();
        // The format follows the output file's extension (PNG for .png, JPEG otherwise), whereas
        // uCrop takes it from its compression format option, JPEG by default, whatever the
        // extension.
        final Bitmap.CompressFormat format = outputPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;

        cropping = true;
        callback.loadingProgress(true);
        new Thread(() -> {
            Throwable error = null;
            boolean written = false;
            try {
                // Angle 0 and scale 1 fit here because only the frame moves in this view, whereas
                // uCrop's own view keeps its frame still and pans, zooms and rotates the image
                // beneath it, then passes those values to the crop.
                written = BitmapCropTask.cropCImg(inputPath, outputPath, left, top, width, height, 0f, 1f,
                        format.ordinal(), JPEG_QUALITY, exifDegrees, exifTranslation);
            } catch (IOException | OutOfMemoryError e) {
                error = e;
            }
            final boolean ok = written;
            final Throwable failure = error != null ? error : new IOException("crop not written");
            mainHandler.post(() -> {
                cropping = false;
                callback.loadingProgress(false);
                if (ok) {
                    // The result Intent carries only the output Uri, whereas uCrop's result also
                    // holds the crop's aspect ratio, width, height and offsets.
                    callback.onCropFinish(new UCropResult(Activity.RESULT_OK,
                            new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri)));
                } else {
                    finishWithError(failure);
                }
            });
        }, TAG).start();
    }

    private void finishWithError(Throwable error) {
        Log.w(TAG, "crop failed", error);
        // A failure answers RESULT_CANCELED with an empty Intent, whereas uCrop answers
        // UCrop.RESULT_ERROR with the Throwable under UCrop.EXTRA_ERROR.
        callback.onCropFinish(new UCropResult(Activity.RESULT_CANCELED, new Intent()));
    }

    @Nullable
    private String inputPath() {
        Uri input = requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        // Only file Uris are read here, so a content or http(s) input ends in an error, whereas
        // uCrop's loader copies or downloads such input first.
        return input != null && "file".equals(input.getScheme()) ? input.getPath() : null;
    }

    /** Decodes the source at most MAX_PREVIEW_SIZE wide and high, turned upright; runs on a worker thread. */
    @Nullable
    private Bitmap loadPreview(String path) {
        readExifOrientation(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // The preview limit here is the fixed MAX_PREVIEW_SIZE, whereas uCrop works its limit out
        // from the screen size and its max bitmap size option.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_PREVIEW_SIZE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (decoded == null) {
            return null;
        }
        previewScale = bounds.outWidth / (float) decoded.getWidth();
        Matrix matrix = new Matrix();
        matrix.postRotate(exifDegrees);
        if (exifTranslation < 0) {
            matrix.postScale(-1f, 1f);
        }
        if (matrix.isIdentity()) {
            return decoded;
        }
        Bitmap upright = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        if (upright != decoded) {
            decoded.recycle();
        }
        return upright;
    }

    /** Sets exifDegrees and exifTranslation (rotate clockwise, then mirror when -1) from the file's orientation. */
    private void readExifOrientation(String path) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            Log.d(TAG, "no EXIF in " + path);
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                exifDegrees = 0;
                exifTranslation = -1;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                exifDegrees = 180;
                exifTranslation = 1;
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                exifDegrees = 180;
                exifTranslation = -1;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                exifDegrees = 90;
                exifTranslation = -1;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                exifDegrees = 90;
                exifTranslation = 1;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                exifDegrees = 270;
                exifTranslation = -1;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                exifDegrees = 270;
                exifTranslation = 1;
                break;
            default:
                exifDegrees = 0;
                exifTranslation = 1;
                break;
        }
    }

    /**
     * The picture fitted into the view with a frame over it. cropRect is kept in bitmap pixels; drawing maps it to
     * the screen. Outside the frame is dimmed; the frame keeps aspectRatio (width / height) when that is set.
     */
    private static class CropView extends View {
        float aspectRatio;
        boolean showGrid = true;
        Bitmap bitmap;
        final RectF cropRect = new RectF();

        private final RectF imageRect = new RectF();
        private final RectF frameOnScreen = new RectF();
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint dimPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path dimPath = new Path();
        private final ScaleGestureDetector scaleDetector;
        private final float minFrameSize;
        private float lastX;
        private float lastY;

        CropView(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            setBackgroundColor(Color.BLACK);
            dimPaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * density);
            gridPaint.setColor(0x80FFFFFF);
            gridPaint.setStrokeWidth(density);
            minFrameSize = 48 * density;
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    resizeFrame(detector.getScaleFactor());
                    return true;
                }
            });
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            float frameWidth = width;
            float frameHeight = height;
            if (aspectRatio > 0) {
                if (width / height > aspectRatio) {
                    frameWidth = height * aspectRatio;
                } else {
                    frameHeight = width / aspectRatio;
                }
            }
            float left = (width - frameWidth) / 2f;
            float top = (height - frameHeight) / 2f;
            cropRect.set(left, top, left + frameWidth, top + frameHeight);
            invalidate();
        }

        /** Screen pixels per bitmap pixel, with the image fitted into the view (16dp margin). */
        private float viewScale() {
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return 1f;
            }
            float margin = 16 * getResources().getDisplayMetrics().density;
            float availableWidth = Math.max(1f, getWidth() - 2 * margin);
            float availableHeight = Math.max(1f, getHeight() - 2 * margin);
            return Math.min(availableWidth / bitmap.getWidth(), availableHeight / bitmap.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null) {
                return;
            }
            float scale = viewScale();
            float drawnWidth = bitmap.getWidth() * scale;
            float drawnHeight = bitmap.getHeight() * scale;
            float left = (getWidth() - drawnWidth) / 2f;
            float top = (getHeight() - drawnHeight) / 2f;
            imageRect.set(left, top, left + drawnWidth, top + drawnHeight);
            canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);

            frameOnScreen.set(left + cropRect.left * scale, top + cropRect.top * scale,
                    left + cropRect.right * scale, top + cropRect.bottom * scale);
            dimPath.reset();
            dimPath.setFillType(Path.FillType.EVEN_ODD);
            dimPath.addRect(imageRect, Path.Direction.CW);
            dimPath.addRect(frameOnScreen, Path.Direction.CW);
            canvas.drawPath(dimPath, dimPaint);

            if (showGrid) {
                for (int i = 1; i < 3; i++) {
                    float x = frameOnScreen.left + frameOnScreen.width() * i / 3f;
                    float y = frameOnScreen.top + frameOnScreen.height() * i / 3f;
                    canvas.drawLine(x, frameOnScreen.top, x, frameOnScreen.bottom, gridPaint);
                    canvas.drawLine(frameOnScreen.left, y, frameOnScreen.right, y, gridPaint);
                }
            }
            canvas.drawRect(frameOnScreen, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                        float scale = viewScale();
                        moveFrame((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    // Picks up from the finger that stays, so the frame does not jump.
                    int remaining = event.getActionIndex() == 0 && event.getPointerCount() > 1 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                    return true;
                default:
                    return true;
            }
        }

        private void moveFrame(float dx, float dy) {
            dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
            dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
            cropRect.offset(dx, dy);
            invalidate();
        }

        /** Grows or shrinks the frame around its centre, keeping its shape, within the image. */
        private void resizeFrame(float factor) {
            float minSize = minFrameSize / viewScale();
            float maxFactor = Math.min(bitmap.getWidth() / cropRect.width(), bitmap.getHeight() / cropRect.height());
            float minFactor = Math.max(minSize / cropRect.width(), minSize / cropRect.height());
            factor = Math.max(Math.min(factor, maxFactor), Math.min(minFactor, 1f));
            float width = cropRect.width() * factor;
            float height = cropRect.height() * factor;
            float left = Math.max(0f, Math.min(cropRect.centerX() - width / 2f, bitmap.getWidth() - width));
            float top = Math.max(0f, Math.min(cropRect.centerY() - height / 2f, bitmap.getHeight() - height));
            cropRect.set(left, top, left + width, top + height);
            invalidate();
        }
    }
}
