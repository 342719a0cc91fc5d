// Stand-in for the KTPlay SDK's sns utilities: keeps an account in SharedPreferences named after the sns.
package com.lanvotec.plugin.sns;

import android.content.Context;

public class KTSNSUtils {
	public static void saveAccount(Context context, KTSNSAccount account, String snsName) {
		context.getSharedPreferences(snsName, Context.MODE_PRIVATE).edit()
				.putString("userId", account.getUserId())
				.putString("accessToken", account.getAccessToken())
				.putString("snsId", account.getSnsId())
				.putString("tokenExitTime", account.getTokenExitTime())
				.apply();
	}
}
