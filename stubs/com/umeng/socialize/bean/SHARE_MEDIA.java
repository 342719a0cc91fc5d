// Stand-in for the Umeng social SDK (a sign-in and sharing service): the platforms this project uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE
}
