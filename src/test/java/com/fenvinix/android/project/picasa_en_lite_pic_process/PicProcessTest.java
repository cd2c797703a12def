/*
 * Plain JUnit checks of computeSampleSize given Options with only the out sizes set; -1 leaves a
 * bound off.
 */
package com.fenvinix.android.project.picasa_en_lite_pic_process;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;

public class PicProcessTest {

	private static int sample(int width, int height, int minSideLength, int maxNumOfPixels) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.outWidth = width;
		opts.outHeight = height;
		return new PicProcess().computeSampleSize(opts, minSideLength, maxNumOfPixels);
	}

	@Test
	public void aPhotoThatFitsIsNotSampled() {
		assertEquals(1, sample(1024, 768, -1, 786432));
		assertEquals(1, sample(4000, 3000, -1, -1));
	}

	@Test
	public void thePixelBoundTakesTheSmallestPowerOfTwo() {
		// 1025 x 768 = 787,200 is just over 786,432, so 2.
		assertEquals(2, sample(1025, 768, -1, 786432));
		assertEquals(4, sample(4000, 3000, -1, 786432));
	}

	@Test
	public void theShorterSideStaysAtLeastMinSideLength() {
		// Pixels alone want 4, but 3000 / 4 = 750 is under 1000, so 2; with 2000 even 2 gives
		// 1500, too short, so 1.
		assertEquals(2, sample(4000, 3000, 1000, 786432));
		assertEquals(1, sample(4000, 3000, 2000, 786432));
		assertEquals(4, sample(4000, 3000, 750, 786432));
	}
}
