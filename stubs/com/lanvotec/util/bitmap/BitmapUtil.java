// Stand-in for the KTPlay SDK's bitmap utilities: decoding, scaling to fit and JPEG encoding.
package com.lanvotec.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	public static Bitmap optimizeBitmap(String path, int maxWidth, int maxHeight) {
		return optimizeBitmap(BitmapFactory.decodeFile(path), maxWidth, maxHeight);
	}

	public static Bitmap optimizeBitmap(byte[] data, int maxWidth, int maxHeight) {
		return optimizeBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), maxWidth, maxHeight);
	}

	/** The bitmap scaled down, keeping its proportions, to fit the size; null for no bitmap. */
	public static Bitmap optimizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
		if (bitmap == null) {
			return null;
		}
		float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/** JPEG bytes of the bitmap; an empty array when there is no bitmap. */
	public static byte[] bitmapToJpeg(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return out.toByteArray();
	}
}
