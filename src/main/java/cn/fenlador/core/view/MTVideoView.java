package cn.fenlador.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The app's video surface: a VideoView that can be declared in layouts; playback, listeners and
 * aspect-ratio sizing are VideoView's.
 */
public class MTVideoView extends VideoView {

    public MTVideoView(Context context) {
        super(context);
    }

    public MTVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
