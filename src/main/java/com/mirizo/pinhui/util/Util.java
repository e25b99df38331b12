package com.mirizo.pinhui.util;

import android.content.Context;

public class Util {
	/** 屏幕宽度(像素) */
	public static int getWidthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
