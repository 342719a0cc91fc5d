// Stand-in for the Umeng social SDK (a sign-in and sharing service): a service's settings. The
// stand-in shows no toasts and signs in without an SSO client, so both settings are accepted and unused.
package com.umeng.socialize.bean;

import com.umeng.socialize.weixin.controller.UMWXHandler;

public class SocializeConfig {
	public void setSsoHandler(UMWXHandler handler) {
	}

	public void closeToast() {
	}
}
