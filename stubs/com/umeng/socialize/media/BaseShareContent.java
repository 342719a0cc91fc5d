// Stand-in for the Umeng social SDK (a sign-in and sharing service): what a share posts.
package com.umeng.socialize.media;

public class BaseShareContent {
	private String title;
	private String shareContent;
	private String targetUrl;
	private UMImage image;

	public void setTitle(String title) { this.title = title; }
	public void setShareContent(String shareContent) { this.shareContent = shareContent; }
	public void setTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }
	public void setShareMedia(UMImage image) { this.image = image; }

	public String getShareContent() { return shareContent; }

	/** One line naming the platform and what is posted, the image by its byte count. */
	public String describe(Object platform) {
		return "post " + platform + " title=" + title + " content=" + shareContent + " url=" + targetUrl
				+ " image=" + (image == null ? 0 : image.data.length) + " bytes";
	}
}
