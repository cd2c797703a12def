/*
 * Hands out thumbnails for list and grid rows. A path already decoded comes straight back from the
 * map. Otherwise a new thread decodes the file, sampled down to the requested size, and posts the
 * result to the main looper. There it is cached and handed to the caller's ImageCallback. So the
 * first call for a path always returns null, and the image arrives later only through imageLoaded.
 */
package com.fenvinix.android.project.picasa_en_lite_file_util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.fenvinix.android.project.picasa_en_lite_pic_process.PicProcess;

import java.util.HashMap;
import java.util.Map;

/**
 * Decodes thumbnails off the UI thread and keeps each one for the next call with the same path.
 */
public class AsyncImageLoader {
	/** Only read and written on the main thread. */
	private Map<String, Bitmap> imageCache = new HashMap<String, Bitmap>();
	/** Bound to the main looper, since the adapters may be built on a worker thread. */
	private Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageBitmap, String filepath);
	}

	/**
	 * Both public entry points share loadBitmap and one map. A path first decoded at grid size is
	 * therefore returned at that same size to a later list request.
	 */
	public Bitmap loadListViewBitmap(int width, int height, String filepath, ImageCallback callback) {
		return loadBitmap(width, height, filepath, callback);
	}

	public Bitmap loadGridViewBitmap(int width, int height, String filepath, ImageCallback callback) {
		return loadBitmap(width, height, filepath, callback);
	}

	/**
	 * @return the bitmap already loaded for filepath, or null while it is decoded; the callback
	 *         then gets it on the main thread
	 */
	private Bitmap loadBitmap(final int width, final int height, final String filepath,
			final ImageCallback callback) {
		Bitmap cached = imageCache.get(filepath);
		if (cached != null) {
			return cached;
		}
		// Every miss starts its own thread. Two calls for one path before the first decode ends
		// both decode, and the later put replaces the earlier bitmap.
		new Thread() {
			public void run() {
				final Bitmap bitmap = decode(width, height, filepath);
				handler.post(new Runnable() {
					public void run() {
						// A failed decode (null) is not cached, so the next call for that path
						// tries again; the callback still gets the null.
						if (bitmap != null) {
							imageCache.put(filepath, bitmap);
						}
						callback.imageLoaded(bitmap, filepath);
					}
				});
			}
		}.start();
		return null;
	}

	/** Decodes the file sampled down to about width x height pixels. */
	private Bitmap decode(int width, int height, String filepath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the first decodeFile only fills outWidth and outHeight and
		// returns no pixels, which is all computeSampleSize needs.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, opts);
		// Example: a 4000 x 3000 file asked at 100 x 100 gives a bound of 10000 pixels, so the
		// sample size doubles to 64 and the decoded bitmap is 62 x 46; -1 puts no bound on the
		// shorter side.
		opts.inSampleSize = new PicProcess().computeSampleSize(opts, -1, width * height);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filepath, opts);
	}
}
