package cn.fenlador.core.entity.setting;

import java.io.Serializable;

/**
 * App settings from the server (SettingApi.getAppSetting), kept by AppSettingManager: the
 * withdrawal rules (normal and next-day withdrawal: open or closed ("1" closed), the weekdays each is
 * open on (comma-separated, "1" Monday .. "7" Sunday) and their descriptions, prompt), and for next-day withdrawal the fee rate (a
 * fraction of the amount, e.g. "0.05") and its notice text.
 */
public class AppSettingsModel implements Serializable {

    public String CharmWithdrawTime;
    public String WithdrawDays;
    public String WithdrawPrompt;
    public String NormalWithdrawClosed;
    public String NormalWithdrawTimeDesc;
    public String Day2DayWithdrawClosed;
    public String Day2DayWithdrawTime;
    public String Day2DayWithdrawTimeDesc;
    public String TimelyWithdrawRate;
    public String TimelyWithdrawInfo;
}
