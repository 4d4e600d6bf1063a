/*
 * Parses Alipay's result text into three fields. The constructor splits the text on semicolons and
 * matches each part by its leading key, and getValue takes what lies between "key={" and the last
 * "}". A field stays null when the input is empty or its key never appears, and toString rebuilds
 * the same layout.
 */
package cn.fenlador.core.entity.wechat;

import android.text.TextUtils;

/**
 * Result text of an Alipay payment, "resultStatus={9000};memo={...};result={...}", split into its
 * parts (each without the braces).
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Order matters here: "resultStatus" also starts with "result", so it must be tested first
        // or it would be taken as the result.
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            } else if (part.startsWith("memo")) {
                memo = getValue(part, "memo");
            }
        }
    }

    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // For "result={abc}" the prefix "result={" starts at 0 and the last brace is at 11, so the
        // value is the characters from 8 to 11, "abc"; a part with no closing brace after the
        // prefix gives "".
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
