/*
 * Registers UcInterface as the store implementation before the base application's onCreate runs,
 * so the plugin's setup sees it.
 */
package com.elberen.store;

import com.elberen.sdkPlugin.mmApplication;
import com.elberen.sdkPlugin.mmSDKWrapper;

public class storeApplication extends mmApplication {

    @Override
    public void onCreate() {
        mmSDKWrapper.setStoreInterfaceClass(UcInterface.class);
        super.onCreate();
    }
}
