/*
 * Compound view showing a user's gender as the background of an age badge, the age text, and an
 * optional row of VIP icons. Both constructors inflate the layout and look up the child views
 * before any initializeData overload can run. Each overload ends in the list variant, which sets
 * all three parts.
 */
package cn.fenlador.baselib.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.baselib.R;
import cn.fenlador.baselib.data.entity.user.UserVipConfig;
import cn.fenlador.baselib.data.entity.user.VipIcon;
import cn.fenlador.baselib.utils.DateUtil;

import java.util.List;

public class ViewUserAge extends LinearLayout {

    private LinearLayout llAgeContainer;
    private TextView tvAgeInfo;
    private RecyclerView mRvIcons;

    public ViewUserAge(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        // Inflated with no parent, so addView applies this LinearLayout's default layout params to
        // the inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.view_userage, null);
        addView(view);
        initViews();
    }

    private void initViews() {
        llAgeContainer = findViewById(R.id.llAgeContainer);
        tvAgeInfo = findViewById(R.id.tvAgeInfo);
        mRvIcons = findViewById(R.id.rv_icons);
    }

    public void initializeData(String sex, String age) {
        initializeData(sex, age, 0);
    }

    /**
     * showFlag is not read; a null list means the icon row is hidden.
     */
    public void initializeData(String sex, String age, int showFlag) {
        initializeData(sex, age, null);
    }

    public void initializeDataWithVipConfig(String sex, String age, UserVipConfig vipConfig) {
        if (vipConfig == null) {
            initializeData(sex, age, (List<VipIcon>) null);
        } else {
            initializeData(sex, age, vipConfig.getVipIconList());
        }
    }

    public void initializeData(String sex, String age, List<VipIcon> iconList) {
        llAgeContainer.setVisibility(VISIBLE);

        // Only "1" selects the man background; null, empty or any other value gets the woman one.
        if (!TextUtils.isEmpty(sex) && "1".equals(sex)) {
            llAgeContainer.setBackgroundResource(R.drawable.bg_gender_man);
        } else {
            llAgeContainer.setBackgroundResource(R.drawable.bg_gender_woman);
        }

        // Any value longer than four characters, such as "1990-01-01", is treated as a birth date
        // and converted; "25" is shown as is. A null or empty age leaves the earlier text in
        // place.
        if (!TextUtils.isEmpty(age) && (age.length() == 10 || age.length() > 4)) {
            tvAgeInfo.setText(DateUtil.getAgeByBirth(age));
        } else if (!TextUtils.isEmpty(age)) {
            tvAgeInfo.setText(age);
        }

        // Hidden first so a later call with a null or empty list clears icons from an earlier
        // call.
        mRvIcons.setVisibility(View.GONE);
        if (iconList != null && !iconList.isEmpty()) {
            mRvIcons.setVisibility(View.VISIBLE);
            // The adapter is reused and refilled on later calls, so it must be the one this view
            // created.
            RecyclerView.Adapter adapter = mRvIcons.getAdapter();
            if (adapter == null) {
                adapter = new UserIconAdapter(iconList);
                mRvIcons.setAdapter(adapter);
            } else {
                ((UserIconAdapter) adapter).setNewData(iconList);
            }
        }
    }

    public ViewUserAge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
