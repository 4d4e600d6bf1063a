/*
 * Looks up eleven child views of a RewardAnimationView by resource id and stores them in the
 * target's fields. unbind nulls those fields and drops the target reference. The constructor is
 * marked for the UI thread and needs a source view whose layout holds every id. unbind may succeed
 * only once; a second call throws.
 */
package cn.fenlador.chatroom.ui.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenlador.chatroom.R;

public class RewardAnimationView_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. A null value marks the bindings as cleared.
     */
    private RewardAnimationView target;

    @UiThread
    public RewardAnimationView_ViewBinding(RewardAnimationView target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class makes Utils throw. The
        // quoted field text names the field in that error.
        target.clBackground = Utils.findRequiredViewAsType(source, R.id.clBackground, "field 'clBackground'", ConstraintLayout.class);
        target.bossAvatar = Utils.findRequiredViewAsType(source, R.id.bossAvatar, "field 'bossAvatar'", ImageView.class);
        target.txvName = Utils.findRequiredViewAsType(source, R.id.txvName, "field 'txvName'", TextView.class);
        target.txvRewardName = Utils.findRequiredViewAsType(source, R.id.txvRewardName, "field 'txvRewardName'", TextView.class);
        target.ivGift = Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
        target.txvSendTogether = Utils.findRequiredViewAsType(source, R.id.txvSendTogether, "field 'txvSendTogether'", TextView.class);
        target.ivX = Utils.findRequiredViewAsType(source, R.id.ivX, "field 'ivX'", ImageView.class);
        target.llCount = Utils.findRequiredViewAsType(source, R.id.llCount, "field 'llCount'", LinearLayout.class);
        target.llGroupCount = Utils.findRequiredViewAsType(source, R.id.llGroupCount, "field 'llGroupCount'", LinearLayout.class);
        target.rewardGroupView = Utils.findRequiredViewAsType(source, R.id.rewardGroupView, "field 'rewardGroupView'", RewardGroupView.class);
        target.rewardComboView = Utils.findRequiredViewAsType(source, R.id.rewardComboView, "field 'rewardComboView'", RewardComboView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardAnimationView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a repeated unbind reaches the exception above
        // instead of running again.
        this.target = null;

        // Nulling every bound field keeps the RewardAnimationView from holding references to its
        // child views after unbinding.
        target.clBackground = null;
        target.bossAvatar = null;
        target.txvName = null;
        target.txvRewardName = null;
        target.ivGift = null;
        target.txvSendTogether = null;
        target.ivX = null;
        target.llCount = null;
        target.llGroupCount = null;
        target.rewardGroupView = null;
        target.rewardComboView = null;
    }
}
