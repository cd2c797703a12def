/*
 * Picks a power-of-two decode sample size from the bounds a BitmapFactory pass left in the
 * options. It first grows the size to fit a pixel budget, then shrinks it to keep a minimum
 * shorter side.
 */
package com.fenvinix.android.project.picasa_en_lite_pic_process;

import android.graphics.BitmapFactory;

/**
 * Picks the sample size with which a photo is decoded.
 */
public class PicProcess {

	/**
	 * @param opts filled by a decode with inJustDecodeBounds
	 * @param minSideLength the shorter side is not sampled under this; -1 for no such bound
	 * @param maxNumOfPixels the decoded photo has at most this many pixels; -1 for no such bound
	 * @return the inSampleSize, a power of two: the smallest that meets maxNumOfPixels, as long as
	 *         the shorter side stays at least minSideLength; 1 where the photo already fits
	 */
	public int computeSampleSize(BitmapFactory.Options opts, int minSideLength, int maxNumOfPixels) {
		// The sides are widened to long so the product in the loop cannot overflow int for very
		// large images.
		long width = opts.outWidth;
		long height = opts.outHeight;
		int sampleSize = 1;
		if (maxNumOfPixels != -1) {
			// Integer division rounds each side down. Example: 4000 x 3000 with a budget of 10000
			// goes 1, 2, 4 … up to 64, where 62 x 46 = 2852 first fits.
			while ((width / sampleSize) * (height / sampleSize) > maxNumOfPixels) {
				sampleSize *= 2;
			}
		}
		// When outWidth or outHeight is 0, as after a failed bounds pass, neither loop moves and
		// the result is 1.
		if (minSideLength != -1) {
			long shorterSide = Math.min(width, height);
			// Continuing the example with minSideLength 100: 3000/64 = 46 and 3000/32 = 93 are too
			// short, and 3000/16 = 187 stops at 16. This bound wins over the pixel budget.
			while (sampleSize > 1 && shorterSide / sampleSize < minSideLength) {
				sampleSize /= 2;
			}
		}
		return sampleSize;
	}
}
