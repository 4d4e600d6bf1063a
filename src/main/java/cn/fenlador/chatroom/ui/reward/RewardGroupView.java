/*
 * Uses the same image set as RewardGroupCountView but takes an int. setData converts the number to
 * decimal text and adds one center-cropped ImageView per digit in a bottom-aligned row, replacing
 * earlier children. A negative number loses its minus sign, because '-' matches no case.
 */
package cn.fenlador.chatroom.ui.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fenlador.chatroom.R;

public class RewardGroupView extends LinearLayout {

    /**
     * Holds the same drawables as RewardGroupCountView's table. The index equals the digit value.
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

    public RewardGroupView(Context context) {
        // Both constructors set bottom gravity, so digits of unequal height line up on their
        // bottoms.
        super(context);
        setGravity(Gravity.BOTTOM);
    }

    private void addDigitView(char number) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // CENTER_CROP scales the image to fill the view's bounds, keeping its aspect ratio and
        // cropping any overflow.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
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
     * For example, 99 gives two '9' images, 0 gives one '0' image, and -3 gives a single '3'.
     */
    public void setData(int count) {
        // Clearing first keeps the old digits from piling up when the count changes.
        removeAllViews();
        char[] chars = String.valueOf(count).toCharArray();
        for (char c : chars) {
            addDigitView(c);
        }
    }

    public RewardGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.BOTTOM);
    }
}
