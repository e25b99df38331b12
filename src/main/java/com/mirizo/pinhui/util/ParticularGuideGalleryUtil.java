package com.mirizo.pinhui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.mirizo.pinhui.home.CommodityParticular;

/**
 * 商品详情图片: a gallery that moves one picture per fling (unless flinging is off), and pauses the
 * screen's auto-scroll while it is touched.
 */
public class ParticularGuideGalleryUtil extends Gallery {
	private CommodityParticular imageActivity;
	private boolean fling = true;

	public ParticularGuideGalleryUtil(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageActivity(CommodityParticular imageActivity) {
		this.imageActivity = imageActivity;
	}

	public void setonfling(boolean fling) {
		this.fling = fling;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (fling) {
			onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (imageActivity != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				imageActivity.timeTaks.timeCondition = false;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				imageActivity.timeFlag = false;
			}
		}
		return super.onTouchEvent(event);
	}
}
