package com.mirizo.pinhui.user;

import android.app.Activity;
import android.widget.EditText;

import com.mirizo.pinhui.MainActivity;
import com.mirizo.pinhui.TestSupport;

import org.robolectric.shadows.ShadowToast;

/** Small steps the user screens' tests share. */
class Ui {
	/** Types the texts into the fields with these ids, in order. */
	static void type(Activity a, int[] ids, String... texts) {
		// Loops over ids, so checkRules' trailing expected text is never typed. Fewer texts than
		// ids throws.
		for (int i = 0; i < ids.length; i++) {
			((EditText) a.findViewById(ids[i])).setText(texts[i]);
		}
	}

	/** Clicks the view and waits for the next toast; returns its text. */
	static String toastAfterClick(Activity a, int id) {
		// Counts toasts before the click so that a toast from an earlier step isn't taken for this
		// one.
		int shown = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	static String tab() {
		return MainActivity.tabHost.getCurrentTabTag();
	}
}
