package com.welrirel.xingzuan;

import android.app.Application;

import com.welrirel.xingzuan.init.AppInitializer;

/**
 * The application the manifest names: it hands the start-up to AppInitializer.
 */
public class XingzuanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
    }
}
