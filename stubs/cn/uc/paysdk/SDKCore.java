// Stand-in for the UC pay SDK (billing): no payment can be made here, so every order answers unpaid,
// unless a test's own call to answerPaidForTest says otherwise.
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {
	public static final String TAG = "SDKCore";
	private static final int PAID = 101;
	private static boolean answerPaid;

	public static void answerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	public static void pay(Activity activity, Intent order, SDKCallbackListener listener) {
		Log.i(TAG, "pay app_name=" + order.getStringExtra("app_name") + " product_name="
				+ order.getStringExtra("product_name") + " order_amount=" + order.getStringExtra("order_amount"));
		if (answerPaid) {
			listener.onSuccessful(0, new Response(PAID));
		} else {
			listener.onErrorResponse(new SDKError("unpaid"));
		}
	}
}
