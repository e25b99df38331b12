package com.mirizo.pinhui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.mirizo.pinhui.home.HomeFragment;

/**
 * 首页广告条: a gallery that moves one picture per fling, and pauses the page's auto-scroll while
 * it is touched.
 */
public class HomeGuideGalleryUtil extends Gallery {
	private HomeFragment imageActivity;

	public HomeGuideGalleryUtil(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageActivity(HomeFragment imageActivity) {
		this.imageActivity = imageActivity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Each fling is turned into one D-pad press, so it moves exactly one picture. A swipe to
		// the right shows the previous one.
		onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Until setImageActivity is called, touches go straight to Gallery.
		if (imageActivity != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 暂停自动滚动
				imageActivity.timeTaks.timeCondition = false;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 时间轴线程恢复自动滚动
				imageActivity.timeFlag = false;
			}
		}
		return super.onTouchEvent(event);
	}
}
