/*
 * Finds each of the seven seat views by id in the given root and assigns them to SeatView's
 * package-private fields, failing if any is missing or of the wrong type. unbind nulls the same
 * fields and may run only once.
 */
package cn.fenlador.chatroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenlador.chatroom.R;

public class SeatView_ViewBinding implements Unbinder {
    private SeatView target;

    @UiThread
    public SeatView_ViewBinding(SeatView target, View source) {
        this.target = target;

        // The quoted field name appears in the exception thrown when the id is missing or the view
        // has another type.
        target.ivRipple = Utils.findRequiredViewAsType(source, R.id.ivRipple, "field 'ivRipple'", ImageView.class);
        target.ivSeatIcon = Utils.findRequiredViewAsType(source, R.id.ivSeatIcon, "field 'ivSeatIcon'", ImageView.class);
        target.ivSeatMask = Utils.findRequiredViewAsType(source, R.id.ivSeatMask, "field 'ivSeatMask'", ImageView.class);
        target.ivCrown = Utils.findRequiredViewAsType(source, R.id.ivCrown, "field 'ivCrown'", ImageView.class);
        target.txvCharm = Utils.findRequiredViewAsType(source, R.id.txvCharm, "field 'txvCharm'", TextView.class);
        target.txvName = Utils.findRequiredViewAsType(source, R.id.txvName, "field 'txvName'", TextView.class);
        target.ivMute = Utils.findRequiredViewAsType(source, R.id.ivMute, "field 'ivMute'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeatView target = this.target;
        // The target is cleared before the fields, so a second unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRipple = null;
        target.ivSeatIcon = null;
        target.ivSeatMask = null;
        target.ivCrown = null;
        target.txvCharm = null;
        target.txvName = null;
        target.ivMute = null;
    }
}
