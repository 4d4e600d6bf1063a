package cn.fenlador.android.im;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * NIM parser of the app's custom attachments. The JSON is {"type": int, "data": {...}}; the registered processors
 * (one per module, e.g. the chat room's) make the attachment object for the types they know, which then reads
 * "data". A type nobody knows becomes a DefaultCustomAttachment holding the data text.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String TAG = "CustomAttachParser";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Makes the empty attachment object of a type, or null for a type it doesn't handle.
     */
    public interface Processor {
        CustomAttachment createAttachment(int type);
    }

    private static final CustomAttachParser INSTANCE = new CustomAttachParser();
    private static final List<Processor> processors = new CopyOnWriteArrayList<>();

    /**
     * Adds a processor (once) and makes sure NIM parses custom attachments with this parser.
     */
    public static void registerCustomAttachProcessor(Processor processor) {
        if (processor != null && !processors.contains(processor)) {
            processors.add(processor);
        }
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(INSTANCE);
    }

    static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

    @Override
    public MsgAttachment parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject object;
        try {
            object = JSON.parseObject(json);
        } catch (Exception e) {
            Log.e(TAG, "not a custom attachment: " + json, e);
            return null;
        }
        if (object == null || !object.containsKey(KEY_TYPE)) {
            return null;
        }
        int type = object.getIntValue(KEY_TYPE);
        JSONObject data = object.getJSONObject(KEY_DATA);
        for (Processor processor : processors) {
            CustomAttachment attachment = processor.createAttachment(type);
            if (attachment != null) {
                attachment.fromJson(data);
                return attachment;
            }
        }
        return new DefaultCustomAttachment(type, data == null ? null : data.toJSONString());
    }
}
