package cn.fenlador.baselib.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * An outline with rounded corners of the given radius (px) over the whole view; with
 * clipToOutline the view's content is clipped to it.
 */
public class RoundRectOutlineProvider extends ViewOutlineProvider {

    private final int radius;

    public RoundRectOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
