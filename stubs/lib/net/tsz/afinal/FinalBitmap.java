/*
 * Stand-in for afinal's FinalBitmap (the afinal library is served by no registry): shows an image
 * from an address, handing on to Universal Image Loader.
 */
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class FinalBitmap {
	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	/**
	 * Universal Image Loader throws unless ImageLoader was initialised first. afinal's FinalBitmap
	 * loads by itself.
	 */
	public void display(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
