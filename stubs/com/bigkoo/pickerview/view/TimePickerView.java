// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView), which no registry here serves.
// A year / month / day picker built from NumberPickers, under the app's custom layout (its buttons).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    /**
     * The year wheel runs from 1900 to 2100, matching the library's default range, but this
     * builder has no way to change the range.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final TimePickerBuilder mOptions;
    private final FrameLayout mRootView;        // the whole picker (dimmed background when not a dialog)
    private final ViewGroup mContentContainer;  // the panel: custom layout + wheels
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private Dialog mDialog;
    private boolean mShowing;

    public TimePickerView(TimePickerBuilder builder) {
        mOptions = builder;
        Context context = builder.context;
        mRootView = new FrameLayout(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        mContentContainer = panel;
        mRootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, panel, false);
            panel.addView(custom);
            if (builder.customListener != null) builder.customListener.customLayout(custom);
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        panel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only year, month and day wheels are built, as plain NumberPickers. The builder's hour,
        // minute and second labels, itemsVisibleCount, lineSpacingMultiplier and isCenterLabel are
        // never read, though the library applies them to its wheels.
        mYear = addWheel(wheels, START_YEAR, END_YEAR, builder.labels[0]);
        mMonth = addWheel(wheels, 1, 12, builder.labels[1]);
        mDay = addWheel(wheels, 1, 31, builder.labels[2]);
        NumberPicker.OnValueChangeListener fixDays = (picker, oldVal, newVal) -> updateDays();
        mYear.setOnValueChangedListener(fixDays);
        mMonth.setOnValueChangedListener(fixDays);
        Calendar start = builder.date != null ? builder.date : Calendar.getInstance();
        mYear.setValue(Math.max(START_YEAR, Math.min(END_YEAR, start.get(Calendar.YEAR))));
        mMonth.setValue(start.get(Calendar.MONTH) + 1);
        updateDays();
        mDay.setValue(Math.min(start.get(Calendar.DAY_OF_MONTH), mDay.getMaxValue()));

        if (builder.isDialog) {
            mDialog = new Dialog(context);
            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(d -> mShowing = false);
        } else {
            mRootView.setBackgroundColor(0x60000000);
            mRootView.setOnClickListener(v -> dismiss());
            panel.setClickable(true);
        }
    }

    private NumberPicker addWheel(LinearLayout wheels, int min, int max, String label) {
        Context context = wheels.getContext();
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker);
        if (label != null && !label.isEmpty()) {
            TextView text = new TextView(context);
            text.setText(label);
            wheels.addView(text);
        }
        return picker;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The Dialog the picker shows in (isDialog(true)), else null. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The panel that holds the custom layout and the wheels. */
    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (mShowing) return;
        mShowing = true;
        if (mDialog != null) {
            if (mRootView.getParent() == null) {
                mDialog.setContentView(mRootView);
            }
            mDialog.show();
        } else if (mOptions.context instanceof Activity) {
            ViewGroup decor = ((Activity) mOptions.context).findViewById(android.R.id.content);
            if (mRootView.getParent() == null) {
                decor.addView(mRootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void dismiss() {
        if (!mShowing) return;
        mShowing = false;
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    /** Hands the date on the wheels to the OnTimeSelectListener. */
    public void returnData() {
        if (mOptions.timeSelectListener == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
        mOptions.timeSelectListener.onTimeSelect(c.getTime(), null);
    }
}
