/*
 * Keeps one list row's root view and finds its ImageView once, then returns that same instance on
 * every later call.
 */
package com.fenvinix.android.project.picasa_en_lite_file_util;

import android.view.View;
import android.widget.ImageView;

import com.fenvinix.android.project.picasa_en_lite.R;

/**
 * Looks up the view of an image_row once.
 */
public class ViewCache {
	private View baseView;
	private ImageView imageView;

	public ViewCache(View baseView) {
		this.baseView = baseView;
	}

	public ImageView getImageView() {
		// A null lookup is not kept, so a missing view is searched for again on each call.
		if (imageView == null) {
			imageView = (ImageView) baseView.findViewById(R.id.image);
		}
		return imageView;
	}
}
