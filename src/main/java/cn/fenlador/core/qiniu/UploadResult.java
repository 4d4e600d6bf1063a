/*
 * Event payload for an upload, holding either a progress update or a completion with the SDK
 * response info and the JSON body.
 */
package cn.fenlador.core.qiniu;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public class UploadResult {
    public String key;
    public ResponseInfo responseInfo;
    public JSONObject responseJson;
    public int type = 0;  //0进度,1完成
    public double percent;

    /**
     * @param percent 返回的是百分比 e.g 70%时，percent=0.7
     */
    public UploadResult(String fileTag, String key, double percent) {
        type = 0;
        this.key = key;
        this.percent = percent;
    }

    public UploadResult(String fileTag, String key, ResponseInfo info, JSONObject response) {
        type = 1;
        this.key = key;
        this.responseInfo = info;
        this.responseJson = response;
    }

    /**
     * True only for keys under upload/, the prefix given to image keys, so "audio/1a2b" or an
     * empty key gives false.
     */
    public boolean isUpload() {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        return key.startsWith("upload/");
    }
}
