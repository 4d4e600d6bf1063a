/*
 * Shows a bottom sheet with three linked wheels (day, hour and minute) for picking an order time,
 * and reports the choice through OnTimeSelectedListener. initView reads the day count from the
 * arguments, decides once whether today can still be booked, and fills the wheels. Turning the day
 * wheel rebuilds the hour and minute wheels, and turning the hour wheel rebuilds the minute wheel;
 * each rebuilt wheel is reset to its first entry. On confirm, the getSelected methods turn wheel
 * positions back into date, hour and minute strings, with a separate "now" path for today's first
 * hour entry.
 */
package cn.fenlador.core.skillmanage.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.utils.DateUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.view.spinnerwheel.AbstractWheel;
import cn.fenlador.core.view.spinnerwheel.OnWheelChangedListener;
import cn.fenlador.core.view.spinnerwheel.adapter.StringWheelAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class OrderTimePickerDialog extends BaseDialogFragment {

    @BindView(R2.id.dayWheel) AbstractWheel dayWheel;
    @BindView(R2.id.hourWheel) AbstractWheel hourWheel;
    @BindView(R2.id.minWheel) AbstractWheel minWheel;
    OnTimeSelectedListener listener;

    /**
     * Minute labels loaded from minPickerArray in initView. Every minute list the wheels show is
     * this list or a tail view of it, so it must be filled before any adapter is built.
     */
    List<String> minuteItems = new ArrayList<>();
    /**
     * Set once by canOrderToday in initView and read by the listeners and getters. When it is
     * false, day index 0 means tomorrow rather than today.
     */
    boolean isToday;
    /**
     * Total number of entries wanted on the day wheel; it is replaced by the maxday argument, and
     * 3 is used when that argument is unusable.
     */
    private int maxDay = 3;


    /**
     * Today's first day entry gets the "now" list, which starts near the current hour; every other
     * day gets all 24 hours from 00.
     */
    private List<String> getHourItems(int selectedDayIndex, boolean isToday) {
        List<String> hourItems;

        if (selectedDayIndex == 0 && isToday) {
            hourItems = getHoursWithNow();
        } else {
            hourItems = getHours(0);
        }

        return hourItems;
    }

    /**
     * Builds the day wheel from the fixed labels of the today or non-today array, then appends
     * month-day dates when maxDay exceeds what those labels cover. For example, with a three-label
     * array and maxDay 5, two dates are appended. They are 3 and 4 days ahead when today is
     * bookable, or 4 and 5 days ahead when it is not, which matches the +1 offset in
     * getSelectedDate.
     */
    private StringWheelAdapter createDayAdapter(boolean isToday) {
        List<String> days = new ArrayList<>();

        boolean todayNeedDates = false;

        String[] todayDays = null;
        String[] noTodayDays = null;

        if (isToday) {
            //今天可点
            todayDays = getResources().getStringArray(R.array.todayPickerArray);
            days.addAll(Arrays.asList(todayDays));
            if( maxDay > 3 ) todayNeedDates = true;
        } else {
            //今天不可点
            noTodayDays = getResources().getStringArray(R.array.dayPickerArray);
            days.addAll(Arrays.asList(noTodayDays));
            if( maxDay >= 3 ) todayNeedDates = true;
        }


        //在固定选项之后追加具体日期
        if (todayNeedDates) {

            if (isToday) {
                //今天可点需要显示多少天
                int todayShowDay = maxDay - todayDays.length;
                // A count of zero or less skips the loop, so no dates are added when the labels
                // already cover maxDay.
                for (int i = 0; i < todayShowDay; i++) {
                    Calendar cal = Calendar.getInstance();
                    // A fresh Calendar is taken on each pass, so each offset is counted from now
                    // and not from the previous entry.
                    cal.roll(Calendar.DAY_OF_YEAR, todayDays.length + i);
                    DateFormat df = new SimpleDateFormat("MM月dd日");
                    String str = df.format(cal.getTime());
                    days.add(str);
                }

            } else {
                //今天不可点需要显示多少天
                int noTodayShowDay = maxDay - noTodayDays.length;
                for (int i = 0; i < noTodayShowDay; i++) {
                    Calendar cal = Calendar.getInstance();
                    cal.roll(Calendar.DAY_OF_YEAR, noTodayDays.length + i + 1);
                    DateFormat df = new SimpleDateFormat("MM月dd日");
                    String str = df.format(cal.getTime());
                    days.add(str);
                }
            }

        }

        return createAdapter(days);
    }

    private StringWheelAdapter createAdapter(List<String> contents) {
        return new StringWheelAdapter(getActivity(), contents);
    }

    @OnClick(R2.id.tvCancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R2.id.tvConfirm)
    public void confirm() {
        String showMsg;
        String displayTime;

        String displayDate = getSelectedDate();
        String displayHour = getSelectedHour();
        String displayMinute = getSelectedMinute();

        // An empty minute falls back to 00, so the result always has the form date HH:mm:00; for
        // example, hour 14 and minute 30 give "<date> 14:30:00".
        if (TextUtils.isEmpty(displayMinute)) {
            showMsg = String.format("%s %s:00:00", displayDate, displayHour);
        } else {
            showMsg = String.format("%s %s:%s:00", displayDate, displayHour, displayMinute);
        }

        // The listener is optional and receives both the raw string and DateUtil's display form;
        // the dialog dismisses either way.
        displayTime = DateUtil.formatCreateOrderTime(showMsg);

        if (listener != null) {
            listener.onTimeSelected(showMsg, displayTime);
        }

        dismiss();
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_spinnerwheel_createorder_time;
    }

    @Override
    protected boolean needSetFullWidth() {
        return true;
    }

    @Override
    protected void initView() {

        try {
            // The day count arrives as a string, and a missing key, a null value or a non-numeric
            // value all end in the default of 3.
            maxDay = (getArguments() != null && getArguments().containsKey("maxday")) ? Integer.parseInt(getArguments().getString("maxday")) : 3;
        } catch (Exception e) {
            maxDay = 3;
        }

        String serverTime = (getArguments() != null && getArguments().containsKey("servertime")) ? getArguments().getString("servertime") : "";

        // Minute items must be loaded before the adapters below are built, because getMinuteItems
        // and getAvailableMinutes read them.
        String[] minites = getResources().getStringArray(R.array.minPickerArray);
        minuteItems.addAll(Arrays.asList(minites));

        isToday = canOrderToday();

        StringWheelAdapter dayAdapter = createDayAdapter(isToday);

        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Changing the day rebuilds the hours for that day, then rebuilds the minutes as
                // if hour index 0 were picked; both wheels end on their first entry.
                refreshHourWheel(newValue, isToday);
                refreshMinuteWheel(0, isToday);
            }
        });
        // The initial wheels match day 0 and hour 0, the same state the listeners produce after a
        // reset.
        StringWheelAdapter hourAdapter = createAdapter(getHourItems(0, isToday));
        hourWheel.setViewAdapter(hourAdapter);

        hourWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                refreshMinuteWheel(newValue, isToday);
            }
        });


        StringWheelAdapter minAdapter = createAdapter(getMinuteItems(0, 0, isToday));

        minWheel.setViewAdapter(minAdapter);
    }

    /**
     * Turns the day index into a day offset for DateUtil.getSomeDayForLine. When today is not
     * bookable, index 0 is tomorrow, so 1 is added.
     */
    public String getSelectedDate() {

        String displayDate = isToday ? DateUtil.getSomeDayForLine(dayWheel.getCurrentItem()) : DateUtil.getSomeDayForLine(dayWheel.getCurrentItem() + 1);

        return displayDate;

    }

    public String getSelectedHour() {

        String displayHour = "";

        // Index 0 of today's hour list is the "now" label, not an hour, so the hour is computed
        // from the clock instead of read from the adapter.
        if (isToday && dayWheel.getCurrentItem() == 0 && hourWheel.getCurrentItem() == 0) {
            displayHour = getNowHour();
        } else {
            StringWheelAdapter hourSwa = (StringWheelAdapter) hourWheel.getViewAdapter();
            displayHour = hourSwa.getItem(hourWheel.getCurrentItem());
        }

        return displayHour;

    }

    public String getSelectedMinute() {

        String displayMinute = "";

        // For the "now" entry the minute wheel holds only a blank item, so the minute is the first
        // label that getAvailableMinutes keeps for ten minutes from now.
        if (isToday && dayWheel.getCurrentItem() == 0 && hourWheel.getCurrentItem() == 0) {
            List<String> minAvailableMinutes = getAvailableMinutes(Calendar.getInstance().get(Calendar.MINUTE) + 10);
            displayMinute = minAvailableMinutes.get(0);
        } else {
            StringWheelAdapter minSwa = (StringWheelAdapter) minWheel.getViewAdapter();
            displayMinute = minSwa.getItem(minWheel.getCurrentItem());
        }

        return displayMinute;
    }


    /**
     * Today stays bookable before 23:00 and, within hour 23, only while the minute plus ten is
     * under 45; so 23:34 gives true and 23:35 gives false.
     */
    private boolean canOrderToday() {
        boolean canOrderToday = false;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int min = Calendar.getInstance().get(Calendar.MINUTE);

        if (hour < 23) {
            canOrderToday = true;
        } else {
            if (min + 10 >= 45) {
                canOrderToday = false;
            } else {
                canOrderToday = true;
            }
        }

        return canOrderToday;
    }

    private void refreshHourWheel(int selectedDay, boolean isToday) {
        StringWheelAdapter hourAdapter = createAdapter(getHourItems(selectedDay, isToday));
        hourWheel.setViewAdapter(hourAdapter);

        // Resetting to 0 keeps the index inside the new list, which may be shorter.
        hourWheel.setCurrentItem(0);
    }

    /**
     * Both values travel as strings in the arguments bundle and are read back in initView.
     */
    public static OrderTimePickerDialog newInstance(String serverTime, String maxDay) {
        OrderTimePickerDialog timePickerDialog = new OrderTimePickerDialog();

        Bundle bundle = new Bundle();
        bundle.putString("servertime", serverTime);
        bundle.putString("maxday", maxDay);
        timePickerDialog.setArguments(bundle);

        return timePickerDialog;
    }


    /**
     * Returns two-digit hour labels from start through 23; for example, start 8 gives "08" to
     * "23", and a start of 24 or more gives an empty list.
     */
    private List<String> getHours(int start) {
        List<String> items = new ArrayList<>();
        for (int i = start; i < 24; i++) {
            items.add(i > 9 ? String.valueOf(i) : String.format("0%d", i));
        }
        return items;
    }

    /**
     * Reduces the argument modulo 60 and drops leading minute labels by quarter: under 15 drops
     * one, under 30 drops two, under 45 drops three, and 45 or more keeps them all. For example,
     * 12:07 plus 10 gives 17, which drops two. The result may be a subList view backed by
     * minuteItems.
     */
    private List<String> getAvailableMinutes(int hours) {

        List<String> minItems = minuteItems;

        if (hours % 60 < 15) {
            minItems = minuteItems.subList(1, minuteItems.size());
        } else if (hours % 60 < 30) {
            minItems = minuteItems.subList(2, minuteItems.size());
        } else if (hours % 60 < 45) {
            minItems = minuteItems.subList(3, minuteItems.size());
        }

        return minItems;
    }

    /**
     * Chooses the minute labels for a day index and an hour index. On today's first day, hour
     * index 0 ("now") gets a single blank item, hour index 1 uses a 25-minute lead, and later
     * hours get every minute. When today is not bookable, day 0 with hour 0 uses a 10-minute lead.
     */
    private List<String> getMinuteItems(int selectedDay, int selectedHour, boolean isToday) {

        List<String> minItems;

        if (isToday && selectedDay == 0) {
            if (selectedHour == 0) {
                minItems = new ArrayList<>();
                minItems.add("");
                return minItems;
            } else if (selectedHour == 1) {
                minItems = getAvailableMinutes(Calendar.getInstance().get(Calendar.MINUTE) + 25);
            } else {
                minItems = minuteItems;
            }
        } else {
            if (selectedDay == 0 && selectedHour == 0) {
                minItems = getAvailableMinutes(Calendar.getInstance().get(Calendar.MINUTE) + 10);
            } else {
                minItems = minuteItems;
            }
        }
        return minItems;
    }

    private void refreshMinuteWheel(int selectedHour, boolean isToday) {

        // Reads the current day index from the day wheel and rebuilds the minutes for it together
        // with the given hour index.
        StringWheelAdapter minAdapter = createAdapter(getMinuteItems(dayWheel.getCurrentItem(), selectedHour, isToday));
        minWheel.setViewAdapter(minAdapter);

        minWheel.setCurrentItem(0);
    }

    private String getNowHour() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // From minute 35 onward, ten minutes ahead reaches 45, so the next hour is used; for
        // example, 14:38 gives "15" and 09:10 gives "09".
        if (Calendar.getInstance().get(Calendar.MINUTE) + 10 >= 45) {
            hour = hour + 1;
        }
        return hour > 9 ? String.valueOf(hour) : String.format("0%d", hour);
    }

    private List<String> getHoursWithNow() {
        List<String> hours;

        int nowHourInt = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int nowMinute = Calendar.getInstance().get(Calendar.MINUTE);

        // From minute 20 onward the current hour is skipped, so 14:22 lists 15 to 23 while 14:05
        // lists 14 to 23. The "now" label is then inserted at index 0, which moves the real hours
        // to index 1.
        if (nowMinute + 25 >= 45) {
            hours = getHours(nowHourInt + 1);
        } else {
            hours = getHours(nowHourInt);
        }
        hours.add(0, "现在");

        return hours;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public OrderTimePickerDialog setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;

        return this;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(String showMsg, String displayTime);
    }

}
