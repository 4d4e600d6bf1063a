/*
 * Contract for a location component: callers register a callback that receives the chosen
 * latitude, longitude and address, and can ask it to display a location.
 */
package cn.fenlador.core.notification;

import android.content.Context;

public interface LocationPicker {

    interface LocationCallback {
        void onLocationSelected(double latitude, double longitude, String address);
    }

    /**
     * 设置位置选择后的回调
     */
    void setLocationCallback(Context context, LocationCallback callback);

    /**
     * 显示位置
     */
    void showLocation(Context context, double latitude, double longitude, String address);
}
