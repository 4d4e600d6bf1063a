/*
 * Registers an input-panel plugin entry from the complaint icon and label resources given to
 * BaseAction.
 */
package cn.fenlador.core.im.msg.actions;

import android.view.View;

import cn.fenlador.core.R;

/**
 * 投诉
 */
public class ComplaintAction extends BaseAction {

    public ComplaintAction() {
        super(R.drawable.customer_complaint, R.string.mChatPluginComplaint);
    }

    @Override
    public void onClick(View v) {

    }
}
