/*
 * Wires CreateTimeLineActivity's caption and image views from a root view. It looks each view up
 * by id, checking its type, and attaches a debounced click listener to the image that calls
 * onTimeLineImageClick. unbind clears those fields and the listener, and it can run only once.
 */
package cn.fenlador.core.timeline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

public class CreateTimeLineActivity_ViewBinding implements Unbinder {
    private CreateTimeLineActivity target;

    /**
     * Kept so that unbind can remove the click listener it attached.
     */
    private View ivTimeLineView;

    @UiThread
    public CreateTimeLineActivity_ViewBinding(CreateTimeLineActivity target, View source) {
        this.target = target;

        // ButterKnife's required lookup throws if the id is missing or has the wrong type, and the
        // description string names the field in that error.
        target.etTimeLine = Utils.findRequiredViewAsType(
                source, R.id.etTimeLine,
                "field 'etTimeLine'", TextView.class);
        View viewImageTimeline = Utils.findRequiredView(
                source, R.id.ivTimeLine,
                "field 'ivTimeLine' and method 'onTimeLineImageClick'");
        target.ivTimeLine = Utils.castView(viewImageTimeline, R.id.ivTimeLine, "field 'ivTimeLine'", ImageView.class);
        this.ivTimeLineView = viewImageTimeline;
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled, so the album is not opened twice.
        viewImageTimeline.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeLineImageClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CreateTimeLineActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.etTimeLine = null;
        target.ivTimeLine = null;
        this.ivTimeLineView.setOnClickListener(null);
        this.ivTimeLineView = null;
    }
}
