/*
 * Binds the fragment's list, input panel and panel-root fields to their views by id when it is
 * built. unbind clears them and keeps no reference to the fragment. A second unbind call throws.
 */
package cn.fenlador.core.im.msg.session;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenlador.baselib.utils.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.fenlador.core.R;
import cn.fenlador.core.view.im.InputPanel;
import cn.fenlador.core.view.im.listview.MessageListView;

public class P2PMessageFragment_ViewBinding implements Unbinder {
    private P2PMessageFragment fragment;

    @UiThread
    public P2PMessageFragment_ViewBinding(P2PMessageFragment target, View source) {
        this.fragment = target;

        target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messageListView'", MessageListView.class);
        target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanel, "field 'inputPanel'", InputPanel.class);
        target.kpsPanelRoot = Utils.findRequiredViewAsType(source, R.id.kpsPanelRoot, "field 'kpsPanelRoot'", KPSwitchPanelLinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        P2PMessageFragment target = fragment;
        // The fragment reference is nulled on the first unbind, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.messageListView = null;
        target.inputPanel = null;
        target.kpsPanelRoot = null;
    }
}
