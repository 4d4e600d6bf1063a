/*
 * Settings-style row configured from XML: a title, a content text, optional top and bottom divider
 * lines, an arrow and a notification badge. The constructor copies the styleable attributes into
 * fields and inflates view_autoheight_layout as its single child. bindViews then looks up the
 * parts and applies each attribute that was set. After that the public setters change the child
 * views directly and do not update the attribute fields.
 */
package cn.fenlador.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.core.R;

public class AutoHeightLinearLayout extends LinearLayout {

    /**
     * The inflated row; the background color attribute is applied here rather than to this layout.
     */
    private View rootView;// 根节点

    private TextView titleView;
    private TextView contentView;

    private ImageView notifyFlagView;

    private LinearLayout contentLayout;

    private View bottomLine;
    private View topLine;

    private ImageView arrowView;

    //布局属性

    private int contentGravity = -1;
    private String titleLabel;
    private int titleTextColor;
    private float titleTextSize;
    private String contentLabel;
    private int contentTextColor;
    private float contentTextSize;
    private boolean contentSingleLine;
    private String contentHint;
    private int contentHintColor;
    private int backgroundColor;
    private boolean topLineVisible;
    private boolean bottomLineVisible;
    private boolean bottomLineMatchParent;
    private boolean arrowVisible;
    private boolean notifyFlagVisible;
    private Drawable notifyFlagDrawable;
    private float notifyFlagSize;

    /**
     * Weights for title and content, applied only when both are above 0.
     */
    private int titleWeight;
    private int contentWeight;


    /**
     * The only constructor, so this view must be built with an AttributeSet, as when inflated from
     * XML.
     */
    public AutoHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoHeightLinearLayout);
        titleLabel = ta.getString(R.styleable.AutoHeightLinearLayout_all_title_label);
        // Colors and sizes default to 0, which bindViews reads as unset. A fully transparent color
        // attribute therefore leaves the layout's own color.
        titleTextColor = ta.getColor(R.styleable.AutoHeightLinearLayout_all_title_textcolor, 0);
        titleTextSize = ta.getDimension(R.styleable.AutoHeightLinearLayout_all_title_textsize, 0);

        contentLabel = ta.getString(R.styleable.AutoHeightLinearLayout_all_content_label);
        contentTextColor = ta.getColor(R.styleable.AutoHeightLinearLayout_all_content_textcolor, 0);
        contentTextSize = ta.getDimension(R.styleable.AutoHeightLinearLayout_all_content_textsize, 0);
        contentSingleLine = ta.getBoolean(R.styleable.AutoHeightLinearLayout_all_content_singleline, false);
        contentHint = ta.getString(R.styleable.AutoHeightLinearLayout_all_content_hint);
        contentHintColor = ta.getColor(R.styleable.AutoHeightLinearLayout_all_content_hint_color, 0);
        backgroundColor = ta.getColor(R.styleable.AutoHeightLinearLayout_all_background_color, 0);

        topLineVisible = ta.getBoolean(R.styleable.AutoHeightLinearLayout_all_top_line_visible, false);
        // Unlike the other flags, the bottom line and its full width default to true.
        bottomLineVisible = ta.getBoolean(R.styleable.AutoHeightLinearLayout_all_bottom_line_visible, true);
        bottomLineMatchParent = ta.getBoolean(R.styleable.AutoHeightLinearLayout_all_bottom_line_match_parent, true);
        arrowVisible = ta.getBoolean(R.styleable.AutoHeightLinearLayout_all_arrow_visible, false);
        notifyFlagVisible = ta.getBoolean(R.styleable.AutoHeightLinearLayout_all_notification_flag_visible, false);

        // -1 marks gravity as unset; any other value, 0 included, is passed to setGravity.
        contentGravity = ta.getInteger(R.styleable.AutoHeightLinearLayout_all_content_gravity, -1);
        notifyFlagDrawable = ta.getDrawable(R.styleable.AutoHeightLinearLayout_all_notifyflag_drawable);
        notifyFlagSize = ta.getDimension(R.styleable.AutoHeightLinearLayout_all_notifyflag_size, 0);

        titleWeight = ta.getInteger(R.styleable.AutoHeightLinearLayout_all_title_weight, 0);
        contentWeight = ta.getInteger(R.styleable.AutoHeightLinearLayout_all_content_weight, 0);
        inflateLayout(context);
        ta.recycle();
    }

    private void inflateLayout(Context context) {
        // With a null root the inflated view's own layout_ attributes are dropped, and addView
        // gives it this layout's default params.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_autoheight_layout, null);
        addView(rootView);
        // The lookups search this layout's children, so they must follow addView.
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView)findViewById(R.id.tvTitle);
        contentView = (TextView)findViewById(R.id.tvContent);
        contentLayout = (LinearLayout)findViewById(R.id.llContent);
        bottomLine = findViewById(R.id.viewBottomLine);
        topLine = findViewById(R.id.viewTopLine);
        arrowView = (ImageView)findViewById(R.id.ivArrow);
        notifyFlagView = (ImageView)findViewById(R.id.ivNotifyFlag);

        //是否显示下边线和顶边线箭头
        if (bottomLineVisible) {
            bottomLine.setVisibility(View.VISIBLE);
            // Full width is applied only when the line is shown.
            if (bottomLineMatchParent) {
                matchBottomLineWidth();
            }
        } else {
            bottomLine.setVisibility(View.GONE);
        }

        if (topLineVisible) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
        if (arrowVisible) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
        if (notifyFlagVisible) {
            notifyFlagView.setVisibility(View.VISIBLE);
        } else {
            notifyFlagView.setVisibility(View.GONE);
        }

        //字体内容标题
        if (BussinessUtil.isValid(titleLabel)) {
            titleView.setText(titleLabel);
        }

        if (BussinessUtil.isValid(contentLabel)) {
            contentView.setText(contentLabel);
        }

        //标题相关设置
        if (titleTextColor != 0) titleView.setTextColor(titleTextColor);
        // Sizes go through setTitleSize and setContentSize, which turn the pixel value into sp
        // units by dividing by density.
        if (titleTextSize != 0) setTitleSize(titleTextSize);

        //内容相关设置
        if (contentTextColor != 0) contentView.setTextColor(contentTextColor);
        if (contentHintColor != 0) contentView.setHintTextColor(contentHintColor);
        if (contentTextSize != 0) setContentSize(contentTextSize);
        // Always applied, defaulting to false, so it overrides any singleLine in the inflated
        // layout.
        contentView.setSingleLine(contentSingleLine);
        if (!TextUtils.isEmpty(contentHint)) {
            contentView.setHint(contentHint);
        }
        if (contentGravity > -1) {
            contentView.setGravity(contentGravity);
        }

        if (notifyFlagDrawable != null) {
            notifyFlagView.setImageDrawable(notifyFlagDrawable);
        }
        if (notifyFlagSize > 0) {
            // Fractional pixels are truncated, e.g. 20.7 becomes 20, and the badge is made square.
            setNotifyFlagSize((int)notifyFlagSize, (int)notifyFlagSize);
        }

        // Both weights must be above 0; if only one is set, it is ignored and the XML widths stay.
        if (titleWeight > 0 && contentWeight > 0) {
            setWeights(titleWeight, contentWeight);
        }

        //设置背景
        if (backgroundColor != 0) {
            rootView.setBackgroundColor(backgroundColor);
        }
    }

    public String getContent() {
        // Trimmed, so content made only of spaces reads as an empty string.
        return contentView.getText().toString().trim();
    }

    public void setArrowVisible(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE, as do setBottomLineVisible and
        // setTopLineVisibility, while setNotifyFlagShow takes a boolean.
        arrowView.setVisibility(visibility);
    }

    public void setBottomLineVisible(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    public void setContent(String s) {
        contentView.setText(s);
    }

    public void setContentAlignment(int alignment) {
        // Expects Gravity flags such as Gravity.END, since the value goes straight to setGravity.
        contentView.setGravity(alignment);
    }

    public void setContentColor(int color) {
        contentView.setTextColor(color);
    }

    public void setContentSize(float size) {
        float scale = getResources().getDisplayMetrics().density;
        // size is in pixels and setTextSize reads sp. For example, 32 px at density 2.0 becomes 16
        // sp, so the drawn size also follows the user's font scale.
        contentView.setTextSize(size / scale);
    }

    public void setNotifyFlagResource(int resid) {
        notifyFlagView.setImageResource(resid);
    }

    public void setNotifyFlagShow(boolean show) {
        notifyFlagView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSingleLine(boolean singleLine) {
        contentView.setSingleLine(singleLine);
    }

    public void setTitle(String s) {
        titleView.setText(s);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleSize(float size) {
        float scale = getResources().getDisplayMetrics().density;
        titleView.setTextSize(size / scale);
    }

    public void setTopLineVisibility(int visibility) {
        topLine.setVisibility(visibility);
    }

    public void setTvContentSingleLine(boolean singleLines) {
        if (singleLines) {
            //布局属性设置
            LinearLayout.LayoutParams llParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            llParams.weight = 4;
            contentLayout.setLayoutParams(llParams);
            contentView.setSingleLine(true);
        } else {
            LinearLayout.LayoutParams llParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            llParams.weight = 2;
            contentLayout.setLayoutParams(llParams);
            contentView.setSingleLine(false);
        }

    }

    /**
     * 设置内容
     * @param content 内容
     */
    public void setContent(CharSequence content) {
        // This overload keeps spans in the text. A plain String argument picks the String overload
        // above, which has the same effect.
        contentView.setText(content);
    }

    /**
     * 通过颜色字符串设置内容颜色
     * @param contentColor 颜色字符串
     */
    public void setContentColor(String contentColor) {
        // parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named color and throws
        // IllegalArgumentException for anything else.
        int color = Color.parseColor(contentColor);
        contentView.setTextColor(color);
    }

    public void setNotifyFlagSize(int width, int height) {
        // The cast requires the badge's parent to be a LinearLayout; width and height are in
        // pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)notifyFlagView.getLayoutParams();
        params.width = width;
        params.height = height;
        notifyFlagView.setLayoutParams(params);
    }

    /**
     * 将横线的宽度设为match_parent
     */
    public void matchBottomLineWidth() {
        // Height is the px_2 dimension in pixels, and margins are zeroed so the line spans edge to
        // edge. These new params replace any the line had in XML.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.px_2));
        params.setMargins(0, 0, 0, 0);
        bottomLine.setLayoutParams(params);
    }

    /**
     * 设置标题和内容的weight
     * @param titleWeight 标题计重
     * @param contentWeight 内容计重
     */
    public void setWeights(int titleWeight, int contentWeight) {
        // Width 0 with a weight makes the two views share the row's free space by ratio, e.g. 1
        // and 2 give the title one third and the content two thirds. New params replace the XML
        // ones, margins included.
        LinearLayout.LayoutParams titleParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.weight = titleWeight;
        titleView.setLayoutParams(titleParams);

        LinearLayout.LayoutParams contentParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.weight = contentWeight;
        contentLayout.setLayoutParams(contentParams);
    }
}
