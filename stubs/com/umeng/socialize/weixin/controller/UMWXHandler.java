// Stand-in for the Umeng social SDK's WeChat handler: the app keys for one WeChat platform.
package com.umeng.socialize.weixin.controller;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMWXHandler {
	private static final String WEIXIN_PACKAGE = "com.tencent.mm";
	private static final Map<SHARE_MEDIA, UMWXHandler> added = new HashMap<SHARE_MEDIA, UMWXHandler>();

	private final Context context;
	private final String appId;
	private final String appSecret;
	private boolean toCircle;

	public UMWXHandler(Context context, String appId) {
		this(context, appId, null);
	}

	public UMWXHandler(Context context, String appId, String appSecret) {
		this.context = context;
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	/** Unused here: what a share posts, its title too, comes from the service's share content. */
	public void setTitle(String title) {
	}

	/** Registers this handler for its platform, replacing the one added before. */
	public void addToSocialSDK() {
		added.put(toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN, this);
	}

	/** The handler last added for the platform, or null. */
	public static UMWXHandler getAdded(SHARE_MEDIA platform) {
		return added.get(platform);
	}

	public boolean hasAppIdAndSecret() {
		return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret);
	}

	public boolean isClientInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
