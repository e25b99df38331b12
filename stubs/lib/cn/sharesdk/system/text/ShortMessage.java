/*
 * Stand-in for ShareSDK's ShortMessage platform (the SMS app, reached through ShareSDK and not
 * rebuilt here): it shares through the device's share sheet, as every platform of the stand-in does.
 */
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage {
	public static final String NAME = "ShortMessage";

	public static class ShareParams extends Platform.ShareParams {
	}
}
