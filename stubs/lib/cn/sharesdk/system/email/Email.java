/*
 * Stand-in for ShareSDK's Email platform (the email app, reached through ShareSDK and not
 * rebuilt here): it shares through the device's share sheet, as every platform of the stand-in does.
 */
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email {
	public static final String NAME = "Email";

	public static class ShareParams extends Platform.ShareParams {
	}
}
