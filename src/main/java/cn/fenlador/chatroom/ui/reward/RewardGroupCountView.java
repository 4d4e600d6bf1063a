/*
 * Shows a numeric string as a bottom-aligned row of group-style digit images, one ImageView per
 * character. setData clears the row and rebuilds it. Null or empty input leaves the row empty, and
 * characters other than '0' to '9' are skipped.
 */
package cn.fenlador.chatroom.ui.reward;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fenlador.chatroom.R;

public class RewardGroupCountView extends LinearLayout {

    /**
     * Static, so every instance shares it. The index equals the digit value.
     */
    private static final int[] digitDrawables = new int[]{
            R.drawable.dashang_group_zero,
            R.drawable.dashang_group_one,
            R.drawable.dashang_group_two,
            R.drawable.dashang_group_three,
            R.drawable.dashang_group_four,
            R.drawable.dashang_group_five,
            R.drawable.dashang_group_six,
            R.drawable.dashang_group_seven,
            R.drawable.dashang_group_eight,
            R.drawable.dashang_group_nine,
    };

    public RewardGroupCountView(Context context) {
        // Delegates to the two-argument constructor, so bottom gravity is set in one place.
        this(context, null);
    }

    /**
     * Unlike RewardComboView, this sets no scale type or padding, so the images keep ImageView's
     * default scaling.
     */
    private void addDigitView(char number) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switch (number) {
            case '0':
                imageView.setImageResource(digitDrawables[0]);
                addView(imageView);
                break;
            case '1':
                imageView.setImageResource(digitDrawables[1]);
                addView(imageView);
                break;
            case '2':
                imageView.setImageResource(digitDrawables[2]);
                addView(imageView);
                break;
            case '3':
                imageView.setImageResource(digitDrawables[3]);
                addView(imageView);
                break;
            case '4':
                imageView.setImageResource(digitDrawables[4]);
                addView(imageView);
                break;
            case '5':
                imageView.setImageResource(digitDrawables[5]);
                addView(imageView);
                break;
            case '6':
                imageView.setImageResource(digitDrawables[6]);
                addView(imageView);
                break;
            case '7':
                imageView.setImageResource(digitDrawables[7]);
                addView(imageView);
                break;
            case '8':
                imageView.setImageResource(digitDrawables[8]);
                addView(imageView);
                break;
            case '9':
                imageView.setImageResource(digitDrawables[9]);
                addView(imageView);
                break;
        }
    }

    /**
     * Takes a string, so leading zeros are kept. For example, "05" shows two images, while "1,000"
     * shows 1000 because the comma adds nothing.
     */
    public void setData(String count) {
        removeAllViews();
        // TextUtils.isEmpty treats null and "" alike, so both leave the view with no children.
        if (TextUtils.isEmpty(count)) {
            return;
        }
        char[] chars = count.toCharArray();
        for (char c : chars) {
            addDigitView(c);
        }
    }

    public RewardGroupCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bottom gravity aligns digit images of different heights along their bottoms.
        setGravity(Gravity.BOTTOM);
    }
}
