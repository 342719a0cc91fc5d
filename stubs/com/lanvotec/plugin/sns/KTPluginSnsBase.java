// Stand-in for the KTPlay SDK's base class of sns plug-ins: the host creates a plug-in and calls these.
package com.lanvotec.plugin.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor.Callback;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class KTPluginSnsBase {
	public abstract void onCreate(Context context);

	public abstract boolean authorize(Context context, HashMap parameters, Callback callback);

	public abstract void requestUserInfo(Context context, HashMap parameters, Callback callback);

	public abstract boolean postStatus(Context context, HashMap parameters, Callback callback);

	public abstract String localizedName(Context context, HashMap parameters, Callback callback);

	public abstract String localizedName(Context context);

	public abstract Drawable localizedIcon(Context context, HashMap parameters, Callback callback);

	public abstract String region(Context context, HashMap parameters, Callback callback);

	public abstract String[] shareableTargets(Context context, HashMap parameters, Callback callback);

	public abstract String getName(Context context);

	public abstract String getCategory(Context context);

	public abstract int getPriority(Context context);

	public abstract String getVersion(Context context);

	public abstract Object property(Context context, String key);

	public abstract ArrayList<KTPluginError> integrationError(Context context, HashMap<String, Object> extendHash);

	public abstract boolean checkAvailability(Context context, HashMap parameters, Callback callback);

	public abstract KTSNSAccount account(Context context, HashMap parameters, Callback callback);

	public abstract void clearAuthorization(Context context, HashMap parameters, Callback callback);

	public abstract String getDisabledActions(Context context);

	public abstract ArrayList<String> getAbledActions(Context context);
}
