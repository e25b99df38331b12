/*
 * Stand-in for ShareSDK's Douban platform (a social network reached through its sign-in service, not
 * rebuilt here): it shares through the device's share sheet, as every platform of the stand-in does.
 */
package cn.sharesdk.douban;

import cn.sharesdk.framework.Platform;

public class Douban {
	public static final String NAME = "Douban";

	public static class ShareParams extends Platform.ShareParams {
	}
}
