package com.mirizo.pinhui.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 异步加载图片, through Universal Image Loader.
 */
public class AsynImageLoader {
	/**
	 * defaultResId is shown while loading, for an empty url and on failure. Images are decoded for
	 * width by height and cached in memory only.
	 */
	public void showImageAsyn(ImageView imageView, int width, int height, String url, int defaultResId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), options, new ImageSize(width, height), null, null);
	}
}
