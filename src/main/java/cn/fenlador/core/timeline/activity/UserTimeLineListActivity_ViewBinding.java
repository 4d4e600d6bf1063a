/*
 * Wires UserTimeLineListActivity's refresh layout and recycler view by id, checking each type, and
 * unbind clears both fields. No listeners are attached here, so unbind only has to null the views,
 * and it can run only once.
 */
package cn.fenlador.core.timeline.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserTimeLineListActivity_ViewBinding implements Unbinder {
    private UserTimeLineListActivity target;

    @UiThread
    public UserTimeLineListActivity_ViewBinding(UserTimeLineListActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvTimeLine = Utils.findRequiredViewAsType(source, R.id.rvTimeLine, "field 'rvTimeLine'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserTimeLineListActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.rvTimeLine = null;
    }
}
