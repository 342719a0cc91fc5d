// Stand-in for the Umeng social SDK (a sign-in and sharing service): what a share posted.
package com.umeng.socialize.bean;

public class SocializeEntity {
	private final String shareContent;

	public SocializeEntity(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareContent() {
		return shareContent;
	}
}
