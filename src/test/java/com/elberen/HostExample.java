/*
 * Runs two flows in one pass. The first is the Unity side, which calls mmSDKWrapper's static
 * methods in the order start, init, purchase, order id and an optional exit. The second is the
 * KTPlay side: it fakes an installed WeChat client and a signed-in WeChat profile, then creates
 * the plug-in and drives it. Every result is printed by the printing callbacks.
 */
package com.elberen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.elberen.sdkPlugin.mmSDKWrapper;
import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.sns.weixin.KTPluginUmengWX;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the part of the two hosts that cannot run here, the Unity game and the KTPlay
 * SDK, on Robolectric's Android. Not a test; run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {
	@Test
	public void run() {
		ShadowLog.stream = System.out;

		System.out.println("== Unity's part");
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// The activity is handed over first, as the tests do before init and purchase.
		mmSDKWrapper.startWork(game);
		mmSDKWrapper.init();
		// The privateinfo value is what getOrderId returns afterwards, so "order-1" is printed
		// next.
		mmSDKWrapper.purchase("{\"privateinfo\":\"order-1\",\"product_name\":\"Gems\","
				+ "\"product_id\":\"3\",\"product_price\":\"6\"}");
		System.out.println("getOrderId: " + mmSDKWrapper.getOrderId());
		// exit is called by name, so isSupport checks that the store interface has it before the
		// call is made.
		if (mmSDKWrapper.isSupport("exit")) {
			mmSDKWrapper.callVoidFunc("exit");
		}

		System.out.println("== KTPlay's part");
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		// With this package installed, the plug-in's checks treat the WeChat client as present.
		// Removing it gives error 11001 in the tests.
		shadowOf(app.getPackageManager()).installPackage(weixin);
		Map<String, Object> person = new HashMap<String, Object>();
		person.put("uid", "wx-uid-1");
		person.put("nickname", "Xiao Ming");
		person.put("headimgurl", "http://example.invalid/head.png");
		person.put("sex", 1);
		UMSocialService.setWeixinUser(person, "token-1", "7200");

		KTPluginUmengWX plugin = new KTPluginUmengWX();
		// onCreate must come before the other plug-in calls.
		plugin.onCreate(app);
		plugin.authorize(app, null, printing("authorize"));
		plugin.requestUserInfo(app, null, printing("requestUserInfo"));
		Bitmap image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.BLUE);
		// One post is sent per target, and the tests show those targets as "weixin" and
		// "weixin_group".
		for (String target : plugin.shareableTargets(app, null, null)) {
			HashMap<String, Object> post = new HashMap<String, Object>();
			post.put("target", target);
			post.put("title", "Candy castle");
			post.put("content", "Come and play with me");
			post.put("url", "http://example.invalid/game");
			post.put("image", image);
			plugin.postStatus(app, post, printing("postStatus " + target));
		}
	}

	private static KTPluginExecutor.Callback printing(final String call) {
		return new KTPluginExecutor.Callback() {
			public void onExecutionSuccess(Object result) {
				System.out.println(call + " -> success: " + result);
			}

			public void onExecutionFailure(KTPluginError error) {
				System.out.println(call + " -> failure: " + error);
			}
		};
	}
}
