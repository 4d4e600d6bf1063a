package cn.fenlador.android.im;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's own IM attachments. Each kind has a type number (given by the subclass) and its data as a JSON
 * object; on the wire it is {"type": type, "data": data} (CustomAttachParser packs and parses it). Serializable
 * through MsgAttachment, so attachments travel in intents.
 */
public abstract class CustomAttachment implements MsgAttachment {

    private final int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Fills the fields from the "data" object of a received attachment (which may be null).
     */
    void fromJson(JSONObject data) {
        parseData(data);
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    /**
     * The fields as the "data" object; null sends no data.
     */
    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject data);
}
