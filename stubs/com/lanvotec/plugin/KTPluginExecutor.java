// Stand-in for the KTPlay SDK's executor, which hands a plug-in's results to the host's callback.
package com.lanvotec.plugin;

public class KTPluginExecutor {
	public interface Callback {
		void onExecutionSuccess(Object result);

		void onExecutionFailure(KTPluginError error);
	}

	public static void dispatchExecutionSuccess(Callback callback, Object result) {
		if (callback != null) {
			callback.onExecutionSuccess(result);
		}
	}

	public static void dispatchExecutionFailure(Callback callback, KTPluginError error) {
		if (callback != null) {
			callback.onExecutionFailure(error);
		}
	}
}
