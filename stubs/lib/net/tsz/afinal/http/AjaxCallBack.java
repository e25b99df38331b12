/*
 * Stand-in for afinal's AjaxCallBack (the afinal library is served by no registry): the result of
 * one request, delivered on the main thread. Both callbacks do nothing unless overridden.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
