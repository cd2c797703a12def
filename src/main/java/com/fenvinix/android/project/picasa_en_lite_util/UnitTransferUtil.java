/*
 * Converts layout sizes to pixels. Density-independent sizes are scaled by screen density. Widths
 * from the 480-pixel design are scaled to the real display width.
 */
package com.fenvinix.android.project.picasa_en_lite_util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Turns the sizes of the 480 x 320 design into pixels of the display in use.
 */
public class UnitTransferUtil {

	/**
	 * @return dip turned into pixels by the display's density, rounded
	 */
	public static int DIPtoPX(Context context, float dip) {
		// Example: 10 dip on a density-1.5 display gives 15 px; 0.5 px results round up.
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * @return a width given for the 480 px wide design, scaled to the display's width
	 */
	public static int ScaleWidth(Context context, float width) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Example: 120 on an 800 px wide display gives 120 * 800 / 480 = 200 px; the height is
		// never consulted.
		return Math.round(width * metrics.widthPixels / 480f);
	}
}
