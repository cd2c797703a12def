/*
 * Thin LinearLayout subclass whose setters forward to the platform calls for background resource,
 * orientation, and layout params built from a width and height.
 */
package com.fenvinix.android.project.picasa_en_lite_baselayout;

import android.content.Context;
import android.widget.LinearLayout;

public class BaseLinearLayout extends LinearLayout {
	public BaseLinearLayout(Context context) {
		super(context);
	}

	public void setBackgrond(int bgid) {
		this.setBackgroundResource(bgid);
	}

	public void setLayoutParam(int width, int height) {
		// Replaces any layout params set before, so the last call decides the view's size.
		this.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}

	public void setOrient(int ori) {
		this.setOrientation(ori);
	}
}
