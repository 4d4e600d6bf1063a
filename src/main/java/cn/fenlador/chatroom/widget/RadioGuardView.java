/*
 * Lays out a right-aligned row of guard avatars inside a FrameLayout, with an arrow at the right
 * end and a king icon at the left end, or a short text when there are no guards. setGuards clears
 * the children and picks one of the two layouts. Every icon position comes from a right margin
 * that grows as icons are placed from right to left. Sizes and the empty text are read once during
 * construction.
 */
package cn.fenlador.chatroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.utils.DeviceInfo;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.helper.ChatImageHelper;

import java.util.List;

public class RadioGuardView extends FrameLayout {

    //守护图标宽度
    private int iconWidth;
    //守护图标之间右边框距离
    private int iconMarginRight;
    //守护图标高度，一般等于宽度
    private int iconHeight;
    //之间左右间距
    private int spacing;
    // 显示守护图标距离直播间顶部距离
    private int topMargin;
    //王者守护图标大小
    private int kingIconSize;
    //无守护显示的文本
    private String noneText;

    public RadioGuardView(Context context) {
        this(context, null);
    }

    /**
     * Only iconMarginRight and noneText come from XML, and the other sizes are fixed dp values;
     * with null attrs every size stays zero and noneText stays null.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadioGuardView);
        iconWidth = DeviceInfo.dp2px(25);
        iconHeight = iconWidth;
        // The default -10 is in raw pixels; a negative margin makes neighbouring avatars overlap.
        iconMarginRight = ta.getDimensionPixelSize(R.styleable.RadioGuardView_radio_icon_margin_right, -10);
        noneText = ta.getString(R.styleable.RadioGuardView_radio_icon_none_text);
        if(TextUtils.isEmpty(noneText)){
            noneText = getContext().getResources().getString(R.string.radio_no_guard);
        }
        topMargin = DeviceInfo.dp2px(13);
        kingIconSize = DeviceInfo.dp2px(20.5f);
        spacing = DeviceInfo.dp2px(5);

        ta.recycle();
    }


    /**
     * 清空子视图并读取属性
     */
    private void reinitialize(Context context, AttributeSet attrs) {
        removeAllViews();
        readAttributes(context, attrs);
    }

    public RadioGuardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioGuardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reinitialize(context, attrs);
        // Turning off clipping lets icons pushed past the view's edges by their margins still be
        // drawn.
        setClipChildren(false);
        setClipToPadding(false);
    }

    //添加守护图标
    private void addGuardIcons(List<RadioGuardItem> items) {
        setClickable(true); //View默认是不可点击的，所以要加上

        // 首尾占位，分别对应箭头和王者图标
        items.add(new RadioGuardItem());
        items.add(0, new RadioGuardItem());

        int marginRight = 0;

        // Walks from the right: the last index becomes the arrow, index 0 the king icon, and the
        // real guards sit in between, so the last guard in the caller's list ends up next to the
        // arrow. With two guards (size 4), the arrow sits at margin 0 and the guards at 30dp and
        // at 30dp + 25dp + iconMarginRight, with the king placed after them.
        for (int i = items.size() - 1; i >= 0; i--) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams lp;

            // 添加最右侧的箭头
            if (i == items.size() - 1) {
                lp = createParams(iconWidth, iconHeight, topMargin, 0, Gravity.END);
                imageView.setBackgroundResource(R.drawable.radio_guard_arrow);
                marginRight += iconWidth + spacing;
            } else if (i > 0) {
                lp = createParams(iconWidth, iconHeight, topMargin, marginRight, Gravity.END);
                ChatImageHelper.displayCircleWithBorder(items.get(i).text, imageView, ResourceUtils.getDimension(R.dimen.margin_one),
                        getContext().getResources().getColor(items.get(i).color));

                // Each avatar moves the margin one step left, by its width plus iconMarginRight.
                marginRight += iconMarginRight + iconWidth;
            } else {
                // The king undoes the last iconMarginRight step and shifts 10dp plus 2px further
                // right, so it overlaps the leftmost avatar; being added last, it is drawn above
                // it.
                lp = createParams(kingIconSize, kingIconSize, DeviceInfo.dp2px(3), marginRight - iconMarginRight - DeviceInfo.dp2px(10) - 2, Gravity.END);
                imageView.setBackgroundResource(R.drawable.icon_charm_king);
            }
            imageView.setLayoutParams(lp);
            addView(imageView, lp);
        }
    }

    public void setGuards(List<RadioGuardItem> items) {
        removeAllViews();
        // A null or empty list shows the text instead of icons and makes the view non-clickable.
        if (items == null || items.size() <= 0) {
            showNoGuard();
        } else {
            addGuardIcons(items);
        }
    }

    private void showNoGuard() {
        setClickable(false);

        TextView textView = new TextView(getContext());
        textView.setText(noneText);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        textView.setTextColor(getContext().getResources().getColor(R.color.common_white_alpha50));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = 0;
        // Places the text 20dp from the top and 29dp from the right.
        lp.setMargins(0, DeviceInfo.dp2px(20), DeviceInfo.dp2px(29), 0);
        textView.setLayoutParams(lp);
        addView(textView, lp);
    }

    private LayoutParams createParams(int width, int height, int top, int right, int gravity) {
        LayoutParams params = new LayoutParams(width, height);
        params.gravity = gravity;
        params.setMargins(0, top, right, 0);
        return params;
    }

    /**
     * Filled by the caller; addGuardIcons also creates empty ones as end placeholders.
     */
    public static class RadioGuardItem {
        public String text;
        public int color;
    }
}
