/*
 * Stand-in for afinal's AjaxParams (the afinal library is served by no registry): the form fields
 * of one request.
 */
package net.tsz.afinal.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	final Map<String, String> urlParams = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		urlParams.put(key, value);
	}

	public Map<String, String> getUrlParams() {
		return urlParams;
	}
}
