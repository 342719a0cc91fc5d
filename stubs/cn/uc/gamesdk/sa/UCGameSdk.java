// Stand-in for the UC game SDK (sign-in and billing): init succeeds, stages are logged, and exit is
// confirmed unless a test has set a cancel.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class UCGameSdk {
	public static final String TAG = "UCGameSdk";
	private static final int EXIT_CONFIRMED = 10;
	private static final int EXIT_CANCELLED = 11;
	private static final UCGameSdk sdk = new UCGameSdk();

	private final Map<Integer, Object> callbacks = new HashMap<Integer, Object>();
	private boolean cancelExit;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	/** Listeners by type: 0 hears the init result. */
	public void setCallback(int type, Object listener) {
		callbacks.put(type, listener);
	}

	@SuppressWarnings("unchecked")
	public void init(Activity activity, Bundle data) {
		Log.i(TAG, "init");
		UCCallbackListener<String> listener = (UCCallbackListener<String>) callbacks.get(0);
		if (listener != null) {
			listener.callback(0, "init success");
		}
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle stage) {
		Log.i(TAG, "lifeCycle " + stage);
	}

	/** For tests: the person playing cancels the next exits. */
	public void setCancelExit(boolean cancel) {
		cancelExit = cancel;
	}

	public void exit(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(cancelExit ? EXIT_CANCELLED : EXIT_CONFIRMED, "");
	}
}
