/*
 * Passes application creation to the store SDK wrapper when the app starts.
 */
package com.elberen.sdkPlugin;

import android.app.Application;

public class mmApplication extends Application {
	@Override
	public void onCreate()
	{
		super.onCreate();
		mmSDKWrapper.registerApplication(this);
		
	}
	
}
