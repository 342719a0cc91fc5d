/*
 * Connects the shared store plugin to the UC game and pay SDKs. onCreate registers the init
 * listeners and starts SDK init on the UI thread, and the Activity lifecycle hooks are forwarded
 * to the SDK. purchase and exit hand their work to the SDK and report each outcome to Unity as a
 * code=N query string. Purchase state lives in the static sInPurchase flag and in _orderId, which
 * getOrderId reads back. The carrier detected at startup selects which product-to-paycode table
 * getPaycode uses.
 */
package com.elberen.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.elberen.sdkPlugin.mmPayCode;
import com.elberen.sdkPlugin.mmSDKWrapper;
import com.elberen.sdkPlugin.mmStoreInterface;
import com.elberen.sdkPlugin.mmUnityWrapper;
import com.elberen.sdkPlugin.mmUserCode;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class UcInterface extends mmStoreInterface {

	/**
	 * Defaults to Mobile until onCreate replaces it with the carrier read from the subscriber ID.
	 * getPaycode switches on this value.
	 */
	static ProviderType _providerType = ProviderType.Mobile;	
	enum ProviderType {
		Unknow, Mobile, Unicom, Net
	}
	
	@Override
	public void onCreate()
	{
		// Detected first, so any later paycode lookup sees the real carrier rather than the Mobile
		// default.
		_providerType = getProvidersType();
		// 0: init notification
		UCGameSdk.defaultSdk().setCallback(0,new UCCallbackListener<String>() {

			@Override
			public void callback(int code, String msg) {
				switch (code) {
				// Code 0 needs no action. Any other code shows a short toast telling the player
				// that UC features and payment will not work until the game is restarted.
				case 0: {
					
				}
					break;
				default: {
					Toast.makeText(mmSDKWrapper.mainActivity, "游戏初始化失败，UC相关功能及支付会无法使用，可以通过重启游戏解决", Toast.LENGTH_SHORT).show();
				}
					break;
				}

			}
		});

		UCGameSdk.defaultSdk().setCallback(1, new SDKCallbackListener() {

			@Override
			public void onErrorResponse(SDKError error) {				
				if(error!=null)
				{
					Log.e("UcInterface",error.toString());
				}
				// Init failure reaches Unity only through this listener. init() below reports
				// success without checking the SDK result.
				mmUnityWrapper.UserCallback(String.format("code=%d",mmUserCode.InitFail));
			}
			
			@Override
			public void onSuccessful(int code, Response r) {
				// Only response type 101 is changed, by setting its message to "01". Type 100 and
				// every other type are left as they are.
				switch (r.getType()) {
				case 100: {
					break;
				}
				case 101: {
					r.setMessage("01");
					break;
				}
				}
			}
		});

		// runOnUiThread runs the task at once when onCreate is already on the UI thread and queues
		// it otherwise. In the queued case, the LIFE_ON_CREATE call below can reach the SDK before
		// init does.
		mmSDKWrapper.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Bundle payInitData = new Bundle();
					UCGameSdk.defaultSdk().init(mmSDKWrapper.mainActivity, payInitData);
				}catch(Exception e){
					if(e!=null)
					{
						Log.e("UcInterface",e.toString());
					}
				}
			}
		});
		
		UCGameSdk.defaultSdk().lifeCycle(mmSDKWrapper.mainActivity, ActivityLifeCycle.LIFE_ON_CREATE); 
	}
	
	@Override
	public void init()
	{				
		// Sent immediately and unconditionally. A failed SDK init is reported separately as
		// InitFail by the listener registered in onCreate.
		mmUnityWrapper.UserCallback(String.format("code=%d",mmUserCode.InitSuccess));
	}
	
	@Override
	public String storeId()
	{
		return "uc";
	}

	/**
	 * Set just before SDKCore.pay and cleared in both pay callbacks, so it stays true only while a
	 * payment is outstanding.
	 */
	static boolean sInPurchase = false;
	String _orderId = "";
	@Override
	public void purchase(String jsonString)
	{
		final Intent payIntent = new Intent();
		
		try {
			JSONObject jObject = new JSONObject(jsonString);
			// Stored so that getOrderId can return the caller's order id once the purchase has
			// started.
			_orderId = jObject.getString("privateinfo");
			String productName = jObject.getString("product_name");
			// These values are read only so that a missing key throws here. A JSONException is
			// printed, and the pay call below still runs with whichever extras were added before
			// the throw.
			jObject.getString("product_id");
			jObject.getString("product_price");
			String productPrice = "0.01";
			payIntent.putExtra("app_name", "糖果奇乐堡");
			payIntent.putExtra("product_name", productName);
			payIntent.putExtra("order_amount", productPrice); 
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		mmSDKWrapper.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {					
					sInPurchase = true;
					SDKCore.pay(mmSDKWrapper.mainActivity, payIntent, new SDKCallbackListener() {
						@Override
						public void onErrorResponse(SDKError error) {
							Log.i("UcInterface", error.toString());									
							sInPurchase = false;
							mmUnityWrapper.IapCallback(String.format("code=%d&msg=",mmPayCode.Fail));
						}

						@Override
						public void onSuccessful(int code, Response response) {
							sInPurchase = false;
							// Only type 101 reports Success to Unity and then sets the response
							// message to "00". Other success types clear sInPurchase and send no
							// callback.
							switch(response.getType()){
							case 101:{
									mmUnityWrapper.IapCallback(String.format("code=%d&msg=",mmPayCode.Success));
									response.setMessage("00");
							}
							break;
							}
						}
					} );
				} catch (Exception e) {
					e.printStackTrace();
					// A throw from SDKCore.pay itself is reported as Fail, the same as the SDK's
					// error listener.
					mmUnityWrapper.IapCallback(String.format("code=%d&msg=",mmPayCode.Fail));
				}
			}
		});
	}
	

	@Override
	public String getOrderId()
	{
		return _orderId;
	}
	
	public void exit()
	{
		mmSDKWrapper.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				UCGameSdk.defaultSdk().exit(mmSDKWrapper.mainActivity, new UCCallbackListener<String>() {
					@Override
					public void callback(int statuscode, String data) {
						// Only status 10 is reported as GameExit. Every other status is reported
						// as GameExitCancel.
						if (10 == statuscode) {
							mmUnityWrapper.UserCallback(String.format("code=%d&msg=",mmUserCode.GameExit));
						} else {
							mmUnityWrapper.UserCallback(String.format("code=%d&msg=",mmUserCode.GameExitCancel));
						}
					}
				});
			}
		});
	}
	
	public void disableKTPlay()
	{

	}
	
	public void DisableKTPlayCommunity()
	{

	}
	
	@Override
	public void onStart()
	{
		UCGameSdk.defaultSdk().lifeCycle(mmSDKWrapper.mainActivity, ActivityLifeCycle.LIFE_ON_START);
	}
	
	@Override
	public void onRestart()
	{
		UCGameSdk.defaultSdk().lifeCycle(mmSDKWrapper.mainActivity, ActivityLifeCycle.LIFE_ON_RESTART);
	}
	
	@Override
	public void onResume()
	{
		UCGameSdk.defaultSdk().lifeCycle(mmSDKWrapper.mainActivity, ActivityLifeCycle.LIFE_ON_RESUME);
	}
	
	@Override
	public void onPause()
	{
		UCGameSdk.defaultSdk().lifeCycle(mmSDKWrapper.mainActivity, ActivityLifeCycle.LIFE_ON_PAUSE);
	}
	
	@Override
	public void onStop()
	{
		UCGameSdk.defaultSdk().lifeCycle(mmSDKWrapper.mainActivity, ActivityLifeCycle.LIFE_ON_STOP);
	}
	
	@Override
	public void onDestroy()
	{
		UCGameSdk.defaultSdk().lifeCycle(mmSDKWrapper.mainActivity, ActivityLifeCycle.LIFE_ON_DESTROY);
	}
	
	@Override
	public void onNewIntent(Intent newIntent)
	{
		UCGameSdk.defaultSdk().lifeCycle(mmSDKWrapper.mainActivity, ActivityLifeCycle.LIFE_ON_NEW_INTENT);
	}

	/**
	 * Picks the paycode table by carrier. For Unknow, the default branch returns an empty string.
	 */
	private static String getPaycode(String pid) {

		String paycode = "";
		
		switch ( _providerType ) {
		case Mobile:
			paycode = getMGPayCode(pid);
			break;
		case Unicom:
			paycode = getUnicomPayCode(pid);
			break;
		case Net:
			paycode = getEgamePayCode(pid);
			break;
		default:
			break;		
		}
		
		return paycode;
		
	}

	public static boolean getSimState(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		// True only when the SIM reports SIM_STATE_READY. Any other state, such as absent or
		// locked, gives false.
		return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * Returns the SIM operator code. The result is an empty string when no SIM is ready or when
	 * the operator is null.
	 */
	public static String getOperator(Context ctx) {
		String type = "";
		if (getSimState(ctx)) {
			TelephonyManager telephonyManager = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = telephonyManager.getSimOperator();

			if (operator != null) {
				type = operator;
			}
		}

		return type;
	}

	public ProviderType getProvidersType() {
		ProviderType type = ProviderType.Unknow;
		TelephonyManager telephonyManager = (TelephonyManager) mmSDKWrapper.mainActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId can return null when no subscriber ID is available. In that case the
		// method returns Unknow at once.
		String IMSI = telephonyManager.getSubscriberId();
		if (IMSI == null) {
			return type;
		}
		// Matches the start of the ID against fixed five-digit prefixes. An ID that matches none
		// of them leaves the result as Unknow.
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007") || IMSI.startsWith("46020")) {
			// 中国移动	
			type = ProviderType.Mobile;
			
		} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
			//中国联通
			type =  ProviderType.Unicom;
		} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005") || IMSI.startsWith("46011")) {
			//中国电信
			type =  ProviderType.Net;
		}
		
		return type;
	}

	/**
	 * Maps the pid strings "0" to "18" to fixed codes; for example, "3" gives "TOOL20" and "10"
	 * gives "TOOL11". Any other pid returns the bare "TOOL". A null pid throws at the first equals
	 * call.
	 */
	static String getEgamePayCode(String pid) {
		String name = "TOOL";

		if (pid.equals("0")) {
			name = "TOOL17";
		} else if (pid.equals("1")) {
			name = "TOOL18";
		} else if (pid.equals("2")) {
			name = "TOOL19";
		} else if (pid.equals("3")) {
			name = "TOOL20";
		} else if (pid.equals("4")) {
			name = "TOOL21";
		} else if (pid.equals("5")) {
			name = "TOOL22";
		} else if (pid.equals("6")) {
			name = "TOOL23";
		} else if (pid.equals("7")) {
			name = "TOOL24";
		} else if (pid.equals("8")) {
			name = "TOOL25";
		} else if (pid.equals("9")) {
			name = "TOOL26";
		} else if (pid.equals("10")) {
			name = "TOOL11";
		} else if (pid.equals("11")) {
			name = "TOOL27";
		} else if (pid.equals("12")) {
			name = "TOOL28";
		} else if (pid.equals("13")) {
			name = "TOOL29";
		} else if (pid.equals("14")) {
			name = "TOOL30";
		} else if (pid.equals("15")) {
			name = "TOOL31";
		} else if (pid.equals("16")) {
			name = "TOOL32";
		} else if (pid.equals("17")) {
			name = "TOOL33";
		} else if (pid.equals("18")) {
			name = "TOOL34";
		}
		return name;
	}
	
	
	public static String getMGPayCode(String pid) {
		// Adds one to the numeric pid and zero-pads the result to three digits: "5" gives 6, which
		// becomes "006", and "120" gives "121". A non-numeric pid throws NumberFormatException.
		DecimalFormat df = new DecimalFormat("000");
		return df.format(Integer.parseInt(pid) + 1);
	}

	// Unicom paycode
	public static String getUnicomPayCode(String pid) {
		// Returned when pid matches no case. The default branch also reports ParamParsingFailed to
		// Unity before this value is returned. A null pid throws at the switch.
		String value = "000";
		switch (pid) {
		case "0":
			value = "017";
			break;
		case "1":
			value = "018";
			break;
		case "2":
			value = "019";
			break;
		case "3":
			value = "020";
			break;
		case "4":
			value = "021";
			break;
		case "5":
			value = "022";
			break;
		case "6":
			value = "023";
			break;
		case "7":
			value = "032";
			break;
		case "8":
			value = "033";
			break;
		case "9":
			value = "024";
			break;
		case "10":
			value = "011";
			break;
		case "11":
			value = "025";
			break;
		case "12":
			value = "026";
			break;
		case "13":
			value = "034";
			break;
		case "14":
			value = "035";
			break;
		case "15":
			value = "027";
			break;
		case "16":
			value = "028";
			break;
		case "17":
			value = "029";
			break;
		case "18":
			value = "030";
			break;

		default:
			mmUnityWrapper.IapCallback(String.format("code=%d&msg=",mmPayCode.ParamParsingFailed));
			break;
		}
		return value;
	}
}
