package cn.fenlador.android.im;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Checks done before sending an IM message.
 */
public class ImHelper {

    /**
     * A message may be sent when IM is logged in and, for text, the text is not blank. When it may not, a non-empty
     * tip is shown as a toast.
     */
    public static boolean checkMessage(Context context, IMMessage message, String tip) {
        boolean ok = message != null
                && NIMClient.getStatus() == StatusCode.LOGINED
                && (message.getMsgType() != MsgTypeEnum.text || !TextUtils.isEmpty(message.getContent() == null ? null : message.getContent().trim()));
        if (!ok && !TextUtils.isEmpty(tip) && context != null) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
        return ok;
    }
}
