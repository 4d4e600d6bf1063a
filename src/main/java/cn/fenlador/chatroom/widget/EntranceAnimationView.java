/*
 * Shows a member's room entrance as a FrameLayout that inflates layout_anim_entrance into itself
 * and binds its image, background and two text views with ButterKnife. Every constructor runs the
 * same setup, so the bound fields are ready once construction returns, and setUserView fills the
 * nickname and tip texts.
 */
package cn.fenlador.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;

public class EntranceAnimationView extends FrameLayout {
    @BindView(R2.id.ivEnter)
    ImageView ivEnter;
    @BindView(R2.id.bgEnter)
    RelativeLayout bgEnter;
    @BindView(R2.id.tvNickname)
    TextView tvNickname;
    @BindView(R2.id.tvTip)
    TextView tvTip;

    public EntranceAnimationView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EntranceAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EntranceAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Passing this as the root attaches the layout's children directly under this FrameLayout, and
     * binding must come after inflation because the four annotated fields are found among those
     * children.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_anim_entrance, this);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Reads the nickname field straight from the member, so user must not be null; the tip always
     * comes from the enter_room_high string resource.
     */
    private void setUserView(AudioChatRoomMember user) {
        tvNickname.setText(user.NickName);
        tvTip.setText(R.string.enter_room_high);
    }

    public void setAnimFinishListener(AnimFinishListener animFinishListener) {
    }


    public interface AnimFinishListener {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
