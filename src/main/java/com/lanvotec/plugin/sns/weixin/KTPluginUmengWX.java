/*
 * Adapts the Umeng social SDK to the plugin framework's SNS interface for WeChat login, profile
 * lookup and sharing to a chat or to Moments. onCreate must run first: it reads the app id and
 * secret from manifest meta-data, gets the shared Umeng service, and records setup problems for
 * integrationError. authorize and postStatus first pass checkAvailability (network, setup,
 * installed client) and then hand off to the SDK. Each SDK listener turns its result into a
 * success or a numbered KTPluginError dispatched on the caller's callback. Share images become
 * small JPEG thumbnails under 32768 bytes before being attached, and names, icons, targets and
 * other display values come from resource ids.
 */
package com.lanvotec.plugin.sns.weixin;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.KTPluginExecutor.Callback;
import com.lanvotec.plugin.sns.KTPluginSnsBase;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUser;
import com.lanvotec.plugin.sns.KTSNSUtils;
import com.lanvotec.plugin.sns.weixin.resources.ResourceIds;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.SysUtils;
import com.lanvotec.util.bitmap.BitmapUtil;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微信 sns sdk
 */
public class KTPluginUmengWX extends KTPluginSnsBase {

	/**
	 * Descriptor under which UMServiceFactory hands out the social service that every login,
	 * profile and share call here uses.
	 */
	public static final String DESCRIPTOR = "com.umeng.share";
	/**
	 * Manifest meta-data keys that checkSetup requires to be non-empty; WEIXIN_APP_SECRET, read in
	 * onCreate, is not among them.
	 */
	private static final String[] metaDataKeys = { "WEIXIN_APPID",
					"UMENG_APPKEY" };
	/**
	 * Manifest permissions that checkSetup passes to SysUtils.checkPerssion; any it returns are
	 * listed in an 11002 error.
	 */
	private static final String[] permissions = {
		Manifest.permission.ACCESS_NETWORK_STATE,
	    Manifest.permission.ACCESS_WIFI_STATE,
	    Manifest.permission.READ_PHONE_STATE,
	    Manifest.permission.WRITE_EXTERNAL_STORAGE,
	    Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
	};
	/**
	 * Activity name suffixes that hasActivity must find in the app's manifest, matched with
	 * endsWith so that any package prefix passes.
	 */
	private static final String[] activityNames = {".wxapi.WXEntryActivity"};

	/**
	 * The callback that KTPluginUmengWXActivity reports to; its caller sets it before starting it.
	 */
	public static Callback sSSOCallback = null;

	/**
	 * Setup problems found once by onCreate with no callback, so it may hold up to three entries;
	 * integrationError returns it as is, and it stays null until onCreate runs.
	 */
	private ArrayList<KTPluginError> integrationErrors;

	/**
	 * Read from manifest meta-data in onCreate; every UMWXHandler built here uses appId, while
	 * only the login handler also gets appSecret.
	 */
	private String appId;
	private String appSecret;
	private UMSocialService socialService;
	/**
	 * Built lazily by property on its first call and reused afterwards.
	 */
	private HashMap<String, Object> properties;
	
	/**
	 * Must run before any other call: it sets appId, appSecret and socialService, which the login,
	 * profile and share paths use without null checks.
	 */
	@Override
	public void onCreate(Context context) {
		// ResourceIds is initialised before anything else because every later string, drawable,
		// integer and array lookup goes through its ids.
		ResourceIds.init(context);
		appId = SysUtils.getMetaData(context, "WEIXIN_APPID");
		appSecret = SysUtils.getMetaData(context, "WEIXIN_APP_SECRET");
		socialService = UMServiceFactory.getUMSocialService(DESCRIPTOR, RequestType.SOCIAL);
		// Passing a null callback makes checkSetup run all three checks and dispatch nothing, only
		// collecting errors.
		integrationErrors = checkSetup(context, null);
	}
	

	@Override
	public boolean authorize(Context context, HashMap parameters,
			Callback callback) {
		// When a callback was given, a failed check has already dispatched its failure, so
		// returning false here adds no second report.
		if (!checkAvailability(context, null, callback)) {
			return false;
		}
		OauthHelper.isAuthenticated(context, SHARE_MEDIA.WEIXIN_CIRCLE);
		doAuthorize(context, callback);
		return true;
	}

	private void doAuthorize(final Context context, final Callback callback) {
		KTLog.d("KTPluginUmengWX", "doAuthorize...");
		KTLog.d("KTPluginUmengWX", "weixin authorize....");
		// A new handler carrying both the id and the secret is registered with the SDK on each
		// login, before the verify call starts.
		UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
		wxHandler.addToSocialSDK();
		socialService.doOauthVerify(context, SHARE_MEDIA.WEIXIN,
				new SocializeListeners.UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA platform) {}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						// Error code 11006 is shared with the empty-uid case below; the two are
						// told apart only by the failure reason.
						KTLog.e("KTPluginUmengWX",
								"authorize fail. plaform is " + platform.name(), e);
						KTPluginExecutor.dispatchExecutionFailure(
								callback,
								new KTPluginError(11006,
										"authorize fail. plaform is "
												+ platform.name(), "", "",
										context));
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// A bundle without a non-empty uid is treated as a failed login rather
						// than a cancel, so no account is saved.
						if (value == null
								|| TextUtils
										.isEmpty(value.getString("uid"))) {
							KTLog.e("KTPluginUmengWX",
									"authorize fail. data null or uid null. plaform is "
											+ platform.name());
							KTPluginExecutor.dispatchExecutionFailure(
									callback,
									new KTPluginError(
											11006,
											"authorize fail. plaform is "
													+ platform.name(),
											"data null or uid null", "",
											context));
							return;
						}
						String uid = value.getString("uid");
						String access_token = value.getString("access_token");
						String expires_in = value.getString("expires_in");
						KTSNSAccount account = new KTSNSAccount();
						account.setUserId(uid);
						account.setAccessToken(access_token);
						// The same resource name serves as the account's snsId and as the key it
						// is saved under, matching the snsType that buildUser sets.
						String name = resolveSnsName(context);
						account.setSnsId(name);
						// expires_in is kept as the SDK's string; if the bundle lacks it,
						// String.valueOf stores the text "null".
						account.setTokenExitTime(String.valueOf(expires_in));
						// The account is stored before the caller is told of success.
						KTSNSUtils.saveAccount(context, account, name);
						KTPluginExecutor.dispatchExecutionSuccess(callback, account);
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
					    // Cancelling dispatches code 11005 with empty texts, separate from the
					    // 11006 failures above.
					    KTPluginExecutor.dispatchExecutionFailure(callback, new KTPluginError(
					            11005, "", "", "",
					            context));
					}
				});
	}

	@Override
	public void requestUserInfo(final Context context, HashMap parameters,
			final Callback callback) {
		KTLog.d("KTPluginUmengWX", "requestUserInfo");
		// parameters are ignored; the request always goes to the WEIXIN platform through the
		// shared service.
		fetchUserInfo(context, callback);
	}

	private void fetchUserInfo(final Context context,
			final Callback callback) {
		socialService.getPlatformInfo(context, SHARE_MEDIA.WEIXIN,
				new SocializeListeners.UMDataListener() {

					@Override
					public void onStart() {}

					@Override
					public void onComplete(int status,
							Map<String, Object> info) {
						// Only status 200 with a map counts as success; any other status, or 200
						// with a null map, fails with 10001 and the status in the description.
						if (status == 200 && info != null) {
							KTSNSUser user = buildUser(info, context);
							KTPluginExecutor.dispatchExecutionSuccess(callback, user);
						} else {
							KTLog.e("KTPluginUmengWX", "get UserInfo fail. error code: " + status);
							KTPluginExecutor.dispatchExecutionFailure(callback, new KTPluginError(
									10001,
									"code: " + status, "", "", context));
						}
					}
				});
	}

	/**
	 * Copies only fields whose values have the expected type; a missing or wrong-typed field is
	 * logged and left unset on the user.
	 */
	private KTSNSUser buildUser(Map<String, Object> info,
			Context context) {
		KTSNSUser user = new KTSNSUser();
		user.setSnsType(resolveSnsName(context));
		Object obj = info.get("headimgurl");
		if (obj == null || !(obj instanceof String)) {
			KTLog.e("KTPluginUmengWX", "Request User Info error: params 'profile_image_url' null | not a String");
		} else {
			user.setAvatarUrl((String) obj);
		}
		obj = info.get("nickname");
		if (obj == null || !(obj instanceof String)) {
			KTLog.e("KTPluginUmengWX", "Request User Info error: params 'screen_name' null | not a String");
		} else {
			user.setNickname((String) obj);
			user.setScreenName((String) obj);
		}
		// City is always set to an empty string, since the info map's city is not read.
		user.setCity("");
		// Unlike the other fields, uid accepts any type and is turned into text, so a Long 123
		// becomes "123".
		obj = info.get("uid");
		if (obj == null) {
			KTLog.e("KTPluginUmengWX", "Request User Info error: params 'uid' null | not a Long");
		} else {
			user.setUserId(String.valueOf(obj));
		}
		obj = info.get("sex");
		if (obj == null || !(obj instanceof Integer)) {
			KTLog.e("KTPluginUmengWX",
					"Request User Info error: params 'sex' null | not a Integer");
		} else {
			// Values above 2 become 0, so 1 and 2 pass through while 3 becomes 0; values below 0
			// are kept as they are.
			user.setGender((Integer) obj > 2 ? 0 : (Integer) obj);
		}
		return user;
	}

	@Override
	public boolean postStatus(Context context, HashMap parameters,
			final Callback callback) {
		// Same guard as authorize: false means the failure was already dispatched, or there was no
		// callback to tell.
		if (!checkAvailability(context, null, callback)) {
			return false;
		}
		KTLog.d("KTPluginUmengWX", "KTPluginShareSdk.postStatus");
		shareStatus(context, parameters, callback);
		return true;
	}

	/**
	 * parameters must be non-null, and its target, title, content and url values must be Strings
	 * or null; otherwise the get or the casts throw before any share starts.
	 */
	private void shareStatus(final Context context, HashMap parameters,
			final Callback callback) {
		final Resources res = context.getResources();
		// Only a target equal to this WeChat resource string picks a chat share; any other value,
		// null included, goes to Moments.
		final String strWX = res.getString(ResourceIds.StringIds.targetWeixin);
		final String target = (String) parameters.get("target");
		final String title = (String) parameters.get("title");
		final String content = (String) parameters.get("content");
		final String url = (String) parameters.get("url");
		final Object image = parameters.get("image");
		KTLog.d("KTPluginUmengWX", "mWXAppId: " + appId + " title: "
				+ title + " content: " + content + " url: " + url + " image: "
				+ image);
		SHARE_MEDIA share_media = null;
		if (strWX.equals(target)) {
			KTLog.d("KTPluginUmengWX", "weixin share");
			// Each share builds and registers a new handler and sets it on the shared service's
			// config before the content is set.
			UMWXHandler wxHandler = new UMWXHandler(context, appId);
			wxHandler.addToSocialSDK();
			wxHandler.setTitle(title);
			socialService.getConfig().setSsoHandler(wxHandler);
			WeiXinShareContent wxShareContent = new WeiXinShareContent();
			wxShareContent.setTitle(title);
			wxShareContent.setShareContent(content);
			wxShareContent.setTargetUrl(url);
			if (image != null) {
				// A null result sends the share without an image; an empty one was already
				// reported as 11003, so the share stops there.
				byte[] imageResource = loadImageBytes(context, image, callback);
				if (reportsEmptyImage(imageResource, callback)) {
					return;
				}
				// Empty bytes reach this point only when callback is null, and are then attached
				// as the image.
				if (imageResource != null) {
					wxShareContent.setShareMedia(new UMImage(context, imageResource));
				}
			}
			socialService.setShareMedia(wxShareContent);
			share_media = SHARE_MEDIA.WEIXIN;
		} else {
			KTLog.d("KTPluginUmengWX", "weixin group share...");
			UMWXHandler wxCircleHandler = new UMWXHandler(context, appId);
			// The Moments handler is marked with setToCircle(true) before being added to the SDK;
			// otherwise it is built like the chat handler.
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			wxCircleHandler.setTitle(title);
			socialService.getConfig().setSsoHandler(wxCircleHandler);
			CircleShareContent wxCircleShareContent = new CircleShareContent();
			// A null content becomes "" only for the title; setShareContent still receives the
			// original value, null included.
			String template = content == null ? "" : content;
			// Moments titles keep the first 150 characters of content; for example 200 characters
			// keep 150 and 90 keep all 90. No content gives an empty title.
			String titleText = template.substring(0, template.length() > 150 ? 150 : template.length());
			wxCircleShareContent.setTitle(titleText);
			wxCircleShareContent.setShareContent(content);
			wxCircleShareContent.setTargetUrl(url);
			if (image != null) {
				// Image handling matches the chat branch: an empty result that was reported ends
				// the share, and a null result shares without an image.
				byte[] imageResource = loadImageBytes(context, image, callback);
				if (reportsEmptyImage(imageResource, callback)) {
					return;
				}
				if (imageResource != null) {
					wxCircleShareContent.setShareMedia(new UMImage(context,imageResource));
				}
			}
			socialService.setShareMedia(wxCircleShareContent);
			share_media = SHARE_MEDIA.WEIXIN_CIRCLE; 
		}
		// The callback fires once with success or failure.
		socialService.directShare(context, share_media,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {}
					@Override
					public void onComplete(SHARE_MEDIA platform, int code,
							SocializeEntity entity) {
						// Success needs code 200 and a non-null entity; the caller receives the
						// entity's share content, not the entity itself.
						if (code == 200 && entity != null) {
							KTLog.d("KTPluginUmengWX",
									"Share success" + " SHARE_MEDIA: "
											+ platform + " | code: " + code
											+ " | content: "
											+ entity.getShareContent());
							KTPluginExecutor.dispatchExecutionSuccess(callback, entity.getShareContent());
						} else {
							KTLog.e("KTPluginUmengWX",
									"Share fail. error code: " + code);
							// Same code 10001 as a failed profile request, with the SDK code in
							// the description.
							KTPluginExecutor.dispatchExecutionFailure(callback, new KTPluginError(
									10001, "code: " + code, "",
									"", context));
						}
					}
				});
	}
	
	/**
	 * Turns the image parameter into JPEG thumbnail bytes: a non-empty path String, a Bitmap or a
	 * byte array goes through BitmapUtil.optimizeBitmap with 128 and 128, then bitmapToJpeg, then
	 * compressImage with thumbSize. Other types, or an empty path, leave the bitmap null when it
	 * reaches bitmapToJpeg.
	 */
	private static final byte[] loadImageBytes(Context context, Object image, Callback callback) {
		// Byte ceiling passed to compressImage; a re-encoded result must come out strictly below
		// 32768 bytes.
		int thumbSize = 32768;
        Bitmap thumbnailBitmap = null;
        if (image instanceof String) {
        	String path = (String)image;
        	if (!TextUtils.isEmpty(path)) {
        		thumbnailBitmap = BitmapUtil.optimizeBitmap(path, 128, 128);
        	} else {
        		KTLog.d("KTPluginUmengWX", "image null");
        	}
        } else if (image instanceof Bitmap) {
        	thumbnailBitmap = BitmapUtil.optimizeBitmap((Bitmap) image, 128, 128);
        } else if (image instanceof byte[]) {
        	thumbnailBitmap = BitmapUtil.optimizeBitmap((byte[])image, 128, 128);
        }
        byte[] imageResource = BitmapUtil.bitmapToJpeg(thumbnailBitmap);
        imageResource = compressImage(imageResource, thumbSize);
        // Logs the size in whole kilobytes, or 0 for a null result; for example, 20000 bytes logs
        // 19.
        KTLog.e("KTPluginUmengWX", "WeiXin Share(Size): " + (imageResource == null ? 0 : imageResource.length / 1024));
        // Only an encoding of zero bytes with a callback present reports error 11003; the bytes
        // are still returned, and the caller stops the share.
        if(reportsEmptyImage(imageResource, callback)){
        	String description = context.getString(ResourceIds.StringIds.shareImageEmptyDescription);
			String recoverySuggestion = context.getString(ResourceIds.StringIds.shareImageEmptySuggestion);
			KTLog.e("KTPluginUmengWX", description + " " +recoverySuggestion); 
			KTPluginExecutor.dispatchExecutionFailure(callback, new KTPluginError(11003,
					description, description, recoverySuggestion, context)); 
		}
        return imageResource;
    }
	
	/** Whether loadImageBytes reports these bytes as error 11003, which ends the share. */
	private static boolean reportsEmptyImage(byte[] imageResource, Callback callback) {
		// Array lengths are never negative, so this is true only for a length of zero; null bytes
		// or a missing callback give false and let the share go on.
		return imageResource != null && imageResource.length <= 0 && callback != null;
	}

	/**
	 * Re-encodes the JPEG with decreasing quality until it is smaller than pByteMax.
	 */
	private static final byte[] compressImage(byte[] pImgByteArray, int pByteMax)
    {
        int _Quality = 100;
        byte[] _CompressData = null;
        if (pImgByteArray == null)
            return pImgByteArray;
        KTLog.d("KTPluginUmengWX", "cur Size = " + pImgByteArray.length / 1024 + " KB");

        if (pImgByteArray.length < pByteMax)
            return pImgByteArray;

        boolean _IsCompleted = false;

        int maxSteps = 10;
        ByteArrayOutputStream _CompressedOutputStream = new ByteArrayOutputStream();
        Bitmap _OriginalBitmap = BitmapFactory.decodeByteArray(pImgByteArray, 0, pImgByteArray.length);

        // Tries at most ten qualities, stopping at the first encoding that comes out below
        // pByteMax.
        for (int _Opt = 1; !_IsCompleted && _Opt <= maxSteps; _Opt++)
        {
            // Quality falls by a fifth each step and is truncated: step 1 gives 80, 2 gives 64, 3
            // gives 51, 4 gives 40, and step 10 gives 10.
            _Quality = (int) (100 * Math.pow(0.8, _Opt));
            KTLog.d("KTPluginUmengWX", "quality = " + _Quality);
            _OriginalBitmap.compress(Bitmap.CompressFormat.JPEG, _Quality,
                    _CompressedOutputStream);
            KTLog.d("KTPluginUmengWX", "WeiXin Thumb Size = " + _CompressedOutputStream.toByteArray().length / 1024 + " KB");
            if (_CompressedOutputStream != null)
            {
                // A too-large attempt is cleared so that the next quality writes into an empty
                // stream; without the reset, the sizes of successive attempts would add up.
                if (_CompressedOutputStream.size() < pByteMax)
                {
                    _IsCompleted = true;
                } else
                    _CompressedOutputStream.reset();
            } else
                _IsCompleted = true;
        }

        // If every step failed, the stream was reset after the tenth attempt and an empty array
        // comes back, which loadImageBytes reports as error 11003.
        if (_CompressedOutputStream != null)
            _CompressData = _CompressedOutputStream.toByteArray();
        else
            _CompressData = pImgByteArray;
        // The decoded bitmap lives only inside this method, so it is recycled before the bytes are
        // returned.
        if (!_OriginalBitmap.isRecycled())
        	_OriginalBitmap.recycle();

        return _CompressData;
    }

	/**
	 * Chooses between the chat and Moments names: parameters without a target key give the Moments
	 * name, null parameters give the WeChat name, and a null context gives null.
	 */
	@Override
	public String localizedName(Context context, final HashMap parameters,
			Callback callback) {
		String localizedName = null;
		if (context != null) {
			if (parameters != null) {
				String keySize = (String) parameters.get("size");
				Resources res = context.getResources();
				// A target that is present but null, or any other string, also gives the Moments
				// name, since only an exact match with the WeChat target picks the chat name.
				String keyTarget = (parameters.containsKey("target")? (String) parameters.get("target") : res.getString(ResourceIds.StringIds.targetWeixinCircle));
				String strWX = res.getString(ResourceIds.StringIds.targetWeixin);
				if (strWX.equals(keyTarget)) {
					localizedName = context.getResources().getString(
							ResourceIds.StringIds.nameWeixin);
				} else {
					localizedName = context.getResources().getString(
							ResourceIds.StringIds.nameWeixinCircle);
				}
			} else { 
				localizedName = context.getResources().getString(
						ResourceIds.StringIds.nameWeixin);
			}
		}
		return localizedName;
	}

	/**
	 * Defaults are the reverse of localizedName's: a missing target key gives the WeChat icon,
	 * null parameters give the Moments icon, and a null context gives null.
	 */
	@Override
	public Drawable localizedIcon(Context context, HashMap parameters,
			Callback callback) {
		Drawable drawable = null;
		if (context != null) {
			if (parameters != null) {
				String keySize = (String) parameters.get("size");
				Resources res = context.getResources();
				String keyTarget = (parameters.containsKey("target")? (String) parameters.get("target") : res.getString(ResourceIds.StringIds.targetWeixin));
				String strWX = res.getString(ResourceIds.StringIds.targetWeixin);
				if (strWX.equals(keyTarget)) {
					drawable = context.getResources().getDrawable(
							ResourceIds.DrawableIds.iconWeixin);
				} else {
					drawable = context.getResources().getDrawable(
							ResourceIds.DrawableIds.iconWeixinCircle);
				}
			} else {
				drawable = context.getResources().getDrawable(
						ResourceIds.DrawableIds.iconWeixinCircle);
			}
		}
		return drawable;
	}

	@Override
	public String region(Context context, HashMap parameters,
			Callback callback) {
		return context.getString(ResourceIds.StringIds.region);
	}
	
	@Override
	public String[] shareableTargets(Context context, HashMap parameters,
			Callback callback) {
		// Returns null when context is null; otherwise returns the resource array as loaded.
		String[] array = null;
		if(context != null){
			array = context.getResources().getStringArray(ResourceIds.ArrayIds.shareableTargets);
		}
		return array;
	}

	/**
	 * Single source of the SNS name, used as the account snsId, the save key, the user snsType and
	 * the result of getName.
	 */
	static String resolveSnsName(Context context) {
		return context.getString(ResourceIds.StringIds.snsName);
	}

	@Override
	public String getName(Context context) {
		return resolveSnsName(context);
	}

	@Override
	public String getCategory(Context context) {
		return context.getString(ResourceIds.StringIds.category);
	}

	@Override
	public int getPriority(Context context) {
		return context.getResources().getInteger(ResourceIds.IntegerIds.priority);
	}

	@Override
	public String getVersion(Context context) {
		return context.getString(ResourceIds.StringIds.version);
	}

	/**
	 * The map is filled on the first call from that call's context and reused afterwards, so later
	 * contexts do not change it; an unknown key returns null.
	 */
	@Override
	public Object property(Context context, String key) {
		if (properties == null) {
			properties = new HashMap<String, Object>();
			properties.put("region", "China");
			properties.put("image.type", context.getString(ResourceIds.StringIds.imageType));
			properties.put("image.path.type", context.getString(ResourceIds.StringIds.imagePathType));
			properties.put("sns_sdk_type", "Umeng");
		}
		return properties.get(key);
	}

	@Override
	public ArrayList<KTPluginError> integrationError(Context context,
			HashMap<String, Object> extendHash) {
		// Returns the list from onCreate rather than checking again, so setup changes after
		// onCreate do not show here; context and extendHash are ignored.
		return integrationErrors;
	}
	
	@Override
	public String localizedName(Context context) {
		// Passes null parameters, so for a non-null context this always yields the WeChat name.
		return localizedName(context, null, null);
	}

	/**
	 * Checks run in the order network, setup, installed client, and stop at the first failure that
	 * is reported; a null context returns false at once without a dispatch.
	 */
	@Override
	public boolean checkAvailability(Context context,
			HashMap parameters, Callback callback) {
		if (context == null) {
			return false;
		}
		KTPluginError ktError = null;
		// With no callback, a missing network is not reported and the checks continue, so a
		// callback-less call can return true while offline.
		if (!SysUtils.isNetworkAvailable(context)) {
			if (callback != null) {
				String description = context.getString(ResourceIds.StringIds.networkUnavailableDescription);
				String failureReason = context.getString(ResourceIds.StringIds.networkUnavailableReason);
				String recoverySuggestion = context.getString(ResourceIds.StringIds.networkUnavailableSuggestion);
				ktError = new KTPluginError(
						11009,
						description, failureReason,
						recoverySuggestion, context);
				KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
				return false;
			}
		}
		// checkSetup dispatches its own first failure when a callback is set, so this branch only
		// returns.
		ArrayList<KTPluginError> errors = checkSetup(context, callback);
		if (!errors.isEmpty()) {
			return false;
		} 
		UMWXHandler wxHandler = new UMWXHandler(context, appId);
		// Without a callback, a missing WeChat client also falls through to true; only with a
		// callback does it dispatch 11001 and return false.
		if(!wxHandler.isClientInstalled()){
			String description = context.getString(ResourceIds.StringIds.clientNotInstalledDescription);
			String failureReason = context.getString(ResourceIds.StringIds.clientNotInstalledReason);
			String recoverySuggestion = context.getString(ResourceIds.StringIds.clientNotInstalledSuggestion);
			ktError = new KTPluginError(11001, description, failureReason,
					recoverySuggestion, context);
			if(callback != null){
				KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
				return false;
			}
		}
		return true;
	}

	/**
	 * Looks through the app's own declared activities for a name ending in activityName; a
	 * package-name lookup failure or a null activityName gives false.
	 */
	private boolean hasActivity(Context context, final String activityName) {
		final String packageName = context.getPackageName();
        try {
            Log.v("KTPluginUmengWX",packageName);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activitys = packageInfo.activities;
            for (ActivityInfo activityInfo : activitys) {
                Log.v("KTPluginUmengWX",activityInfo.name);
                // For example, ".wxapi.WXEntryActivity" matches the class
                // com.elberen.tang.guo.uc.wxapi.WXEntryActivity when this app declares it.
                if(activityName != null && activityInfo.name.endsWith(activityName)) {
                	return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        	KTLog.e("KTPluginUmengWX","checkActivity NameNotFoundException: " + packageName);
            e.printStackTrace();
        }
        return false;
	}
	
	/**
	 * Runs three checks (meta-data, activities, permissions), each adding at most one error with
	 * code 11002. With a callback, the first failing check is dispatched and returned alone;
	 * without one, all failures are collected and none is dispatched.
	 */
	private ArrayList<KTPluginError> checkSetup(Context context, Callback callback){
		KTLog.d("KTPluginUmengWX","checkUmengSetting...");
		ArrayList<KTPluginError> errors = new ArrayList<KTPluginError>();
		KTPluginError ktError = null;
		//check metadata
		String nothingMetaDatas = "";
        
		for(String metaDataKey : metaDataKeys){
			String value = SysUtils.getMetaData(context, metaDataKey);
			// Each missing key is followed by a newline, so both keys missing gives
			// "WEIXIN_APPID\nUMENG_APPKEY\n", which is appended to the failure reason.
			if (TextUtils.isEmpty(value)) {
				nothingMetaDatas += metaDataKey + "\n";
            }
		}
		if(!TextUtils.isEmpty(nothingMetaDatas)){
			String description = context.getString(ResourceIds.StringIds.missingMetaDataDescription);
			String failureReason = context.getString(ResourceIds.StringIds.missingMetaDataReason);
			String recoverySuggestion = context.getString(ResourceIds.StringIds.missingMetaDataSuggestion);
			ktError = new KTPluginError(11002, description, failureReason + nothingMetaDatas,
					recoverySuggestion, context);
			errors.add(ktError);
			if(callback != null){
				KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
				return errors;
			}
		}
		//check activitys
		String missActivitys = "";
		for(String activityName : activityNames){
			if (!hasActivity(context, activityName)) {
				missActivitys += activityName + "\n";
	        }
		}
		if(!TextUtils.isEmpty(missActivitys)){
			String description = context.getString(ResourceIds.StringIds.missingActivityDescription);
			String failureReason = context.getString(ResourceIds.StringIds.missingActivityReason);
			String recoverySuggestion = context.getString(ResourceIds.StringIds.missingActivitySuggestion);
			ktError = new KTPluginError(11002, description, failureReason + missActivitys,
					recoverySuggestion, context);
			errors.add(ktError);
			if(callback != null){
				KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
				return errors;
			}
		}
		//check permissions
		List<String> notSetPermissions = SysUtils.checkPerssion(context, permissions);
		// A null or empty list from SysUtils.checkPerssion counts as all permissions granted.
		if(notSetPermissions != null && !notSetPermissions.isEmpty()){
			String description = context.getString(ResourceIds.StringIds.missingPermissionDescription);
			String failureReason = context.getString(ResourceIds.StringIds.missingPermissionReason);
			String recoverySuggestion = context.getString(ResourceIds.StringIds.missingPermissionSuggestion);
			for(String permission : notSetPermissions){
				failureReason += permission + "\n";
			}
			ktError = new KTPluginError(11002, description, failureReason,
					recoverySuggestion, context);
			errors.add(ktError);
			// This is the last check, so it dispatches without an early return; the list is
			// returned below either way.
			if(callback != null){
				KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
			}
		}
		return errors;
	}

	@Override
	public KTSNSAccount account(Context context, HashMap parameters,
			Callback callback) {
		return null;
	}

	@Override
	public void clearAuthorization(Context context, HashMap parameters,
			Callback callback) {
		
	}

	@Override
	public String getDisabledActions(Context context) {
		return context.getString(ResourceIds.StringIds.disabledActions);
	}
	
	/**
	 * Starts from both actions and removes each one named in the comma-separated disabled list;
	 * "authorize,postStatus" leaves an empty list, while "authorize, postStatus" removes only
	 * wechat_login because the second entry keeps its space.
	 */
	@Override
	public ArrayList<String> getAbledActions(Context context) {
		ArrayList<String> abledActions = new ArrayList<String>();
		abledActions.add("wechat_login");
		abledActions.add("wechat_share");
		String disabledActionsStr = getDisabledActions(context);
		if(!TextUtils.isEmpty(disabledActionsStr)){
			String[] disabledActions = disabledActionsStr.split(",");
			for (int i = 0; i < disabledActions.length; i++) {
				// Unknown entries are ignored, and a repeated entry is harmless since removing an
				// absent element does nothing.
				if("authorize".equals(disabledActions[i])){
					abledActions.remove("wechat_login");
				}
				if ("postStatus".equals(disabledActions[i])) {
					abledActions.remove("wechat_share");
				}
			}
		}
		return abledActions;
	}
}
