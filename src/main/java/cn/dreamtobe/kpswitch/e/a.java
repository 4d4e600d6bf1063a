/*
 * Reads the minimum keyboard height dimension once, caches it statically, and returns the cached
 * pixel value on later calls.
 */
package cn.dreamtobe.kpswitch.e;

import android.content.Context;

import cn.dreamtobe.kpswitch.R;

public class a {
    
    // 缓存最小键盘高度，0 表示尚未读取
    private static int a;
    
    public static int a(Context context) {
        if (a == 0) {
            a = context.getResources().getDimensionPixelSize(R.dimen.min_keyboard_height);
        }
        return a;
    }
}
