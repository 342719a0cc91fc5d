/*
 * Runs one WeChat operation through the social SDK: authorization, fetching the user's profile, or
 * sharing content. The operation is chosen by the intent's action extra. onCreate first fills the
 * shared fields (service, context, app id and secret) that every operation relies on, then calls
 * one helper. Each helper starts an asynchronous SDK call whose listener turns the reply into a
 * KTSNSAccount, KTSNSUser, share text or KTPluginError. It reports that through KTPluginExecutor
 * to a callback kept statically in KTPluginUmengWX.sSSOCallback, then finishes the activity.
 */
package com.lanvotec.plugin.sns.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUser;
import com.lanvotec.plugin.sns.KTSNSUtils;
import com.lanvotec.plugin.sns.weixin.resources.ResourceIds;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.SysUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.Map;

public class KTPluginUmengWXActivity extends Activity {
    /**
     * Read from manifest meta-data in onCreate before any operation starts; every UMWXHandler
     * built here receives this pair.
     */
    private String wxAppId;
    private String wxAppSecret;
    /**
     * A single service instance, created in onCreate, is shared by authorize, fetchUserInfo and
     * share, so share content set on it stays in place until directShare posts it.
     */
    private UMSocialService socialService;
    private Context context;
    /**
     * Key passed to UMServiceFactory to select which SDK service instance is returned.
     */
    public final static String DESCRIPTOR = "com.umeng.share";

    public static final String KEY_APPID = "appid";
    public static final String KEY_TARGET = "target";

    /**
     * Intent extra whose value onCreate compares with the KEY_ACTION_* constants below to pick the
     * operation.
     */
    public static final String KEY_ACTION = "action";
    public static final String KEY_ACTION_AUTH = "action.auth";
    public static final String KEY_ACTION_SHARE = "action.share";
    public static final String KEY_ACTION_GETINFO = "action.getinfo";
    public static final String KEY_ACTION_GETFRIENDS = "action.getfriends";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be assigned before any of the dispatch branches below run, because all three
        // helpers call into it.
        socialService = UMServiceFactory.getUMSocialService(DESCRIPTOR, RequestType.SOCIAL);

        context = KTPluginUmengWXActivity.this;

        Intent intent = this.getIntent();
        String action = intent.getStringExtra(KEY_ACTION);
        String target = intent.getStringExtra(KEY_TARGET);
        Bundle bundle = intent.getExtras();

        // Fetched before dispatching because authorize and share construct their handlers from
        // these values.
        wxAppId = SysUtils.getMetaData(this, "WEIXIN_APPID");
        wxAppSecret = SysUtils.getMetaData(this, "WEIXIN_APP_SECRET");

        // The auth and profile branches hand the static callback over as a parameter now, while
        // share reads the same static field only when its listener completes.
        if (KEY_ACTION_AUTH.equals(action)) {
            authorize(KTPluginUmengWX.sSSOCallback);

        } else if (KEY_ACTION_GETINFO.equals(action)) {
            fetchUserInfo(KTPluginUmengWX.sSSOCallback);

        } else if (KEY_ACTION_SHARE.equals(action)) {
            share(target, bundle);

        } else if (KEY_ACTION_GETFRIENDS.equals(action)) {

        }
    }

    /**
     * Registers a WeChat handler, then starts OAuth. A result Bundle carrying a non-empty "uid"
     * becomes a saved KTSNSAccount passed to callback; every other outcome dispatches a
     * KTPluginError. The activity finishes once the listener reports.
     */
    private void authorize(final KTPluginExecutor.Callback callback) {
        KTLog.d("KTPluginUmengWXActivity", "doAuthorize...");
        KTLog.d("KTPluginUmengWXActivity", "weixin authorize....");

        // The handler has to be added to the SDK before doOauthVerify so the WEIXIN platform has
        // credentials to authorize with.
        UMWXHandler wxHandler = new UMWXHandler(context, wxAppId, wxAppSecret);
        wxHandler.addToSocialSDK();

        socialService.doOauthVerify(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                KTLog.e("KTPluginUmengWXActivity", "authorize fail. plaform is " + platform.name(), e);
                KTPluginExecutor.dispatchExecutionFailure(KTPluginUmengWX.sSSOCallback,
                        new KTPluginError(11006,
                        "authorize fail. plaform is " + platform.name(),
                        "", "",
                        KTPluginUmengWXActivity.this));
                finish();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // A null bundle and an empty or missing uid are both treated as failure code
                // 11006, the same code used by onError.
                if (value == null || TextUtils.isEmpty(value.getString("uid"))) {
                    KTLog.e("KTPluginUmengWXActivity", "authorize fail. data null or uid null. plaform is " + platform.name());
                    KTPluginExecutor.dispatchExecutionFailure(callback,
                            new KTPluginError(11006,
                            "authorize fail. plaform is " + platform.name(),
                            "data null or uid null", "",
                            KTPluginUmengWXActivity.this));

                } else {
                    String uid = value.getString("uid");
                    String access_token = value.getString("access_token");
                    String expires_in = value.getString("expires_in");

                    KTSNSAccount account = new KTSNSAccount();
                    account.setUserId(uid);
                    account.setAccessToken(access_token);
                    // The same sns name is used as the account's sns id and as the key under which
                    // the account is saved.
                    String name = KTPluginUmengWX.resolveSnsName(context);
                    account.setSnsId(name);
                    // expires_in is already a String; String.valueOf turns a missing value into
                    // the text "null" rather than null.
                    account.setTokenExitTime(String.valueOf(expires_in));

                    // The account is saved before the success callback is dispatched.
                    KTSNSUtils.saveAccount(context, account, name);

                    KTPluginExecutor.dispatchExecutionSuccess(callback, account);
                }

                // Reached after both the failure and success branches, so the activity closes
                // whichever way authorization ends.
                finish();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // A user cancel is reported with code 11005, separate from the 11006 code used for
                // errors.
                KTPluginExecutor.dispatchExecutionFailure(callback,
                        new KTPluginError(11005,
                        "", "", "",
                        KTPluginUmengWXActivity.this));
                finish();
            }
        });
    }

    /**
     * Asks the SDK for WeChat profile data. Status 200 with a non-null map counts as success and
     * is converted by buildUser; any other reply dispatches error 10001 with the status in its
     * message, for example "code: 500".
     */
    private void fetchUserInfo(final KTPluginExecutor.Callback callback) {
        socialService.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                if (status == 200 && info != null) {
                    KTPluginExecutor.dispatchExecutionSuccess(callback, buildUser(info));
                } else {
                    KTLog.e("KTPluginUmengWXActivity", "get UserInfo fail. error code: " + status);
                    KTPluginExecutor.dispatchExecutionFailure(callback,
                            new KTPluginError(10001,
                            "code: " + status, "", "",
                            KTPluginUmengWXActivity.this));
                }

                finish();
            }

        });
    }

    /**
     * Copies each profile field only when it is present and of the expected type. A field that
     * fails its check is logged and left at the KTSNSUser default. The city is always set to an
     * empty string.
     */
    private KTSNSUser buildUser(Map<String, Object> info) {
        KTSNSUser user = new KTSNSUser();
        user.setSnsType(KTPluginUmengWX.resolveSnsName(context));

        Object imgUrlObj = info.get("headimgurl");
        if (imgUrlObj != null && imgUrlObj instanceof String) {
            user.setAvatarUrl((String) imgUrlObj);
        } else {
            KTLog.e("KTPluginUmengWXActivity", "Request User Info error: params 'profile_image_url' null | not a String");
        }

        Object nameObj = info.get("nickname");
        if (nameObj != null && nameObj instanceof String) {
            user.setNickname((String) nameObj);
            user.setScreenName((String) nameObj);
        } else {
            KTLog.e("KTPluginUmengWXActivity", "Request User Info error: params 'screen_name' null | not a String");
        }

        user.setCity("");

        // The uid has no type check: any non-null object is taken through toString.
        Object useridObj = info.get("uid");
        if (useridObj != null) {
            user.setUserId(useridObj.toString());
        } else {
            KTLog.e("KTPluginUmengWXActivity", "Request User Info error: params 'uid' null | not a Long");
        }

        Object genderObj = info.get("sex");
        if (genderObj != null && genderObj instanceof Integer) {
            // Values above 2 are mapped to 0. For example, sex 1 stays 1 and sex 5 becomes 0,
            // while 0, 2 and negative values pass through unchanged.
            user.setGender(((Integer) genderObj) > 2 ? 0 : ((Integer) genderObj));
        } else {
            KTLog.e("KTPluginUmengWXActivity", "Request User Info error: params 'sex' null | not a Integer");
        }

        return user;
    }

    /**
     * Compares target with two string resources to pick a destination, builds matching share
     * content on the shared service, and then posts it directly. Because the resource strings are
     * loaded at runtime, a match needs the caller's target to equal their resolved text exactly.
     */
    private void share(final String target, Bundle bundle) {
        Resources res = getResources();
        String strWX = res.getString(ResourceIds.StringIds.targetWeixin);
        String strWXGroup = res.getString(ResourceIds.StringIds.targetWeixinGroup);

        // Bundle.getString returns null for an absent key, so missing fields arrive at the content
        // setters as null.
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        String url = bundle.getString("url");

        byte[] image = bundle.getByteArray("image");

        SHARE_MEDIA share_media;

        // Direct-chat target: the handler is also installed as the config's SSO handler, and the
        // post goes to SHARE_MEDIA.WEIXIN.
        if (strWX.equals(target)) {
            KTLog.d("KTPluginUmengWXActivity", "weixin share");

            UMWXHandler wxHandler = new UMWXHandler(this, wxAppId, wxAppSecret);
            wxHandler.addToSocialSDK();
            wxHandler.setTitle(title);

            socialService.getConfig().setSsoHandler(wxHandler);
            WeiXinShareContent wxShareContent = new WeiXinShareContent();
            wxShareContent.setTitle(title);
            wxShareContent.setShareContent(content);
            wxShareContent.setTargetUrl(url);

            if (image != null) {
                wxShareContent.setShareMedia(new UMImage(this, image));
            }

            socialService.setShareMedia(wxShareContent);

            share_media = SHARE_MEDIA.WEIXIN;

        } else if (strWXGroup.equals(target)) {
            // The circle target uses a handler flagged setToCircle together with
            // CircleShareContent and posts to SHARE_MEDIA.WEIXIN_CIRCLE.
            UMWXHandler wxCircleHandler = new UMWXHandler(this, wxAppId, wxAppSecret);
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();

            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(content);
            circleMedia.setTitle(title);

            if (image != null) {
                circleMedia.setShareMedia(new UMImage(this, image));
            }

            circleMedia.setTargetUrl(url);
            socialService.setShareMedia(circleMedia);
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;

        } else {
            // Any other target, null included, gets a circle-flagged handler that is set as SSO
            // handler, but it uses WeiXinShareContent and posts to SHARE_MEDIA.WEIXIN.
            KTLog.d("KTPluginUmengWXActivity", "weixin group share...");

            UMWXHandler wxCircleHandler = new UMWXHandler(this, wxAppId, wxAppSecret);
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();
            wxCircleHandler.setTitle(title);

            socialService.getConfig().setSsoHandler(wxCircleHandler);
            WeiXinShareContent wxShareContent = new WeiXinShareContent();
            wxShareContent.setTitle(title);
            wxShareContent.setShareContent(content);
            wxShareContent.setTargetUrl(url);

            if (image != null) {
                wxShareContent.setShareMedia(new UMImage(this, image));
            }

            socialService.setShareMedia(wxShareContent);

            share_media = SHARE_MEDIA.WEIXIN;
        }

        // Toast display is turned off in the shared config before the post starts.
        socialService.getConfig().closeToast();
        socialService.directShare(this, share_media, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity info) {
                // Success needs both status 200 and a non-null entity, and the value passed to the
                // callback is the entity's share content text.
                if (status == 200 && info != null) {
                    KTLog.d("KTPluginUmengWXActivity",
                            "Share success "
                            + "SHARE_MEDIA: " + platform
                            + " | code: " + status
                            + " | content: " + info.getShareContent());

                    KTPluginExecutor.dispatchExecutionSuccess(KTPluginUmengWX.sSSOCallback, info.getShareContent());
                    // The static callback is cleared after dispatch in both branches, so this path
                    // invokes it at most once.
                    KTPluginUmengWX.sSSOCallback = null;
                } else {
                    KTLog.e("KTPluginUmengWXActivity", "Share fail. error code: " + status);

                    KTPluginExecutor.dispatchExecutionFailure(KTPluginUmengWX.sSSOCallback,
                            new KTPluginError(10001,
                            "code: " + status, "", "",
                            KTPluginUmengWXActivity.this));
                    KTPluginUmengWX.sSSOCallback = null;
                }

                // Closes the activity after either outcome of the share.
                finish();
            }

        });
    }

}
