/*
 * Connects a P2PMessageActivity to its views. It looks up each view by id, casts it into the
 * activity's field, and attaches debounced click listeners that call onClick and onCancelClick.
 * unbind undoes this by nulling the fields and the listeners. It works only once per binding; a
 * second call throws IllegalStateException.
 */
package cn.fenlador.core.im.msg.session;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

import com.google.android.material.appbar.AppBarLayout;

public class P2PMessageActivity_ViewBinding implements Unbinder {
    private P2PMessageActivity target;

    /**
     * Kept so unbind can remove the click listeners after the activity fields are cleared.
     */
    private View followView;

    private View cancelView;

    @UiThread
    public P2PMessageActivity_ViewBinding(final P2PMessageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mChatFriendShipFollowIV, "field 'mChatFriendShipFollowIV' and method 'onClick'");
        target.mChatFriendShipFollowIV = Utils.castView(view, R.id.mChatFriendShipFollowIV, "field 'mChatFriendShipFollowIV'", ImageView.class);
        followView = view;
        // The debouncing listener filters taps before they reach onClick, where the 500 ms follow
        // throttle then applies.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mChatFriendShipCancelIV, "field 'mChatFriendShipCancelIV' and method 'onCancelClick'");
        target.mChatFriendShipCancelIV = Utils.castView(view, R.id.mChatFriendShipCancelIV, "field 'mChatFriendShipCancelIV'", ImageView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
        // The bar and bars without click handlers are looked up and cast in one step, since no
        // listener needs the raw view.
        target.mChatFriendShipLayout = Utils.findRequiredViewAsType(source, R.id.mChatFriendShipLayout, "field 'mChatFriendShipLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        P2PMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind fail at the check above rather than
        // null the fields twice.
        this.target = null;

        target.mChatFriendShipFollowIV = null;
        target.mChatFriendShipCancelIV = null;
        target.mChatFriendShipLayout = null;
        target.toolbar = null;
        target.appBarLayout = null;

        // Removes the listeners so the views no longer reference the closed activity through the
        // anonymous classes.
        followView.setOnClickListener(null);
        followView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
