// Stand-in for the Umeng social SDK (a sign-in and sharing service). No WeChat can be reached here:
// the WeChat user is the one a caller sets with setWeixinUser, and a share is logged, not posted.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
	public static final String TAG = "UMShare";
	private static final int STATUS_OK = 200;
	private static final int STATUS_NOT_SIGNED_IN = 401;
	private static final int STATUS_CLIENT_MISSING = 404;

	private static Map<String, Object> weixinUser;
	private static String weixinAccessToken;
	private static String weixinExpiresIn;
	private static boolean verified;

	private final SocializeConfig config = new SocializeConfig();
	private BaseShareContent shareMedia;

	/**
	 * The person signing in to WeChat: a profile (headimgurl, nickname, uid, sex) and a token, or a
	 * null profile for nobody. Either way the next verify starts anew.
	 */
	public static void setWeixinUser(Map<String, Object> profile, String accessToken, String expiresIn) {
		weixinUser = profile;
		weixinAccessToken = accessToken;
		weixinExpiresIn = expiresIn;
		verified = false;
	}

	public static boolean isVerified() {
		return verified;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent content) {
		shareMedia = content;
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		UMWXHandler handler = UMWXHandler.getAdded(platform);
		if (handler == null || !handler.hasAppIdAndSecret()) {
			listener.onError(new SocializeException("no WeChat handler with an app id and secret was added"), platform);
		} else if (weixinUser == null) {
			listener.onCancel(platform);
		} else {
			verified = true;
			Bundle value = new Bundle();
			value.putString("uid", String.valueOf(weixinUser.get("uid")));
			value.putString("access_token", weixinAccessToken);
			value.putString("expires_in", weixinExpiresIn);
			listener.onComplete(value, platform);
		}
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		if (verified && weixinUser != null) {
			listener.onComplete(STATUS_OK, new HashMap<String, Object>(weixinUser));
		} else {
			listener.onComplete(STATUS_NOT_SIGNED_IN, null);
		}
	}

	public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		UMWXHandler handler = UMWXHandler.getAdded(platform);
		if (handler == null || !handler.isClientInstalled()) {
			listener.onComplete(platform, STATUS_CLIENT_MISSING, null);
			return;
		}
		Log.i(TAG, shareMedia.describe(platform));
		listener.onComplete(platform, STATUS_OK, new SocializeEntity(shareMedia.getShareContent()));
	}
}
