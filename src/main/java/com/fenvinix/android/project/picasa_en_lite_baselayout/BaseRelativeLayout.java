/*
 * RelativeLayout with a background set at construction and one shared LayoutParams for adding
 * children. Call iniLayoutParams first, then add rules and margins to it, then call
 * addRelativeView to attach a child with it.
 */
package com.fenvinix.android.project.picasa_en_lite_baselayout;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class BaseRelativeLayout extends RelativeLayout {
	/**
	 * Null until iniLayoutParams runs, so every setter and addRelativeView throws
	 * NullPointerException before then.
	 */
	private RelativeLayout.LayoutParams param;

	public BaseRelativeLayout(Context context, int bgid) {
		super(context);
		this.setBackgroundResource(bgid);
	}

	public void iniLayoutParams(int wid, int hei) {
		param = new RelativeLayout.LayoutParams(wid, hei);
	}

	public void addRelativeRule(int verb, int anchor) {
		param.addRule(verb, anchor);
	}

	public void setLeftMargin(int l) {
		param.leftMargin = l;
	}

	public void setRightMargin(int r) {
		param.rightMargin = r;
	}

	public void setTopMargin(int t) {
		param.topMargin = t;
	}

	public void setBottomMargin(int b) {
		param.bottomMargin = b;
	}

	/**
	 * Passes the same params object each time, so call iniLayoutParams again before setting up the
	 * next child, or later changes also move earlier ones.
	 */
	public void addRelativeView(View v) {
		this.addView(v, param);
	}
}
