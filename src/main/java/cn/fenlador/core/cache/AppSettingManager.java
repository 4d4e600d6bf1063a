package cn.fenlador.core.cache;

import android.text.TextUtils;

import cn.fenlador.baselib.utils.DateUtil;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.entity.setting.AppSettingsModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app settings last received from the server (SettingApi.getAppSetting saves them) in
 * memory and in the app preferences, so the withdrawal screens can read them before a new copy
 * arrives and after a restart. Weekday lists are comma-separated numbers, "1" Monday to "7"
 * Sunday, as DateUtil.getTodayInWeek gives them; a flag "1" means closed.
 */
public class AppSettingManager {

    private static final String KEY_APP_SETTINGS = "app_settings";

    private static AppSettingsModel settings;

    private AppSettingManager() {
    }

    public static synchronized void saveAppSetting(AppSettingsModel model) {
        if (model == null) {
            return;
        }
        settings = model;
        PreferenceUtils.getInstance().set(KEY_APP_SETTINGS, new Gson().toJson(model));
    }

    /**
     * The saved settings; an empty model (every value null) before any were saved.
     */
    public static synchronized AppSettingsModel getSettings() {
        if (settings == null) {
            String json = PreferenceUtils.getInstance().getString(KEY_APP_SETTINGS, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    settings = new Gson().fromJson(json, AppSettingsModel.class);
                } catch (Exception ignored) {
                }
            }
        }
        return settings != null ? settings : new AppSettingsModel();
    }

    /** Weekdays of normal withdrawal, as the withdraw screen lists them. */
    public static List<String> getWithdrawDays() {
        return splitDays(getSettings().WithdrawDays);
    }

    /** Weekdays on which charm can be withdrawn the normal way. */
    public static List<String> getCharmWithdrawTime() {
        return splitDays(getSettings().CharmWithdrawTime);
    }

    /** Weekdays of next-day withdrawal. */
    public static List<String> getDay2DayWithdrawTime() {
        return splitDays(getSettings().Day2DayWithdrawTime);
    }

    /** True when today is one of the next-day withdrawal weekdays. */
    public static boolean isInDay2DayWithdrawTime() {
        return getDay2DayWithdrawTime().contains(DateUtil.getTodayInWeek());
    }

    public static String getWithdrawPrompt() {
        return getSettings().WithdrawPrompt;
    }

    public static String getNormalWithdrawTimeDesc() {
        return getSettings().NormalWithdrawTimeDesc;
    }

    public static String getDay2DayWithdrawTimeDesc() {
        return getSettings().Day2DayWithdrawTimeDesc;
    }

    public static boolean isNormalWithdrawClosed() {
        return "1".equals(getSettings().NormalWithdrawClosed);
    }

    public static boolean isDay2DayWithdrawClosed() {
        return "1".equals(getSettings().Day2DayWithdrawClosed);
    }

    /**
     * Whether the cash withdrawal screen (normal withdrawal) is closed.
     */
    public static boolean isWithdrawClosed() {
        return isNormalWithdrawClosed();
    }

    private static List<String> splitDays(String days) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(days)) {
            return list;
        }
        for (String day : days.split(",")) {
            String trimmed = day.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }
}
