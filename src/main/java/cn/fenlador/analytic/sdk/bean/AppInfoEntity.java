/*
 * Pairs each app entry with a display name and an id string; Nothing holds empty strings for both.
 */
package cn.fenlador.analytic.sdk.bean;

public enum AppInfoEntity {

    Xingzuan("星钻", "10"),
    Nothing("", "");

    public String appName;
    public String appId;

    AppInfoEntity(String appName, String appId) {
        this.appName = appName;
        this.appId = appId;
    }
}
