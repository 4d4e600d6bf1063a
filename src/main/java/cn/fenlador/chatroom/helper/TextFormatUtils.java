/*
 * Formats counts as short display text and shortens single-line text with an ellipsis to fit a
 * width given in dp.
 */
package cn.fenlador.chatroom.helper;

import android.text.TextPaint;
import android.text.TextUtils;

import cn.fenlador.baselib.utils.DeviceInfo;

/**
 * 描 述：文字格式化
 */
public class TextFormatUtils {

    /**
     * 统计数字达到一千时以K为单位显示
     */
    public static String formatCount(long count) {
        // Zero or negative counts give "". Counts of 1000 and above keep one truncated decimal:
        // 1234 gives "1.2K", 1050 gives "1K" because the tenths digit is 0, and 1500000 gives
        // "1500K" since there is no larger unit.
        String result = "";
        if (count <= 0) {
            return result;
        }
        if (count < 1000) {
            result = String.valueOf(count);
        } else {
            long c1 = count / 1000;
            result = result + String.valueOf(c1);
            long c2 = (count - c1 * 1000) / 100;
            if (c2 > 0) {
                result += ".";
                result += String.valueOf(c2);
            }

            result += "K";
        }
        return result;
    }

    public static String formatCount(int count) {
        return formatCount((long)count);
    }


    /**
     * 省略号显示
     *
     * @param text        需要转化的字符串
     * @param textSizeSp  设置的文本大小
     * @param textViewDp  设置的TextView大小
     */
    public static String ellipsizeText(String text, float textSizeSp, float textViewDp) {
        // text must be non-null. CR, LF and tab are removed first so the result stays on one line.
        String newText = text.replaceAll("[\r\n\t]", "");
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setTextSize(DeviceInfo.sp2px(textSizeSp));
        // The paint size comes from sp and the available width from dp. TextUtils.ellipsize cuts
        // the end so the text fits that pixel width.
        CharSequence result = TextUtils.ellipsize(newText, mTextPaint, DeviceInfo.dp2px(textViewDp), TextUtils.TruncateAt.END);
        return result.toString();
    }
}
