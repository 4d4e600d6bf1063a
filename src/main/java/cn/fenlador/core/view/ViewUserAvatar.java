package cn.fenlador.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.fenlador.baselib.imageload.ImageLoader;

/**
 * A round user avatar with an optional badge image laid over the whole view (a frame or mark).
 * The avatar is inset by a margin so the badge can surround it.
 */
public class ViewUserAvatar extends FrameLayout {

    private final ImageView avatarView;
    private final ImageView badgeView;

    public ViewUserAvatar(Context context) {
        this(context, null);
    }

    public ViewUserAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        badgeView = new ImageView(context);
        badgeView.setScaleType(ImageView.ScaleType.FIT_XY);
        badgeView.setVisibility(GONE);
        addView(badgeView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param avatar      avatar url
     * @param badge       badge url; empty hides the badge
     * @param avatarInset the avatar's margin on each side, in px
     */
    public void loadAvatar(String avatar, String badge, int avatarInset) {
        LayoutParams params = (LayoutParams) avatarView.getLayoutParams();
        params.setMargins(avatarInset, avatarInset, avatarInset, avatarInset);
        avatarView.setLayoutParams(params);
        ImageLoader.displayCircleImage(avatarView, avatar);

        if (TextUtils.isEmpty(badge)) {
            badgeView.setImageDrawable(null);
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setVisibility(VISIBLE);
            ImageLoader.displayImageNoDefault(badgeView, badge);
        }
    }

    public void showAvatar(String avatar, String badge, int avatarInset) {
        loadAvatar(avatar, badge, avatarInset);
    }
}
