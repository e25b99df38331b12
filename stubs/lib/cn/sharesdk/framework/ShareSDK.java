/*
 * Stand-in for ShareSDK (a sign-in and sharing service to social networks, not rebuilt here): the
 * SDK needs no set-up, and each platform shares through the device's own share sheet.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Does nothing here, whereas ShareSDK's initSDK sets the SDK up.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}
}
