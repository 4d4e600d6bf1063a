/*
 * Binds the two switch fields of PrivacyActivity from its layout and routes clicks on the
 * block-list row to onBlackListClicked. unbind reverses this.
 */
package cn.fenlador.core.setting.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

import com.suke.widget.SwitchButton;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    private View blackListItem;

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        this.target = target;

        // Throws if a view is missing or has another type, naming the field in the message.
        target.switchChatRoom = Utils.findRequiredViewAsType(source, R.id.switchChatRoom, "field 'switchChatRoom'", SwitchButton.class);
        target.switchChatRoomRewardAnimation = Utils.findRequiredViewAsType(source, R.id.switchChatRoomRewardAnimation, "field 'switchChatRoomRewardAnimation'", SwitchButton.class);

        View view = Utils.findRequiredView(source, R.id.item_black_list, "method 'onBlackListClicked'");
        blackListItem = view;
        // The debouncing listener drops rapid repeat clicks before it calls the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlackListClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchChatRoom = null;
        target.switchChatRoomRewardAnimation = null;

        // Removes the listener so the row no longer calls the released activity.
        blackListItem.setOnClickListener(null);
        blackListItem = null;
    }
}
