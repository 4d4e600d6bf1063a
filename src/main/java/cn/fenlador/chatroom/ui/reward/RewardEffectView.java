/*
 * Draws a sweep in which a source bitmap slides left to right across a rounded white shape the
 * size of a target view, blended by multiply. progress is the x position of the bitmap's right
 * edge and runs from 0 to totalWidth. Callers must call setView and setSize before setBitmap,
 * which sizes an offscreen bitmap from bounds and derives totalWidth and overlapWidth. setProgress
 * then triggers onDraw, which redraws the offscreen frame and copies the changed strip to the
 * screen.
 */
package cn.fenlador.chatroom.ui.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RewardEffectView extends View {

    private Bitmap sourceBitmap, canvasBitmap;
    private Canvas bitmapCanvas;
    private Paint fillPaint, maskPaint;
    private Rect bounds;
    private Rect dirtyRect = new Rect();

    /**
     * overlapWidth is how far the bitmap can slide while wholly inside the bounds. lastOffset
     * records the progress of the last frame drawn.
     */
    private int overlapWidth, progress = 0, totalWidth, lastOffset = 0;
    private View targetView;

    public RewardEffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * There are three phases for progress p, bitmap width w and overlap o. While entering (p < w),
     * the rightmost p columns show at the left edge. In the middle (p ≤ w + o), the whole bitmap
     * ends at x = p. While leaving, its leftmost columns sit against the right edge. For example,
     * with w = 100 and bounds 300 wide, o = 200. Then p = 40 copies source x 60–100 to dest 0–40,
     * and p = 250 copies 0–100 to 150–250. At p = 330, remain is 70, so source 0–70 goes to dest
     * 230–300.
     */
    private void drawFrame(int progress) {
        bitmapCanvas.drawColor((0 << 24) | (0xffffff & 0xffffff));
        // bounds is rebuilt from the target view's current size on every frame, replacing the rect
        // passed to setSize.
        bounds = new Rect(0, 0, targetView.getWidth(), targetView.getHeight());
        bitmapCanvas.drawRoundRect(new RectF(bounds), 100, 100, fillPaint);

        Rect src;
        Rect dst;
        if (progress < sourceBitmap.getWidth() ) {
            // 进入状态, 左边裁剪
            dst = new Rect(0, 0, progress, bounds.height());
            src = new Rect(sourceBitmap.getWidth() - progress, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

        } else if (progress <= sourceBitmap.getWidth() + overlapWidth) {
            // 中间状态填充满
            dst = new Rect(progress - sourceBitmap.getWidth(), 0, progress, bounds.height());
            src = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        } else {
            // 最后消失状态, 右边裁剪
            int remain = (int) sourceBitmap.getWidth() - (progress - sourceBitmap.getWidth() - overlapWidth);//顶部左则剩余宽度
            src = new Rect(0, 0, sourceBitmap.getWidth() - (progress - sourceBitmap.getWidth() - overlapWidth),
                    sourceBitmap.getHeight());//源图片左则剩余宽度,应该和顶部一样
            dst = new Rect(bounds.width() - remain, 0, bounds.width(), bounds.height());
        }
        // With MULTIPLY, both alpha and colour are products of source and destination. Where the
        // offscreen canvas is transparent the result stays transparent, so the bitmap shows only
        // over the white rounded shape.
        bitmapCanvas.drawBitmap(sourceBitmap, src, dst, maskPaint);
        lastOffset = progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the sweep starts or once it has passed the end.
        if (progress == 0 || progress >= totalWidth) {
            return;
        }
        if (!canvasBitmap.isRecycled()) {
            drawFrame(progress);
        }
        //重绘上一次脏区域
        int translationWidth = bounds.width() - sourceBitmap.getWidth();
        // When lastOffset ≥ w, the expression reduces to lastOffset − w. For example, 250 gives
        // 150 and 330 gives 230. Below w it is 0.
        int dstLeft = lastOffset < sourceBitmap.getWidth()
                ? 0
                : lastOffset >= sourceBitmap.getWidth()
                ? bounds.width() - ((int) sourceBitmap.getWidth() - (lastOffset - sourceBitmap.getWidth() - translationWidth))
                : 0;

        // The right edge is left + w, capped at the bounds width and then at lastOffset. This
        // gives 0–40 for 40, 150–250 for 250, and 230–300 for 330.
        int temp = dstLeft + sourceBitmap.getWidth();
        int dstRight = temp > bounds.width() ? bounds.width() : temp;
        dstRight = lastOffset <= dstRight ? lastOffset : dstRight;

        dirtyRect.set(dstLeft, 0, dstRight, canvasBitmap.getHeight());
        // Only the dirty strip is copied from the offscreen bitmap, to the same position on
        // screen.
        canvas.drawBitmap(canvasBitmap, dirtyRect, dirtyRect, null);
    }

    /**
     * Reads bounds and targetView, so setSize and setView must be called first. The previous
     * offscreen bitmap is recycled before it is replaced.
     */
    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
            canvasBitmap.recycle();
        }
        canvasBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_4444);
        // The sweep ends once the bitmap's left edge passes the target's right edge, for example
        // 300 + 100 = 400.
        totalWidth = targetView.getWidth() + bitmap.getWidth();
        bitmapCanvas = new Canvas(canvasBitmap);
        fillPaint = new Paint();
        fillPaint.setColor(0xffffffff);
        maskPaint = new Paint();
        // For example, bounds 300 wide and a bitmap 100 wide give 200.
        overlapWidth = (int) (bounds.width() - bitmap.getWidth());
        PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        maskPaint.setXfermode(xferMode);
    }

    public void setSize(Rect rect) {
        bounds = rect;
    }

    public void setView(View view) {
        this.targetView = view;
    }

    /**
     * Moves the sweep, from 0 to totalWidth (e.g. by an animator), and redraws.
     */
    public void setProgress(int progress) {
        // invalidate only schedules onDraw, which is the one place progress is read. It must be
        // called on the UI thread.
        this.progress = progress;
        invalidate();
    }

    public RewardEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
