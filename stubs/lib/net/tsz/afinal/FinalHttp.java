/*
 * Stand-in for afinal's FinalHttp (the afinal library is served by no registry): a real
 * form-encoded POST, made off the main thread through the app's HttpClient, whose answer or
 * failure is handed to the callback on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import com.mirizo.pinhui.util.HttpClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Only onSuccess or onFailure is called. afinal's FinalHttp calls onStart first.
	 */
	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String result = new String(HttpClient.post(url, params == null ? null : params.getUrlParams(), "UTF-8"), "UTF-8");
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		});
	}
}
