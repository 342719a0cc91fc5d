// Stand-in for the KTPlay SDK's system utilities: meta-data, network state and declared permissions.
package com.lanvotec.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SysUtils {
	/** The application's meta-data value for the key as text, or null when it has none. */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Those of the given permissions that the manifest does not request. */
	public static List<String> checkPerssion(Context context, String[] permissions) {
		List<String> requested = new ArrayList<String>();
		try {
			String[] declared = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (declared != null) {
				requested.addAll(Arrays.asList(declared));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// nothing is declared
		}
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (!requested.contains(permission)) {
				missing.add(permission);
			}
		}
		return missing;
	}
}
