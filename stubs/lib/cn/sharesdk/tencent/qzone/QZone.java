/*
 * Stand-in for ShareSDK's QZone platform (a social network reached through its sign-in service, not
 * rebuilt here): it shares through the device's share sheet, as every platform of the stand-in does.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone {
	public static final String NAME = "QZone";

	public static class ShareParams extends Platform.ShareParams {
	}
}
