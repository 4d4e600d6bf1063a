package cn.fenlador.android.im;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A custom attachment of a type no registered processor knows (system notices, commands): it keeps its data as the
 * JSON text, read with getContent().
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment(int type, String content) {
        super(type);
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    protected JSONObject packData() {
        return TextUtils.isEmpty(content) ? null : JSON.parseObject(content);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data == null ? null : data.toJSONString();
    }
}
