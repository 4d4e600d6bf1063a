package cn.fenlador.baselib.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;

import cn.fenlador.baselib.BaseModule;

/**
 * Builds styled text piece by piece: append a piece, then style that last piece (color, size).
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int lastStart = 0;
    private int lastEnd = 0;
    /** Max width in pixels of each appended text piece; -1 (or below 1) = no limit. */
    private int maxPaintSize = -1;
    private int lastFontSize = -1;
    /** Untruncated text of the last appended text piece; null when the last piece is not text. */
    private CharSequence lastText;

    /**
     * Caps the drawn width (pixels) of each text piece appended after this; longer pieces end in an
     * ellipsis. -1 removes the cap.
     */
    public SpanUtils setMaxPaintSize(int maxPaintSize) {
        this.maxPaintSize = maxPaintSize;
        return this;
    }

    /**
     * Appends a text piece; null appends nothing (the piece is empty).
     */
    public SpanUtils append(CharSequence text) {
        CharSequence t = text == null ? "" : text;
        lastText = t;
        if (maxPaintSize > 0 && t.length() > 0) {
            TextPaint paint = new TextPaint();
            if (lastFontSize > 0) {
                paint.setTextSize(lastFontSize);
            }
            t = TextUtils.ellipsize(t, paint, maxPaintSize, TextUtils.TruncateAt.END);
        }
        lastStart = builder.length();
        builder.append(t);
        lastEnd = builder.length();
        return this;
    }

    public SpanUtils appendLine() {
        return append("\n");
    }

    /**
     * A blank of the given width in pixels.
     */
    public SpanUtils appendSpace(int widthPx) {
        lastText = null;
        lastStart = builder.length();
        builder.append(" ");
        lastEnd = builder.length();
        builder.setSpan(new SpaceSpan(Math.max(0, widthPx)), lastStart, lastEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * A drawable resource inline; align is ImageSpan's (0 bottom, 1 baseline).
     */
    public SpanUtils appendImage(int drawableRes, int align) {
        lastText = null;
        lastStart = builder.length();
        builder.append(" ");
        lastEnd = builder.length();
        builder.setSpan(new ImageSpan(BaseModule.getContext(), drawableRes, align), lastStart, lastEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Colors the last appended piece.
     */
    public SpanUtils setForegroundColor(int color) {
        if (lastEnd > lastStart) {
            builder.setSpan(new ForegroundColorSpan(color), lastStart, lastEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * Sets the text size (pixels) of the last appended piece.
     */
    public SpanUtils setFontSize(int sizePx) {
        lastFontSize = sizePx;
        if (maxPaintSize > 0 && lastText != null && lastEnd > lastStart) {
            ellipsizeLast(sizePx);
        }
        if (lastEnd > lastStart) {
            builder.setSpan(new AbsoluteSizeSpan(sizePx), lastStart, lastEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private void ellipsizeLast(int sizePx) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(sizePx);
        CharSequence t = TextUtils.ellipsize(lastText, paint, maxPaintSize, TextUtils.TruncateAt.END);
        Object[] spans = builder.getSpans(lastStart, lastEnd, Object.class);
        int[] flags = new int[spans.length];
        for (int i = 0; i < spans.length; i++) {
            boolean whole = builder.getSpanStart(spans[i]) == lastStart && builder.getSpanEnd(spans[i]) == lastEnd;
            flags[i] = whole ? builder.getSpanFlags(spans[i]) : -1;
        }
        builder.replace(lastStart, lastEnd, t);
        lastEnd = lastStart + t.length();
        for (int i = 0; i < spans.length; i++) {
            if (flags[i] != -1 && lastEnd > lastStart) {
                builder.setSpan(spans[i], lastStart, lastEnd, flags[i]);
            }
        }
    }

    private static final class SpaceSpan extends ReplacementSpan {
        private final int width;

        SpaceSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
        }
    }
}
