/*
 * Draws repeating ripples: several copies of one bitmap stacked in the centre, each growing from
 * its own size to scale times that size while fading out, started one after another at equal
 * intervals. All views and animators are built once from XML attributes in readAttributes.
 * Attaching to a window makes the copies visible and starts the animations, and detaching cancels
 * them. setRippleBitmap swaps the image on every copy.
 */
package cn.fenlador.chatroom.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.fenlador.chatroom.R;

import java.util.ArrayList;
import java.util.List;

public class RippleBackground extends RelativeLayout {
    private int color;

    private int rippleCount;
    private Paint paint;
    private int duration;
    private int delayStep;

    private float scale;

    private ArrayList<ImageView> rippleViews = new ArrayList<>();
    private RelativeLayout.LayoutParams layoutParams;
    private AnimatorSet animatorSet;
    private ArrayList<Animator> animators;
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Size of every ripple copy before scaling, and the drawable resource they show.
     */
    private int imageWidth, imageHeight, imageResId;
    /**
     * Stays null when no image resource is given, leaving the copies empty until setRippleBitmap
     * is called.
     */
    private Bitmap bitmap;

    /**
     * Passes null attrs, so readAttributes throws here outside the layout editor.
     */
    public RippleBackground(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public void setRippleBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // imageViews holds the same views as rippleViews, so every ripple copy gets the new image
        // without rebuilding the views.
        for (ImageView imageView : imageViews) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // In the layout editor nothing is built and animatorSet stays null, which
        // onAttachedToWindow checks.
        if (isInEditMode()) return;

        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        color = typedArray.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.blue));
        typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth, getResources().getDimension(R.dimen.rippleStrokeWidth));
        typedArray.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.rippleRadius));
        // Defaults: 3000 ms per ripple cycle, with six ripples each grown to six times its size.
        duration = typedArray.getInt(R.styleable.RippleBackground_rb_duration, 3000);
        rippleCount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, 6);
        scale = typedArray.getFloat(R.styleable.RippleBackground_rb_scale, 6.0f);
        typedArray.getInt(R.styleable.RippleBackground_rb_type, 0);
        imageWidth = (int) typedArray.getDimension(R.styleable.RippleBackground_rb_image_width, getResources().getDimension(R.dimen.rippleRadius));
        imageHeight = (int) typedArray.getDimension(R.styleable.RippleBackground_rb_image_height, getResources().getDimension(R.dimen.rippleRadius));
        imageResId = typedArray.getResourceId(R.styleable.RippleBackground_rb_image_src, 0);
        typedArray.recycle();
        if (imageResId != 0) bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        // Spreads the ripple starts evenly over one cycle: the defaults give 3000 / 6 = 500 ms, so
        // ripple i starts at i × 500 ms; a ripple count of zero throws ArithmeticException here.
        delayStep = duration / rippleCount;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.rippleWidth));
        // One LayoutParams object is shared by every copy, centering them all on top of each
        // other.
        layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
        animatorSet = new AnimatorSet();
        // AnimatorSet.setDuration and setInterpolator apply to every child animator, so each
        // ripple cycle lasts duration and eases in and out.
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animators = new ArrayList<>();
        for (int i = 0; i < rippleCount; i++) {
            final ImageView rippleView = new ImageView(getContext());
            // Copies start hidden and only become visible when the animation starts.
            rippleView.setVisibility(RelativeLayout.INVISIBLE);
            rippleView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            rippleView.setImageBitmap(bitmap);
            addView(rippleView, layoutParams);
            this.rippleViews.add(rippleView);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, scale);
            // Infinite restart repeats keep each ripple cycling from full size and opacity after
            // its one-time start delay.
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * delayStep);
            animators.add(scaleXAnimator);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, scale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delayStep);
            animators.add(scaleYAnimator);
            // Fades from opaque to transparent over the same cycle as the scaling, so each copy
            // vanishes as it reaches its largest size.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delayStep);
            animators.add(alphaAnimator);
            imageViews.add(rippleView);
        }
        // All ripples run together; the staggering comes only from each animator's start delay.
        animatorSet.playTogether(animators);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips views built in edit mode and avoids restarting a set that is already running when
        // the view is attached again.
        if (animatorSet == null || animatorSet.isRunning()) return;
        for (ImageView rippleView : rippleViews) rippleView.setVisibility(VISIBLE);
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the infinite repeats when the view leaves the window; a later attach
        // starts the set again because it is no longer running.
        if (animatorSet != null) animatorSet.cancel();
        super.onDetachedFromWindow();
    }
}
