/*
 * Limits input by weighted length: printable ASCII and halfwidth katakana weigh 1, and every other
 * character weighs 2. It also tells an optional listener whether the limit was reached. On each
 * edit, Android calls filter with the inserted source range and the replaced dest range. filter
 * works out the room left, then accepts, rejects or trims the insertion. countWeightedLength and
 * isWideChar are static and can be used on their own.
 */
package cn.fenlador.chatroom.helper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 中文占2个字符，英文占1个字符，半角日文字符也占1个字符
 */
public class ChineseLengthFilter extends InputFilter.LengthFilter {
    private LengthListener listener;
    /**
     * The limit in weighted units, not in characters.
     */
    private int maxLength;

    public ChineseLengthFilter(int max) {
        super(max);
        maxLength = max;
    }
    public static boolean isEmptyString(String str) {
        return ((str == null) || ("".equals(str)));
    }
    /**
     * 监听输入长度是否已满
     */
    public interface LengthListener {
        void isFull();

        void noFull();
    }

    public void setListener(LengthListener listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Weight of the selection being replaced. It is subtracted so that replacing text frees
        // its length.
        int destLength2 = countWeightedLength(dest.subSequence(dstart, dend).toString());
        int destLength = countWeightedLength(dest.toString());
        int sourceLength = countWeightedLength(source.subSequence(start, end).toString());

        int beforeLength = destLength - destLength2;
        //不能继续输入
        int restLength = maxLength - beforeLength;
        // No room is left, so returning "" drops the whole insertion.
        if (restLength <= 0) {
            if (listener != null) {
                listener.isFull();
            }
            return "";
        }
        //可以继续填入内容
        if (restLength >= sourceLength) {
            if (listener != null) {
                listener.noFull();
            }
            return null;
        }

        // Trims the insertion. Scanning stops at the character that pushes the running weight past
        // restLength, and that character is left out. For example, with maxLength 5 and existing
        // "abc", typing "中文" leaves restLength 2, so only "中" is kept.
        int sourceAvailableEndPosition = start;
        int currentLength = 0;
        for (; sourceAvailableEndPosition <= end; sourceAvailableEndPosition++) {
            if (isWideChar(source.charAt(sourceAvailableEndPosition))) {
                currentLength += 2;
            } else {
                currentLength += 1;
            }
            if (currentLength > restLength) {
                break;
            }
        }

        if (listener != null) {
            listener.isFull();
        }
        return source.subSequence(start, sourceAvailableEndPosition);
    }

    /**
     * Starts from the character count and adds 1 for each wide character, so "a中" gives 3.
     */
    public static int countWeightedLength(String str) {
        if (isEmptyString(str)) return 0;
        int length = str.length();

        for (int i = 0; i < str.length(); i++) {
            if (isWideChar(str.charAt(i))) {
                length++;
            }
        }
        return length;
    }

    public static boolean isWideChar(char charTemp) {
        // ASCII 字符
        if (charTemp >= 0x20 && charTemp <= 0x7F) {
            return false;
        }

        // 半角日文字符
        if (charTemp >= 0xFF61 && charTemp <= 0xFF9F) {
            return false;
        }

        return true;
    }
}
