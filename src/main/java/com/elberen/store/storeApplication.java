package com.elberen.store;

import android.app.Application;

import com.elberen.sdkPlugin.mmSDKWrapper;

public class storeApplication extends Application {

    @Override
    public void onCreate() {
        mmSDKWrapper.setStoreInterfaceClass(UcInterface.class);
        super.onCreate();
    }
}
