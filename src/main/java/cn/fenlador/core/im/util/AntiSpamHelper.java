package cn.fenlador.core.im.util;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

/**
 * Anti-spam option of outgoing P2P messages: text is checked by NIM's anti-spam, other kinds are
 * not (as the chat room does for its messages).
 */
public class AntiSpamHelper {

    public static void applyAntiSpamOption(IMMessage message) {
        if (message == null) {
            return;
        }
        NIMAntiSpamOption option = new NIMAntiSpamOption();
        option.enable = message.getMsgType() == MsgTypeEnum.text;
        message.setNIMAntiSpamOption(option);
    }
}
