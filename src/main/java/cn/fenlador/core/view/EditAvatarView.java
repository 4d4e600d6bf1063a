package cn.fenlador.core.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fenlador.baselib.imageload.ImageLoader;

/**
 * The avatar of the profile editor with the state of its upload laid over it: a spinner while
 * uploading, a check mark once the new avatar is saved.
 */
public class EditAvatarView extends FrameLayout {

    private final ImageView avatarView;
    private final ProgressBar loadingView;
    private final TextView successView;

    private final Runnable hideStateTask = this::resetState;

    public EditAvatarView(Context context) {
        this(context, null);
    }

    public EditAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        successView = new TextView(context);
        successView.setText("\u2713");
        successView.setTextColor(Color.WHITE);
        successView.setTextSize(24);
        addView(successView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        resetState();
    }

    public void setAvatar(String avatar) {
        ImageLoader.displayCircleImage(avatarView, avatar);
    }

    /** Hides the spinner and the check mark at once. */
    public void resetState() {
        removeCallbacks(hideStateTask);
        loadingView.setVisibility(GONE);
        successView.setVisibility(GONE);
    }

    public void showLoading() {
        removeCallbacks(hideStateTask);
        successView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    /** The check mark replaces the spinner. */
    public void showSuccess() {
        loadingView.setVisibility(GONE);
        successView.setVisibility(VISIBLE);
    }

    /** Clears the spinner and any check mark after delayMillis. */
    public void hideLoading(long delayMillis) {
        removeCallbacks(hideStateTask);
        postDelayed(hideStateTask, delayMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideStateTask);
        super.onDetachedFromWindow();
    }
}
