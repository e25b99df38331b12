/*
 * Sets the title from a string resource and writes the installed app's versionName into
 * tv_version.
 */
package com.mirizo.pinhui.more;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.mirizo.pinhui.R;

/**
 * 更多：显示版本号
 */
public class MoreFragment extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_more);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.more_setting);
		try {
			((TextView) findViewById(R.id.tv_version)).setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// Reached only if the package manager cannot find this app's own package; tv_version
			// then keeps whatever the layout gives it.
			e.printStackTrace();
		}
	}
}
