/*
 * Default store SDK implementation: its methods do nothing, return false or empty strings, or just
 * log under the mmSDK tag. mmSDKWrapper creates it by reflection when no other class is
 * configured. A subclass that overrides these methods plugs in a real store, and it needs the
 * public no-argument constructor that this reflection relies on.
 */
package com.elberen.sdkPlugin;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

public class mmStoreInterface {
    public void init(){

    }

    public boolean isLogin() {
        return false;
    }

    public void login(){

    }

    /**
     * Returns an empty string rather than null, so callers of mmSDKWrapper.getUid get a usable
     * value even before login.
     */
    public String getUid(){
        return "";
    }

    public void showToolBar(int place){

    }

    public void switchUser(){

    }

    public void logout() {
        Log.i("mmSDK", "mmSDK logout");
    }

    public void enterPlatform(){

    }

    public void setAccount(String accountinfo){

    }

    public String storeId(){
        return "";
    }

    public void purchase(String productCode){
        Log.i("mmSDK", "purchase :" + productCode);
    }

    public String getOrderId(){
        return "";
    }

    // activity life cycle
    public void registerApplication(Application application) {
		Log.i("mmSDK", "Application create");
	}

    public void onCreate() {
        Log.i("mmSDK", "mmSDK create");
    }

    public void onStart() {
        Log.i("mmSDK", "mmSDK start - override me");
    }

    public void onDestroy() {
        Log.i("mmSDK", "mmSDK destroy");
    }

    public void onPause() {
        Log.i("mmSDK", "mmSDK pause");
    }

    public void onResume() {
        Log.i("mmSDK", "mmSDK resume");
    }

    public void onStop() {
        Log.i("mmSDK", "mmSDK stop");
    }

    public void onRestart() {
        Log.i("mmSDK", "mmSDK restart");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
        Log.i("mmSDK", "mmSDK new intent");
    }

}
