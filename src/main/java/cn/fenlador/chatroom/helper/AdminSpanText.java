/*
 * Picks drawable resources for a user's room role and for a room template, and builds the styled
 * system-message text shown when a user is made admin or removed as admin. Both text builders use
 * one layout: a leading string resource, a fixed gap, the nickname tinted with the theme text
 * color, another gap, and a trailing string resource.
 */
package cn.fenlador.chatroom.helper;

import android.text.SpannableStringBuilder;

import androidx.annotation.DrawableRes;

import cn.fenlador.baselib.utils.DeviceInfo;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.utils.SpanUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.model.RoomTemplate;

/**
 * Description: 管理员添加提示文字
 */
public class AdminSpanText {
    /**
     * Gap between text pieces in pixels, computed once from 4dp when the class is first loaded.
     */
    private static final int SPACING_PX = DeviceInfo.dp2px(4.0F);

    /**
     * 返回角色图标
     */
    @DrawableRes
    public static int getRoleIcon(String userId, boolean isShowSupermanager) {
        // 0 means no icon. Callers get 0 when the user is not the owner, the super manager flag is
        // off, and the user is not an admin.
        @DrawableRes int resId = 0;
        // The order of checks sets priority. Owner beats super manager, which beats admin, so an
        // owner who is also an admin gets the owner icon.
        if (RoomUtils.isRoomOwner(userId)) {
            resId = R.drawable.icon_chatroom_role_owner;
        } else if (isShowSupermanager){
            resId = R.drawable.icon_chatroom_supermanager;
        } else if (RoomUtils.isAdminUser(userId)) {
            resId = R.drawable.icon_chatroom_role_admin;
        }

        return resId;
    }


    /**
     * 各房间模式背景
     */
    @DrawableRes
    public static int getRoomBackground(RoomTemplate template) {
        @DrawableRes int backgroundId;
        switch (template) {
            case Dispatch_ORDER:
                backgroundId = R.drawable.bg_fenlador_nomal;
                break;
            case Radio:
                backgroundId = R.drawable.bg_fenlador_radio;
                break;
            case Blind_Date:
                backgroundId = R.drawable.bg_fenlador_date;
                break;
            // Any template not listed above gets the same background as Dispatch_ORDER.
            default:
                backgroundId = R.drawable.bg_fenlador_nomal;
                break;
        }

        return backgroundId;
    }

    /**
     * 设置为管理员
     */
    public static SpannableStringBuilder buildSetAdminText(int userNo, String nickName) {
        SpanUtils spanUtils = new SpanUtils();
        // userNo is formatted into the first string resource as its format argument.
        spanUtils.append(ResourceUtils.getString(R.string.set_admin_1, userNo));
        spanUtils.appendSpace(SPACING_PX);
        // The color is set right after appending the nickname, so it styles the nickname piece
        // between the two gaps.
        spanUtils.append(nickName).setForegroundColor(ResourceUtils.getColor(R.color.mainThemeTextColor));
        spanUtils.appendSpace(SPACING_PX);
        spanUtils.append(ResourceUtils.getString(R.string.set_admin_2));
        return spanUtils.create();
    }

    /**
     * 解除管理员
     */
    public static SpannableStringBuilder buildRelieveAdminText(String nickName) {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(ResourceUtils.getString(R.string.relieve_admin_1));
        spanUtils.appendSpace(SPACING_PX);
        spanUtils.append(nickName).setForegroundColor(ResourceUtils.getColor(R.color.mainThemeTextColor));
        spanUtils.appendSpace(SPACING_PX);
        spanUtils.append(ResourceUtils.getString(R.string.relieve_admin_2));
        return spanUtils.create();
    }
}
