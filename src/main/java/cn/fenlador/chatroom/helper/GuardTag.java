/*
 * Holds a guard badge icon chosen from a guard level through a builder. setLevel tests bits of the
 * level to pick the icon and text color, and build copies the icon into a new GuardTag.
 */
package cn.fenlador.chatroom.helper;

import androidx.annotation.DrawableRes;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;

/**
 * @描述：守护标志
 */
public class GuardTag {
    @DrawableRes
    private int iconRes;

    public static GuardTagBuilder newBuilder() {
        return new GuardTagBuilder();
    }

    public int getIconRes() {
        return iconRes;
    }

    private GuardTag(GuardTagBuilder builder) {
        this.iconRes = builder.iconRes;
        int level = builder.level;  // 守护等级
        int textColor = builder.textColor; //文字颜色
    }

    public static final class GuardTagBuilder {
        private int level;
        @DrawableRes
        private int iconRes;
        private int textColor;

        private GuardTagBuilder() {
        }

        /**
         * Bit 2 wins over bit 4: level 6 gives gold, 4 gives silver, and any other positive level
         * such as 1 gives bronze. A level of 0 or below leaves iconRes at 0.
         */
        public GuardTagBuilder setLevel(int level) {
            this.level = level;
            if (level > 0) {
                if ((level & 2) > 0) {
                    iconRes = R.drawable.icon_guard_tag_gold;
                    textColor = ResourceUtils.getColor(R.color.white);
                } else if ((level & 4) > 0) {
                    iconRes = R.drawable.icon_guard_tag_silver;
                    textColor = ResourceUtils.getColor(R.color.white);
                } else {
                    iconRes = R.drawable.icon_guard_tag_bronze;
                    textColor = ResourceUtils.getColor(R.color.white);
                }
            }
            return this;
        }

        /**
         * Calling build without setLevel gives an iconRes of 0.
         */
        public GuardTag build() {
            return new GuardTag(this);
        }
    }
}
