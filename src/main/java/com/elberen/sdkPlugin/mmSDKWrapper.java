/*
 * Static facade that sends SDK calls and activity life-cycle calls to a single mmStoreInterface
 * instance. That instance is either set directly or created lazily by reflection from a configured
 * class. A dirty flag marks when the cached instance no longer matches that class. Almost every
 * public method goes through getInterface, so the interface or its class must be set before the
 * first call that should reach it. The call*Func helpers call a no-argument method by name and
 * give false, 0 or nothing when it is missing or fails.
 */
package com.elberen.sdkPlugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class mmSDKWrapper {
	static mmSDKWrapper instance = null;
	
	public static Activity mainActivity = null;

    private static mmStoreInterface _storeInterface = null;
    /**
     * Class used for lazy creation; it defaults to the base class, whose methods only log or
     * return empty values.
     */
    private static Class<? extends mmStoreInterface> _interfaceClass = mmStoreInterface.class;
    /**
     * True when _storeInterface must be rebuilt from _interfaceClass on the next getInterface
     * call; it starts true so the first call creates an instance.
     */
    private static boolean _interfaceClassDirty = true;

    ////////////////////////////////////////////////////////////////////////////////
    // instance management
    public static void setStoreInterface(mmStoreInterface storeInterface)
    {
        _storeInterface = storeInterface;
        // Recording the instance's own class means a later setStoreInterfaceClass with that same
        // class does not throw this instance away.
        _interfaceClass = storeInterface.getClass();
        _interfaceClassDirty = false;
    }

    public static void setStoreInterfaceClass(Class<? extends mmStoreInterface> interfaceClass)
    {
        // Comparison is by identity, so setting the current class again keeps the existing
        // instance, while any other class forces a fresh one on next use.
        if(interfaceClass != _interfaceClass) {
            _interfaceClass = interfaceClass;
            _interfaceClassDirty = true;
        }
    }

    public static mmStoreInterface getInterface()
    {
        // If creation fails, the flag stays set so the next call tries again, and the previous
        // instance is returned (null before any success).
        if(_interfaceClassDirty) {
            try {
                // Needs an accessible no-argument constructor; otherwise InstantiationException or
                // IllegalAccessException is caught and only printed.
                _storeInterface = _interfaceClass.newInstance();
                _interfaceClassDirty = false;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return _storeInterface;
    }

	/**
	 * The activity is stored in the public static field before onCreate is forwarded, so the
	 * interface's onCreate can already read mainActivity.
	 */
	public static void startWork(Activity activity){
		mainActivity = activity;
		//mmsdk init function
		onCreate();
	}
	
	// Begin : 所有的SDK调用接口
    public static void init() {
        getInterface().init();
    }

    public static boolean isLogin(){
    	return getInterface().isLogin();
    }

    public static void login(){
        getInterface().login();
    }

    public static String getUid(){
        return getInterface().getUid();
    }

    public static void showToolBar(int place){
        getInterface().showToolBar(place);
    }

    public static void switchUser(){
        getInterface().switchUser();
    }

    public static String storeId(){
        return getInterface().storeId();
    }

    public static void logout(){
        getInterface().logout();
    }

    public static void purchase(String productCode){
        getInterface().purchase(productCode);
    }

    public static String getOrderId(){
        return getInterface().getOrderId();
    }

    public static void enterPlatform(){
        getInterface().enterPlatform();
    }

    public static void setAccount(String json){
        getInterface().setAccount(json);
    }
    // End : 所有的SDK调用接口
    
    ////////////////////////////////////////////////////////////////////////////////
    // activity life cycle
    public static void registerApplication(Application application)
    {
        // Called from mmApplication.onCreate, which runs before any activity, so a custom
        // interface class must be set by then for this hook to reach it.
        getInterface().registerApplication(application);
    }
    public static void onCreate()
    {
        getInterface().onCreate();
    }
    public static void onStart()
    {
        getInterface().onStart();
    }
    public static void onDestroy()
    {
        getInterface().onDestroy();
    }
    public static void onPause()
    {
        getInterface().onPause();
    }
    public static void onResume()
    {
        getInterface().onResume();
    }
    public static void onStop()
    {
        getInterface().onStop();
    }
    public static void onRestart()
    {
        getInterface().onRestart();
    }
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    	getInterface().onActivityResult(requestCode, resultCode, data);
    }
    public static void onNewIntent(Intent intent) {
    	getInterface().onNewIntent(intent);
    }
    
	public static boolean isSupport(String method) {
		// getMethods lists public methods, inherited ones included, so any name declared by
		// mmStoreInterface or Object matches; e.g. isSupport("login") or isSupport("toString") is
		// true even without an override.
		Method[] methods=getInterface().getClass().getMethods();
		boolean find=false;
		for(int i=0;i<methods.length;i++){
			Method m=methods[i];
			// Only the name is compared, so a method with parameters also counts as supported.
			if(method.equals(m.getName())){
				find=true;
				break;
			}
		}
		return find;
	}

	static Method getMethodByName(String method_name){
		Method method = null;
		try {
			// Finds only a public method with no parameters, so an overload that takes arguments,
			// such as purchase(String), is not found and null is returned after the trace is
			// printed.
			method = getInterface().getClass().getMethod(method_name);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		return method;
	}

	public static boolean callBoolFunc(String method_name) {
		boolean rev = false;
		// A name with no such method gives false.
		Method method = getMethodByName(method_name);
		if (method == null)
			return rev;

		try {
			// A target method that throws yields false, because InvocationTargetException is
			// caught and rev keeps its default.
			rev = (Boolean)method.invoke(getInterface());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return rev;
	}
	public static int callIntFunc(String method_name) {
		// Same lookup and invoke steps as callBoolFunc, with 0 as the result for a missing or
		// failing method.
		int rev = 0;
		Method method = getMethodByName(method_name);
		if (method == null)
			return rev;

		try {
			rev = (Integer)method.invoke(getInterface());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return rev;
	}

	/**
	 * Any return value is discarded, and a missing method only leaves the trace printed by
	 * getMethodByName.
	 */
	public static void callVoidFunc(String method_name){
		Method method = getMethodByName(method_name);
		if (method == null)
			return;

		try {
			method.invoke(getInterface());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
