// Stand-in for the Umeng social SDK (a sign-in and sharing service): an image to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	final byte[] data;

	public UMImage(Context context, byte[] data) {
		this.data = data;
	}
}
