package com.mirizo.pinhui.util;

/**
 * 服务器地址. The backend's base address, a setting: it defaults to the server stand-in on this
 * machine, and can be set with the system property pinhui.url (tests point it at their own server).
 */
public class HttpUrl {
	/**
	 * Read once when the class loads. Later changes have to assign this field directly.
	 */
	public static String url = System.getProperty("pinhui.url", "http://127.0.0.1:8080");
}
