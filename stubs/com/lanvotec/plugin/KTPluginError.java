// Stand-in for the KTPlay SDK's plug-in error (the host that loads the plug-in cannot run here).
package com.lanvotec.plugin;

import android.content.Context;

public class KTPluginError {
	public final int code;
	public final String description;
	public final String failureReason;
	public final String recoverySuggestion;

	public KTPluginError(int code, String description, String failureReason,
			String recoverySuggestion, Context context) {
		this.code = code;
		this.description = description;
		this.failureReason = failureReason;
		this.recoverySuggestion = recoverySuggestion;
	}

	@Override
	public String toString() {
		return "KTPluginError " + code + ": " + description + " " + failureReason + " " + recoverySuggestion;
	}
}
