/*
 * Keeps one grid row's root view and finds its thumbnail and check-mark ImageViews on first
 * request, then returns the same instances on later calls.
 */
package com.fenvinix.android.project.picasa_en_lite_file_util;

import android.view.View;
import android.widget.ImageView;

import com.fenvinix.android.project.picasa_en_lite.R;

/**
 * Looks up the views of a grid_image_row once.
 */
public class GridViewCache {
	private View baseView;
	private ImageView imageView;
	private ImageView selectImageView;

	public GridViewCache(View baseView) {
		this.baseView = baseView;
	}

	public ImageView getImageView() {
		// A null from findViewById is not remembered, so a row without that view is searched again
		// on every call.
		if (imageView == null) {
			imageView = (ImageView) baseView.findViewById(R.id.grid_image);
		}
		return imageView;
	}

	public ImageView getSelectImageView() {
		if (selectImageView == null) {
			selectImageView = (ImageView) baseView.findViewById(R.id.select_image);
		}
		return selectImageView;
	}
}
