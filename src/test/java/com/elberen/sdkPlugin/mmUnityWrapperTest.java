/*
 * Checks that each of the three callback paths logs, under tag "Unity", the receiver set by
 * setReceiver, then the method name and then the message. The receiver is restored in finally so
 * other tests keep it.
 */
package com.elberen.sdkPlugin;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class mmUnityWrapperTest {
	@Test
	public void callbacksGoToTheReceiverThatUnitySet() {
		String before = mmUnityWrapper.unityReceiver;
		try {
			mmUnityWrapper.setReceiver("StoreObject");
			mmUnityWrapper.UserCallback("code=0");
			// IapCallback reaches Unity under the method name "IAPCallback", not its own spelling.
			mmUnityWrapper.IapCallback("code=1&msg=");
			mmUnityWrapper.UnityCallback("OnShare", "done");
		} finally {
			mmUnityWrapper.setReceiver(before);
		}
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			lines.add(item.msg);
		}
		assertEquals(Arrays.asList("StoreObject UserCallback code=0", "StoreObject IAPCallback code=1&msg=",
				"StoreObject OnShare done"), lines);
	}
}
