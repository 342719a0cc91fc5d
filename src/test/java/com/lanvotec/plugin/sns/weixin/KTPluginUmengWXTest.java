package com.lanvotec.plugin.sns.weixin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;

import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUser;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The plug-in as the KTPlay host drives it: created, onCreate with the application, then called. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KTPluginUmengWXTest {
	private Application app;
	private KTPluginUmengWX plugin;
	/**
	 * Successes in the order the plug-in reports them.
	 */
	private final List<Object> results = new ArrayList<Object>();
	/**
	 * Failures in order, checked by their code.
	 */
	private final List<KTPluginError> errors = new ArrayList<KTPluginError>();
	private final KTPluginExecutor.Callback callback = new KTPluginExecutor.Callback() {
		public void onExecutionSuccess(Object result) {
			results.add(result);
		}

		public void onExecutionFailure(KTPluginError error) {
			errors.add(error);
		}
	};

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(weixin);
		Map<String, Object> profile = new HashMap<String, Object>();
		profile.put("uid", "wx-uid-1");
		profile.put("nickname", "Xiao Ming");
		profile.put("headimgurl", "http://example.invalid/head.png");
		// The test below shows that sex 3 comes back as gender 0 from requestUserInfo.
		profile.put("sex", 3);
		UMSocialService.setWeixinUser(profile, "token-1", "7200");
		// Created after the package and profile are in place, because onCreate is the first call
		// the host makes.
		plugin = created();
	}

	private KTPluginUmengWX created() {
		KTPluginUmengWX created = new KTPluginUmengWX();
		created.onCreate(app);
		return created;
	}

	/**
	 * Edits the installed app's meta-data in place. Tests call created() afterwards, so a new
	 * plug-in's onCreate runs against the changed data.
	 */
	private void removeMetaData(String key) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove(key);
	}

	/**
	 * image may be a file path String, a Bitmap or null.
	 */
	private HashMap<String, Object> post(String target, String content, Object image) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("target", target);
		parameters.put("title", "Title");
		parameters.put("content", content);
		parameters.put("url", "http://example.invalid/game");
		parameters.put("image", image);
		return parameters;
	}

	/**
	 * The seed is fixed at 1, so every run makes the same pixels. OR-ing in 0xff000000 keeps each
	 * pixel fully opaque, so a size of 300 gives 90000 opaque random colours.
	 */
	private static Bitmap noise(int size) {
		int[] pixels = new int[size * size];
		Random random = new Random(1);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xff000000 | random.nextInt(0x1000000);
		}
		return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
	}

	/** The image byte count of the one post the Umeng stand-in logged. */
	private static int postedImageBytes(String expectedStart) {
		// Exactly one post must have been logged, and its message must start with the expected
		// fields.
		List<ShadowLog.LogItem> posts = ShadowLog.getLogsForTag(UMSocialService.TAG);
		assertEquals(1, posts.size());
		assertTrue(posts.get(0).msg, posts.get(0).msg.startsWith(expectedStart));
		// Takes the trailing count, so a message ending in "image=3 bytes" yields 3.
		Matcher m = Pattern.compile("image=(\\d+) bytes$").matcher(posts.get(0).msg);
		assertTrue(m.find());
		return Integer.parseInt(m.group(1));
	}

	@Test
	public void setupCheck() {
		assertTrue(plugin.integrationError(app, null).isEmpty());

		// Removing UMENG_APPKEY gives one error, 11002, whose reason names the key.
		removeMetaData("UMENG_APPKEY");
		List<KTPluginError> setupErrors = created().integrationError(app, null);
		assertEquals(1, setupErrors.size());
		assertEquals(11002, setupErrors.get(0).code);
		assertTrue(setupErrors.get(0).failureReason.contains("UMENG_APPKEY"));
	}

	@Test
	public void checkAvailability() {
		assertTrue(plugin.checkAvailability(app, null, callback));

		// Without the client, the check fails with 11001. With the network also gone, the next
		// error is 11009, so the network is checked first and each failed call reports one error.
		shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
		assertFalse(plugin.checkAvailability(app, null, callback));

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(plugin.checkAvailability(app, null, callback));

		assertEquals(2, errors.size());
		assertEquals(11001, errors.get(0).code);
		assertEquals(11009, errors.get(1).code);
		assertTrue(results.isEmpty());
	}

	@Test
	public void authorize() {
		assertTrue(plugin.authorize(app, null, callback));
		KTSNSAccount account = (KTSNSAccount) results.get(0);
		assertEquals("wx-uid-1", account.getUserId());
		assertEquals("token-1", account.getAccessToken());
		// A successful authorize also stores the user id under "userId" in the "weixin"
		// preferences.
		assertEquals("wx-uid-1", app.getSharedPreferences("weixin", Context.MODE_PRIVATE).getString("userId", null));

		// With no profile set, authorize fails with 11005. A plug-in created without
		// WEIXIN_APP_SECRET fails with 11006, so results still holds only the first account.
		UMSocialService.setWeixinUser(null, null, null);
		plugin.authorize(app, null, callback);

		removeMetaData("WEIXIN_APP_SECRET");
		created().authorize(app, null, callback);

		assertEquals(1, results.size());
		assertEquals(2, errors.size());
		assertEquals(11005, errors.get(0).code);
		assertEquals(11006, errors.get(1).code);
	}

	@Test
	public void requestUserInfo() {
		// Asking for user info before authorize fails with 10001.
		plugin.requestUserInfo(app, null, callback);
		assertEquals(10001, errors.get(0).code);

		plugin.authorize(app, null, callback);
		results.clear();
		plugin.requestUserInfo(app, null, callback);
		KTSNSUser user = (KTSNSUser) results.get(0);
		assertEquals("Xiao Ming", user.getNickname());
		assertEquals("http://example.invalid/head.png", user.getAvatarUrl());
		assertEquals("wx-uid-1", user.getUserId());
		assertEquals(0, user.getGender());
		assertEquals(1, errors.size());
	}

	@Test
	public void postToChatWithAnImageFile() throws Exception {
		File file = new File(app.getCacheDir(), "share.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 300 by 300 noise JPEG at quality 90, written to the cache directory.
			noise(300).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		assertTrue(plugin.postStatus(app, post("weixin", "Come and play", file.getPath()), callback));
		int bytes = postedImageBytes("post WEIXIN title=Title content=Come and play url=http://example.invalid/game");
		// The posted image must be non-empty and below 32768 bytes.
		assertTrue(bytes > 0 && bytes < 32768);
		assertEquals(Arrays.asList("Come and play"), results);
		assertTrue(errors.isEmpty());
	}

	@Test
	public void postToMomentsTitlesWith150Characters() {
		// With 200 'a' characters, the Moments title is the first 150 characters. Without an
		// image, the count is 0.
		String content = new String(new char[200]).replace('\0', 'a');
		plugin.postStatus(app, post("weixin_group", content, null), callback);
		String title = content.substring(0, 150);
		assertEquals(0, postedImageBytes("post WEIXIN_CIRCLE title=" + title + " content=" + content + " "));
		assertEquals(Arrays.asList(content), results);

		ShadowLog.clear();
		// Null content gives an empty title, and the content is logged as "null".
		plugin.postStatus(app, post("weixin_group", null, null), callback);
		assertEquals(0, postedImageBytes("post WEIXIN_CIRCLE title= content=null "));
		assertEquals(2, results.size());
	}

	@Test
	public void postScalesALargeBitmap() {
		// A 1024 by 1024 noise bitmap is still posted with a non-zero size and no error.
		plugin.postStatus(app, post("weixin", "Big", noise(1024)), callback);
		assertTrue(postedImageBytes("post WEIXIN") > 0);
		assertTrue(errors.isEmpty());
		assertEquals(Arrays.asList("Big"), results);
	}

	@Test
	public void postWithAMissingImageFileReportsOnceAndStops() {
		// A path that does not exist gives one 11003 error. Nothing is posted and no success is
		// reported.
		plugin.postStatus(app, post("weixin", "No picture", "/no/such/file.jpg"), callback);
		assertEquals(1, errors.size());
		assertEquals(11003, errors.get(0).code);
		assertTrue(ShadowLog.getLogsForTag(UMSocialService.TAG).isEmpty());
		assertTrue(results.isEmpty());
	}

	@Test
	public void descriptors() {
		HashMap<String, Object> chat = new HashMap<String, Object>();
		chat.put("target", "weixin");
		HashMap<String, Object> moments = new HashMap<String, Object>();
		moments.put("target", "weixin_group");
		assertEquals("WeChat", plugin.localizedName(app, chat, null));
		assertEquals("WeChat Moments", plugin.localizedName(app, moments, null));
		// The centre pixel tells the two icons apart: green for chat and orange for Moments.
		assertEquals(0xff1aad19, centre(plugin.localizedIcon(app, chat, null)));
		assertEquals(0xffe67814, centre(plugin.localizedIcon(app, moments, null)));

		assertArrayEquals(new String[] { "weixin", "weixin_group" }, plugin.shareableTargets(app, null, null));
		assertEquals("weixin", plugin.getName(app));
		assertEquals(1, plugin.getPriority(app));
		assertEquals("Bitmap,byte[]", plugin.property(app, "image.type"));
		assertEquals(Arrays.asList("wechat_login", "wechat_share"), plugin.getAbledActions(app));

		// Disabling "authorize" removes "wechat_login" from the enabled actions and leaves
		// "wechat_share".
		KTPluginUmengWX noLogin = new KTPluginUmengWX() {
			@Override
			public String getDisabledActions(Context context) {
				return "authorize";
			}
		};
		assertEquals(Arrays.asList("wechat_share"), noLogin.getAbledActions(app));
	}

	private static int centre(Drawable drawable) {
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private Activity startActivity(String action, Intent extras) {
		// The activity reports to this static callback. After the share it is null again, as the
		// last check shows.
		KTPluginUmengWX.sSSOCallback = callback;
		Intent intent = new Intent(app, KTPluginUmengWXActivity.class).putExtras(extras)
				.putExtra(KTPluginUmengWXActivity.KEY_ACTION, action);
		// Only create() is run, and the activity does its action there and finishes.
		return Robolectric.buildActivity(KTPluginUmengWXActivity.class, intent).create().get();
	}

	@Test
	public void activityActions() {
		assertTrue(startActivity(KTPluginUmengWXActivity.KEY_ACTION_AUTH, new Intent()).isFinishing());
		assertEquals("wx-uid-1", ((KTSNSAccount) results.get(0)).getUserId());

		assertTrue(startActivity(KTPluginUmengWXActivity.KEY_ACTION_GETINFO, new Intent()).isFinishing());
		assertEquals("Xiao Ming", ((KTSNSUser) results.get(1)).getNickname());

		Intent share = new Intent().putExtra(KTPluginUmengWXActivity.KEY_TARGET, "weixin_group")
				.putExtra("title", "Title").putExtra("content", "Moments post")
				.putExtra("url", "http://example.invalid/game").putExtra("image", new byte[] { 1, 2, 3 });
		assertTrue(startActivity(KTPluginUmengWXActivity.KEY_ACTION_SHARE, share).isFinishing());
		assertEquals("Moments post", results.get(2));
		assertEquals(3, postedImageBytes("post WEIXIN_CIRCLE title=Title content=Moments post"));
		assertNull(KTPluginUmengWX.sSSOCallback);
		assertTrue(errors.isEmpty());
	}
}
