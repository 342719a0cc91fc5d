/*
 * Declares the WeChat callback activity, adding nothing to Umeng's WXCallbackActivity.
 */
package com.elberen.tang.guo.uc.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
