/*
 * Builds a SpannableString that colours and resizes the first occurrence of a keyword in a text.
 * It returns an unstyled copy when the text or keyword is empty or the keyword is absent.
 */
package cn.fenlador.core.cache;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

public class SpanUtils2 {

    /**
     * 文本中某个字高亮显示
     * 注意：只会高亮第一个关键字
     *
     * @param text    文本
     * @param keyword 关键字
     * @param color   关键字高亮颜色
     * @param size    关键字字体大小
     */
    public static SpannableString highlightText(String text, String keyword, @ColorInt int color, int size) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        } else if (TextUtils.isEmpty(keyword)) {
            return new SpannableString(text);
        }
        // For text "abcab" and keyword "ab", start is 0 and end is 2, so only the first two
        // characters are styled.
        int start = text.indexOf(keyword);
        if (start < 0) {
            // 文本中不包含关键字时不做高亮
            return new SpannableString(text);
        }
        int end = start + keyword.length();
        SpannableString spannableString = new SpannableString(text);
        // A colour of 0 or a size of 0 or less skips that span, and the int AbsoluteSizeSpan
        // constructor reads size as pixels.
        if (color != 0){
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (size > 0){
            spannableString.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
