package com.elberen.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.paysdk.SDKCore;

import com.elberen.sdkPlugin.mmSDKWrapper;
import com.elberen.sdkPlugin.mmStoreInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's side: Unity calls mmSDKWrapper, the manifest's application has chosen the UC store. */
@RunWith(RobolectricTestRunner.class)
public class UcStoreTest {
	/**
	 * privateinfo becomes the order id that getOrderId returns after a purchase.
	 */
	private static final String PRODUCT = "{\"privateinfo\":\"order-7\",\"product_name\":\"Gems\","
			+ "\"product_id\":\"3\",\"product_price\":\"6\"}";

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Resets the answer to unpaid and the exit to confirmed.
		SDKCore.answerPaidForTest(false);
		UCGameSdk.defaultSdk().setCancelExit(false);
	}

	private void startGame() {
		mmSDKWrapper.startWork(activity);
		// Drops the init and LIFE_ON_CREATE lines that startWork logs, so the assertions see only
		// the calls that follow.
		ShadowLog.clear();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> unity(String... messages) {
		List<String> lines = new ArrayList<String>();
		for (String message : messages) {
			// Prefixes each message with the receiver "ChinaPlatformConnector", which the wrapper
			// uses unless setReceiver has changed it.
			lines.add("ChinaPlatformConnector " + message);
		}
		return lines;
	}

	@Test
	public void startRunsTheUcStoreThatTheApplicationChose() {
		// "Application create" is already logged before the test runs, and the UC interface is
		// already in place before startWork.
		assertEquals(Arrays.asList("Application create"), logs("mmSDK"));
		assertTrue(mmSDKWrapper.getInterface() instanceof UcInterface);

		mmSDKWrapper.startWork(activity);
		// startWork calls the UC init first and then reports LIFE_ON_CREATE.
		assertEquals(Arrays.asList("init", "lifeCycle LIFE_ON_CREATE"), logs(UCGameSdk.TAG));

		mmSDKWrapper.init();
		assertEquals(unity("UserCallback code=0"), logs("Unity"));
	}

	@Test
	public void purchaseReportsOnceWithTheAnswerOfThePaySdk() {
		startGame();
		mmSDKWrapper.purchase(PRODUCT);
		// An unpaid answer gives exactly one line with code=1 and an empty msg. A paid answer,
		// below, gives code=0.
		assertEquals(unity("IAPCallback code=1&msg="), logs("Unity"));
		assertEquals("order-7", mmSDKWrapper.getOrderId());

		ShadowLog.clear();
		SDKCore.answerPaidForTest(true);
		mmSDKWrapper.purchase(PRODUCT);
		assertEquals(unity("IAPCallback code=0&msg="), logs("Unity"));

		// This has no assertion, so it passes as long as malformed JSON does not throw.
		mmSDKWrapper.purchase("{not json");
	}

	@Test
	public void exitThroughReflectiveCalls() {
		startGame();
		assertTrue(mmSDKWrapper.isSupport("exit"));
		assertFalse(mmSDKWrapper.isSupport("noSuchMethod"));
		assertFalse(mmSDKWrapper.callBoolFunc("isLogin"));

		mmSDKWrapper.callVoidFunc("exit");
		UCGameSdk.defaultSdk().setCancelExit(true);
		mmSDKWrapper.callVoidFunc("exit");
		assertEquals(unity("UserCallback code=30&msg=", "UserCallback code=29&msg="), logs("Unity"));
	}

	@Test
	public void lifecycleReachesTheUcSdk() {
		startGame();
		mmSDKWrapper.onStart();
		mmSDKWrapper.onResume();
		mmSDKWrapper.onPause();
		mmSDKWrapper.onStop();
		mmSDKWrapper.onRestart();
		mmSDKWrapper.onDestroy();
		mmSDKWrapper.onNewIntent(new Intent());
		assertEquals(Arrays.asList("lifeCycle LIFE_ON_START", "lifeCycle LIFE_ON_RESUME", "lifeCycle LIFE_ON_PAUSE",
				"lifeCycle LIFE_ON_STOP", "lifeCycle LIFE_ON_RESTART", "lifeCycle LIFE_ON_DESTROY",
				"lifeCycle LIFE_ON_NEW_INTENT"), logs(UCGameSdk.TAG));
	}

	@Test
	public void storeChoiceAndQueries() {
		mmStoreInterface uc = mmSDKWrapper.getInterface();
		// Passing the class already in use keeps the same instance. Passing another class, below,
		// creates a new instance of that class, whose storeId is "".
		mmSDKWrapper.setStoreInterfaceClass(UcInterface.class);
		assertSame(uc, mmSDKWrapper.getInterface());
		assertEquals("uc", mmSDKWrapper.storeId());
		assertFalse(mmSDKWrapper.isLogin());
		// When no one is logged in, the UID is the empty string.
		assertEquals("", mmSDKWrapper.getUid());

		mmSDKWrapper.setStoreInterfaceClass(mmStoreInterface.class);
		mmStoreInterface plain = mmSDKWrapper.getInterface();
		assertNotSame(uc, plain);
		assertEquals(mmStoreInterface.class, plain.getClass());
		assertEquals("", mmSDKWrapper.storeId());

		mmStoreInterface given = new UcInterface();
		// An instance given directly is used as it is.
		mmSDKWrapper.setStoreInterface(given);
		assertSame(given, mmSDKWrapper.getInterface());
	}

	@Test
	public void payCodes() {
		startGame();
		// Maps product ids to codes: MG "4" gives "005", Unicom "7" gives "032", and Egame "10"
		// gives "TOOL11". None of these sends anything to Unity.
		assertEquals("005", UcInterface.getMGPayCode("4"));
		assertEquals("032", UcInterface.getUnicomPayCode("7"));
		assertEquals("TOOL11", UcInterface.getEgamePayCode("10"));
		assertTrue(logs("Unity").isEmpty());

		// An unknown id such as "99" gives "000" and reports "IAPCallback code=4" to Unity.
		assertEquals("000", UcInterface.getUnicomPayCode("99"));
		assertEquals(unity("IAPCallback code=4&msg="), logs("Unity"));
	}

	@Test
	public void operatorFromTheSim() {
		startGame();
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Operator 46001 makes the provider type Unicom. An absent SIM then makes getOperator
		// return "".
		shadowOf(telephony).setSimOperator("46001");
		shadowOf(telephony).setSubscriberId("460010123456789");
		assertTrue(UcInterface.getSimState(activity));
		assertEquals("46001", UcInterface.getOperator(activity));
		assertEquals(UcInterface.ProviderType.Unicom, new UcInterface().getProvidersType());

		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals("", UcInterface.getOperator(activity));
	}
}
