/*
 * Stand-in for ShareSDK's SinaWeibo platform (a social network reached through its sign-in service, not
 * rebuilt here): it shares through the device's share sheet, as every platform of the stand-in does.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}
}
