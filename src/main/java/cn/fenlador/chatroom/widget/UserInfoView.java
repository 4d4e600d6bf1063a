/*
 * Displays a chatroom user's profile card: avatar, nickname, user number, an optional number icon,
 * age, signature, verification badge and fans count. Every constructor inflates the layout into
 * this view and binds the fields with ButterKnife. bindCard then fills them from a
 * ChatroomUserCardModel, applying VIP colours with grey defaults.
 */
package cn.fenlador.chatroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.ColorUtils;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.view.ViewUserAge;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.entity.ChatroomUserCardModel;
import cn.fenlador.chatroom.helper.ChatImageHelper;
import cn.fenlador.chatroom.helper.TextFormatUtils;

public class UserInfoView extends LinearLayout {

    /**
     * These fields are null until ButterKnife.bind in init assigns them through
     * UserInfoView_ViewBinding.
     */
    @BindView(R2.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R2.id.tvNickname)
    TextView tvNickname;
    @BindView(R2.id.tvUserNo)
    TextView tvUserNo;
    @BindView(R2.id.txvIdNo)
    TextView txvIdNo;
    @BindView(R2.id.iv_no)
    ImageView iv_no;
    @BindView(R2.id.userAge)
    ViewUserAge userAge;

    @BindView(R2.id.tvFansCount)
    TextView tvFansCount;
    @BindView(R2.id.tvUserSign)
    TextView tvUserSign;

    @BindView(R2.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R2.id.ivAuth)
    ImageView ivAuth;

    public UserInfoView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // Passing this as the root attaches the layout's children directly to this LinearLayout
        // and returns this view.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_user_info, this);

        // Must run before any field use, such as setAvatarClickListener, which dereferences
        // ivAvatar.
        ButterKnife.bind(this, root);
    }

    public void setAvatarClickListener(View.OnClickListener listener) {
        this.ivAvatar.setOnClickListener(listener);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * card and card.VipConfig are dereferenced with no null checks. Each optional part sets both
     * its shown and hidden states, so reusing the view for another card leaves nothing stale.
     */
    public void bindCard(ChatroomUserCardModel card) {
        //头像
        ChatImageHelper.displaySmallCircle(card.Avatar, ivAvatar);

        //名称
        String nickName = card.NickName;
        tvNickname.setText(nickName);

        // ColorUtils.parseColor is given the VIP name colour plus a resource colour as the
        // fallback argument.
        tvNickname.setTextColor(ColorUtils.parseColor(
                card.VipConfig.getNameColor(),
                ResourceUtils.getColor(R.color.color_4A4A4A)));

        // Only the colour is set on tvUserNo; the number text itself goes into txvIdNo below.
        tvUserNo.setTextColor(ColorUtils.parseColor(
                card.VipConfig.getNoColor(),
                ResourceUtils.getColor(R.color.color_999999)));

        txvIdNo.setText(card.UserNo);
        txvIdNo.setTextColor(ColorUtils.parseColor(
                card.VipConfig.getNoColor(),
                ResourceUtils.getColor(R.color.color_999999)));

        //用户等级靓号标识
        if (!TextUtils.isEmpty(card.WellNoIcon)) {
            iv_no.setVisibility(VISIBLE);
            ImageLoader.displayImageNoDefault(iv_no, card.WellNoIcon);
        } else {
            iv_no.setVisibility(GONE);
        }

        //年龄
        userAge.initializeDataWithVipConfig(String.valueOf(card.Gender), card.Birthday, card.VipConfig);

        //个性签名
        if (!TextUtils.isEmpty(card.Sign)) {
            tvUserSign.setText(card.Sign);
            tvUserSign.setVisibility(VISIBLE);
        } else {
            // The text is cleared as well as hidden, so an old signature is not kept in the view.
            tvUserSign.setText("");
            tvUserSign.setVisibility(GONE);
        }

        if (card.isAuth()) {
            ivAuth.setVisibility(VISIBLE);
        } else {
            ivAuth.setVisibility(GONE);
        }

        //粉丝数
        int fansCount = 0;
        // An empty or non-numeric FansCount leaves 0. A value of 0 or below prints "0", while
        // "1234" is passed to TextFormatUtils.formatCount.
        try {
            if (!TextUtils.isEmpty(card.FansCount)) {
                fansCount = Integer.parseInt(card.FansCount);
            }
        } catch (Exception e) {
            fansCount = 0;
        }

        // The fans row is always made visible, even when the count is 0.
        tvFansCount.setVisibility(VISIBLE);
        tvFansCount.setText(ResourceUtils.getString(R.string.room_card_fans_count, (fansCount > 0 ? TextFormatUtils.formatCount(fansCount) : "0")));
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
